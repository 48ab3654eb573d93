/*
 * Reads the flat order fields from the order detail's data object, the same object OrderDetailBean
 * parses for its other sections. Every field is kept as a string, and absent keys become the empty
 * string except the two terminal names. Several getters are aliases that return the same field
 * under another name.
 */
package app.quavirio.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The order part of an order detail: number, contact and car, times, terminals, staff and status.
 * Times are "yyyy-MM-dd HH:mm:ss", "0000-00-00 00:00:00" while unset.
 */
public class OrderInfo implements Serializable {
	private String id;
	private String orderNo;
	private String parkId;
	private String contactName;
	private String contactPhone;
	private String carLicenseNo;
	private String carBrand;
	private String planParkTime;
	private String actualParkTime;
	private String planPickTime;
	private String actualPickTime;
	private String goTerminal;
	private String backTerminal;
	private String backFlight;
	private String parkManagerName;
	private String parkManagerPhone;
	private String pickManagerName;
	private String pickManagerPhone;
	private String serviceType;
	private String orderState;
	private String passengerCount;

	public void parseJson(JSONObject object) {
		// Numeric values such as id are kept in their string form.
		id = object.optString("id");
		orderNo = object.optString("order_no");
		parkId = object.optString("park_id");
		contactName = object.optString("contact_name");
		contactPhone = object.optString("contact_phone");
		carLicenseNo = object.optString("car_license_no");
		carBrand = object.optString("car_brand");
		planParkTime = object.optString("plan_park_time");
		actualParkTime = object.optString("actual_park_time");
		planPickTime = object.optString("plan_pick_time");
		actualPickTime = object.optString("actual_pick_time");
		// Both terminal names fall back to the literal text "null" when absent, so a check for a
		// missing terminal must compare against that text rather than the empty string.
		goTerminal = object.optString("leave_terminal_name", "null");
		backTerminal = object.optString("back_terminal_name", "null");
		backFlight = object.optString("back_flight_no");
		parkManagerName = object.optString("park_manager_name");
		parkManagerPhone = object.optString("park_manager_phone");
		pickManagerName = object.optString("pick_manager_name");
		pickManagerPhone = object.optString("pick_manager_phone");
		serviceType = object.optString("service_type");
		orderState = object.optString("order_status");
		// The passenger count stays text; nothing here parses it to a number.
		passengerCount = object.optString("leave_passenger_number");
	}

	public String getId() {
		return id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getParkId() {
		return parkId;
	}

	public String getContactName() {
		return contactName;
	}

	/**
	 * Alias of getContactName.
	 */
	public String getUserName() {
		return contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public String getCarLicenseNo() {
		return carLicenseNo;
	}

	/**
	 * getCarNumber and getLicenseNo both return the same value as getCarLicenseNo.
	 */
	public String getCarNumber() {
		return carLicenseNo;
	}

	public String getLicenseNo() {
		return carLicenseNo;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public String getPlanParkTime() {
		return planParkTime;
	}

	/**
	 * Alias of getPlanParkTime, as is getDepartureTime; the value is a full date and time, not
	 * only a date.
	 */
	public String getPlanDate() {
		return planParkTime;
	}

	/** 预约泊车时间 */
	public String getDepartureTime() {
		return planParkTime;
	}

	/** 实际泊车时间 */
	public String getParkTime() {
		// Holds the unset placeholder time until the car is actually parked.
		return actualParkTime;
	}

	/** 预约取车时间 */
	public String getBackTime() {
		return planPickTime;
	}

	/** 实际取车时间 */
	public String getPickTime() {
		// Holds the unset placeholder time until the car is actually picked up.
		return actualPickTime;
	}

	public String getGoTerminal() {
		return goTerminal;
	}

	public String getBackTerminal() {
		return backTerminal;
	}

	public String getBackFlight() {
		return backFlight;
	}

	public String getParkManagerName() {
		return parkManagerName;
	}

	public String getParkManagerPhone() {
		return parkManagerPhone;
	}

	public String getPickManagerName() {
		return pickManagerName;
	}

	public String getPickManagerPhone() {
		return pickManagerPhone;
	}

	public String getServiceType() {
		return serviceType;
	}

	/** The order's progress (order_status): park_appoint, pick_appoint, pick_sure, payment_sure, finish. */
	public String getOrderState() {
		return orderState;
	}

	public String getPassengerCount() {
		return passengerCount;
	}
}
