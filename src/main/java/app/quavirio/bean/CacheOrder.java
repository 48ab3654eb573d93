/*
 * Holds the choices for one parking order while it is being filled in: city, park, terminals,
 * planned park and pick times, passenger count, contact details, car plate, flight number, the
 * chosen services and the selected park record. Every string field starts as an empty string
 * rather than null, so the getter for a field that was never set returns "". Callers fill the
 * fields through the setters and read them back through the getters. The services map has no
 * setter and is changed through the map its getter returns.
 */
package app.quavirio.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CacheOrder implements Serializable {
	private String cityId = "";
	private String parkId = "";
	private String planParkTime = "";
	private String leaveTerminalId = "";
	private String planPickTime = "";
	private String backTerminalId = "";
	private String leavePassengerNumber = "";
	private String contactName = "";
	private String contactGender = "";
	private String contactPhone = "";
	private String carLicenseNo = ""; // 车牌号
	private String leaveFlightNo = ""; // 航班号
	/**
	 * Set at creation and never changed, since no setter exists, so every instance reports this
	 * same source.
	 */
	private String orderSource = "user_android"; // 订单来源
	/**
	 * Keyed by a caller-chosen string; because this is a plain HashMap, putting a second value
	 * under an existing key replaces the first.
	 */
	private Map<String, ServiceyType> serviceTypes = new HashMap<String, ServiceyType>(); // 服务类型
	/**
	 * Stays null until setParkData is called, unlike the string fields above, which start empty.
	 */
	private ParkBean.DataBean parkData;

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setParkId(String parkId) {
		this.parkId = parkId;
	}

	public void setPlanParkTime(String planParkTime) {
		this.planParkTime = planParkTime;
	}

	public void setLeaveTerminalId(String leaveTerminalId) {
		this.leaveTerminalId = leaveTerminalId;
	}

	public void setPlanPickTime(String planPickTime) {
		this.planPickTime = planPickTime;
	}

	public void setBackTerminalId(String backTerminalId) {
		this.backTerminalId = backTerminalId;
	}

	public void setLeavePassengerNumber(String leavePassengerNumber) {
		this.leavePassengerNumber = leavePassengerNumber;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactGender(String contactGender) {
		this.contactGender = contactGender;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setCarLicenseNo(String carLicenseNo) {
		this.carLicenseNo = carLicenseNo;
	}

	public void setLeaveFlightNo(String leaveFlightNo) {
		this.leaveFlightNo = leaveFlightNo;
	}

	public void setParkData(ParkBean.DataBean parkData) {
		this.parkData = parkData;
	}

	public String getCityId() {
		return cityId;
	}

	public String getParkId() {
		return parkId;
	}

	public String getPlanParkTime() {
		return planParkTime;
	}

	public String getLeaveTerminalId() {
		return leaveTerminalId;
	}

	public String getPlanPickTime() {
		return planPickTime;
	}

	public String getBackTerminalId() {
		return backTerminalId;
	}

	public String getLeavePassengerNumber() {
		return leavePassengerNumber;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactGender() {
		return contactGender;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	/**
	 * Returns the live map itself, so entries put into the result are stored in this order.
	 */
	public Map<String, ServiceyType> getServiceTypes() {
		return serviceTypes;
	}

	public String getCarLicenseNo() {
		return carLicenseNo;
	}

	public String getOrderSource() {
		return orderSource;
	}

	public ParkBean.DataBean getParkData() {
		return parkData;
	}

	public String getLeaveFlightNo() {
		return leaveFlightNo;
	}
}
