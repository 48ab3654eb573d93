/*
 * Parses a JSON reply that lists orders into a list of DataBean, one per element of the "data"
 * array, copying each field with optString so that missing keys become empty strings. The reply's
 * code and message are read strictly and first, and a missing one ends the parse with the stack
 * trace printed. An array element that is not an object also ends the parse. The list is built
 * separately and stored only after every element is read, so callers see either the full new list
 * or whatever was stored before. Callers run parseJson and then read getCode and getDataList.
 */
package app.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripBean implements Serializable {
	private int code;
	private String message;
	/**
	 * Null until a parse finds a "data" array and finishes it, so getDataList can return null; a
	 * present but empty array gives an empty list.
	 */
	private List<DataBean> dataList;

	/**
	 * Reads "code" before "message" with strict getters: if "code" is missing, neither field
	 * changes, and if "message" is missing, only code is set.
	 */
	public void parseJson(JSONObject jsonObject) {
		try {
			code = jsonObject.getInt("code");
			message = jsonObject.getString("message");
			// When "data" is absent or is not an array, the list is left untouched, which on a
			// fresh instance means null.
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null) {
				// A new list is used on every call, so repeated parses replace the earlier orders
				// rather than appending to them.
				List<DataBean> dataBeanList = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					DataBean dataBean = new DataBean();
					// getJSONObject throws for an element that is not an object; the orders read
					// so far are then dropped with the list, because setDataList is never reached.
					JSONObject dataObj = jsonArray.getJSONObject(i);
					dataBean.id = dataObj.optString("id");
					dataBean.orderNo = dataObj.optString("order_no");
					dataBean.orderSource = dataObj.optString("order_source");
					dataBean.partner = dataObj.optString("partner");
					dataBean.orderState = dataObj.optString("order_state");
					dataBean.orderStatus = dataObj.optString("order_status");
					// The comment status arrives as text, and this class does not turn it into a
					// boolean.
					dataBean.isComment = dataObj.optString("is_comment");
					dataBean.serviceType = dataObj.optString("service_type");
					// 城市id
					dataBean.cityId = dataObj.optString("city_id");
					// 停车场Id
					dataBean.parkId = dataObj.optString("park_id");
					// 停车场名字
					dataBean.parkName = dataObj.optString("park_name");
					// 离站航站楼ID
					dataBean.leaveTerminalId = dataObj.optString("leave_terminal_id");
					// 回站航站楼ID
					dataBean.backTerminalId = dataObj.optString("back_terminal_id");
					// 客户ID
					dataBean.clientId = dataObj.optString("client_id");
					// 联系人ID
					dataBean.contactId = dataObj.optString("contact_id");
					// 联系人姓名
					dataBean.contactName = dataObj.optString("contact_name");
					// 联系人电话
					dataBean.contactPhone = dataObj.optString("contact_phone");
					// 联系人性别
					dataBean.contactGender = dataObj.optString("contact_gender");
					// 车辆牌照
					dataBean.carLicenseNo = dataObj.optString("car_license_no");
					// 计划停车天数
					dataBean.planParkDay = dataObj.optString("plan_park_day");
					// 实际停车天数
					dataBean.actualParkDay = dataObj.optString("actual_park_day");
					// 实收金额
					dataBean.receiveMoney = dataObj.optString("receive_money");
					// 是否结算清空
					dataBean.isSettleClear = dataObj.optString("is_settle_clear");
					// 计划停车时间
					dataBean.planParkTime = dataObj.optString("plan_park_time");
					// 实际停车时间
					dataBean.actualParkTime = dataObj.optString("actual_park_time");
					// 计划接车时间
					dataBean.planPickTime = dataObj.optString("plan_pick_time");
					// 实际接车时间
					dataBean.actualPickTime = dataObj.optString("actual_pick_time");
					// 创建时间
					dataBean.createTime = dataObj.optString("create_time");
					dataBean.updateTime = dataObj.optString("update_time");
					dataBean.parkManagerPhone = dataObj.optString("park_manager_phone");
					dataBean.pickManagerPhone = dataObj.optString("pick_manager_phone");
					// 离开航班号
					dataBean.leaveFlightNo = dataObj.optString("leave_flight_no");
					dataBean.backFlightNo = dataObj.optString("back_flight_no");
					dataBean.parkManagerName = dataObj.optString("park_manager_name");
					dataBean.pickManagerName = dataObj.optString("pick_manager_name");
					// 离开乘客数量
					dataBean.leavePassengerNumber = dataObj.optString("leave_passenger_number");
					dataBean.backPassengerNumber = dataObj.optString("back_passenger_number");
					dataBean.carColor = dataObj.optString("car_color");
					dataBean.carBrand = dataObj.optString("car_brand");
					dataBean.parkPlace = dataObj.optString("park_place");
					// 挂起原因
					dataBean.hangReason = dataObj.optString("hang_reason");
					// 订单取消原因
					dataBean.closeReason = dataObj.optString("close_reason");
					dataBean.lockWaiter = dataObj.optString("lock_waiter");
					// 备注
					dataBean.waiterRemark = dataObj.optString("waiter_remark");
					dataBean.customerRemark = dataObj.optString("customer_remark");
					dataBean.managerRemark = dataObj.optString("manager_remark");
					dataBean.feeRemark = dataObj.optString("fee_remark");
					dataBean.payeeRemark = dataObj.optString("payee_remark");
					// terminalName is filled from "leave_terminal_name", so only the leave
					// terminal has a name here; the back terminal has only its id.
					dataBean.mapPrice = dataObj.optString("map_price");
					dataBean.cityName = dataObj.optString("city_name");
					dataBean.terminalName = dataObj.optString("leave_terminal_name");
					dataBeanList.add(dataBean);
				}
				// Stored only after the loop completes, so an exception partway through the array
				// keeps the previous list.
				setDataList(dataBeanList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setDataList(List<DataBean> dataList) {
		this.dataList = dataList;
	}

	public int getCode() {
		return code;
	}

	public List<DataBean> getDataList() {
		return dataList;
	}

	/**
	 * All fields are strings filled only by parseJson. The getters below cover only some of them;
	 * the remark and manager fields, for example, have none.
	 */
	public static class DataBean implements Serializable {
		// 订单编号
		private String orderNo;
		// 停车场Id
		private String parkId;
		// 城市id
		private String cityId;
		// 计划停车时间
		private String planParkTime;
		// 离站航站楼ID
		private String leaveTerminalId;
		// 计划接车时间
		private String planPickTime;
		// 回站航站楼ID
		private String backTerminalId;

		// 离开乘客数量
		private String leavePassengerNumber;
		// 联系人姓名
		private String contactName;
		// 联系人性别
		private String contactGender;
		// 联系人电话
		private String contactPhone;
		// 车辆牌照
		private String carLicenseNo;
		// 离开航班号
		private String leaveFlightNo;
		// 订单来源
		private String orderSource;

		private String id;
		// 创建时间
		private String createTime;
		// 备注
		private String waiterRemark;
		private String customerRemark;
		private String managerRemark;
		private String feeRemark;
		private String payeeRemark;

		// 停车场名称
		private String parkName;
		private String partner;
		private String orderState;
		private String orderStatus;
		private String serviceType;
		// 客户ID
		private String clientId;

		// 联系人ID
		private String contactId;

		// 计划停车天数
		private String planParkDay;
		// 实际停车天数
		private String actualParkDay;
		// 实收金额
		private String receiveMoney;
		// 是否结算清空
		private String isSettleClear;

		// 实际停车时间
		private String actualParkTime;
		// 实际接车时间
		private String actualPickTime;

		private String updateTime;

		private String parkManagerPhone;
		private String pickManagerPhone;

		private String backFlightNo;
		private String parkManagerName;
		private String pickManagerName;

		private String backPassengerNumber;
		private String carColor;
		private String carBrand;
		private String parkPlace;
		// 挂起原因
		private String hangReason;
		// 订单取消原因
		private String closeReason;
		private String lockWaiter;

		private String mapPrice;
		private String cityName;
		private String terminalName;
		/** 是否评论 */
		private String isComment;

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

		public String getContactPhone() {
			return contactPhone;
		}

		public String getCarLicenseNo() {
			return carLicenseNo;
		}

		/**
		 * Returns the raw "order_status" text; the separate orderState field has no getter.
		 */
		public String getOrderStatus() {
			return orderStatus;
		}

		public String getParkName() {
			return parkName;
		}

		/**
		 * The order number from "order_no", which is separate from the record id returned by
		 * getId.
		 */
		public String getOrderNo() {
			return orderNo;
		}

		public String getId() {
			return id;
		}

		public String getMapPrice() {
			return mapPrice;
		}

		public String getCityName() {
			return cityName;
		}

		public String getTerminalName() {
			return terminalName;
		}

		/**
		 * The planned days as received text; any count arithmetic needs a parse first.
		 */
		public String getPlanParkDay() {
			return planParkDay;
		}

		public String getIsComment() {
			return isComment;
		}

		/**
		 * An empty string when the reply had no "actual_park_time" key.
		 */
		public String getActualParkTime() {
			return actualParkTime;
		}

		/**
		 * Likewise an empty string when "actual_pick_time" was absent.
		 */
		public String getActualPickTime() {
			return actualPickTime;
		}
	}
}
