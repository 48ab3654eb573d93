/*
 * Holds the state of one parking order, parsed from a server reply. parse reads the reply's data
 * object and copies selected keys into the public fields. It flattens operator_log into a list of
 * status strings and hands the four influx objects under park to the PlaceInfo instances created
 * with the bean. A missing key read with optString becomes an empty string, and one read with
 * optInt becomes 0. A whole missing section leaves the earlier values in place when a bean is
 * parsed more than once.
 */
package app.baf.com.quavirio.thirdVersion.main.model;

import app.model2.PlaceInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainMenuOrderStateBean implements Serializable {

	public String id;
	public String orderStatus;
	public String serviceType; //服务类型
	public String backTerminalId;
	public String carLicenseNo; //车牌
	public String planParkTime;  //计划停车时间,
	public String actualParkTime;
	public String planPickTime;
	public String actualPickTime;
	public String createTime;    // 下单时间
	public String parkName;      //停车场名称
	public String orderVersion;

	/**
	 * Whole amount from data.charge.order_price.to_be_price; it keeps its previous value (0 for a
	 * new bean) when either object is absent.
	 */
	public int    toBePrice;      // 尚需支付费用

	public String isPicking;      //是否提车
	public String mapPhone;     //停车场电话
	public String mapHelpPhone; //停车场提车电话

	/**
	 * Read with optInt, so a missing or non-numeric pay_status yields 0.
	 */
	public int    payStatus;

	// 操作记录，取得其中的order_status
	public ArrayList<String> operatorLogs = new ArrayList<>();

	/**
	 * Set to "" in the constructor, so it is not null before the first parse; parse replaces it
	 * with order_news, or "" when that key is absent.
	 */
	public String orderNews;

	/**
	 * Created eagerly and filled in place by parse, so callers can read them even when a reply has
	 * no park section.
	 */
	public PlaceInfo  selfGoInflux = new PlaceInfo();
	public PlaceInfo  selfBackInflux = new PlaceInfo();
	public PlaceInfo  	helpGoInflux = new PlaceInfo();
	public PlaceInfo  	helpBackInflux = new PlaceInfo();

	public MainMenuOrderStateBean()
	{
		orderNews = "";
	}
	/**
	 * Expects the whole reply, not its data object; a reply without a data object changes no
	 * field, and a null reply throws NullPointerException.
	 */
	public void parse(JSONObject reponse)
	{
		JSONObject dataJsonObject = reponse.optJSONObject("data");
		if(dataJsonObject!=null) {
			id = dataJsonObject.optString("id");
			String order_no = dataJsonObject.optString("order_no");
			String order_source = dataJsonObject.optString("order_source");
			String partner = dataJsonObject.optString("partner");
			String order_state = dataJsonObject.optString("order_state");
			// optString returns "" for missing keys here and below, so after a parse these fields
			// hold empty strings rather than null.
			orderStatus = dataJsonObject.optString("order_status");
			serviceType = dataJsonObject.optString("service_type");
			String city_id = dataJsonObject.optString("city_id");
			String park_id = dataJsonObject.optString("park_id");
			String leave_terminal_id = dataJsonObject.optString("leave_terminal_id");
			backTerminalId = dataJsonObject.optString("back_terminal_id");
			String client_id = dataJsonObject.optString("client_id");
			String contact_id = dataJsonObject.optString("contact_id");
			String contact_name = dataJsonObject.optString("contact_name");
			String contact_phone = dataJsonObject.optString("contact_phone");
			String contact_gender = dataJsonObject.optString("contact_gender");
			carLicenseNo = dataJsonObject.optString("car_license_no");
			String plan_park_day = dataJsonObject.optString("plan_park_day");
			String actual_park_day = dataJsonObject.optString("actual_park_day");
			String receive_money = dataJsonObject.optString("receive_money");
			String is_settle_clear = dataJsonObject.optString("is_settle_clear");
			planParkTime = dataJsonObject.optString("plan_park_time");
			actualParkTime = dataJsonObject.optString("actual_park_time");
			planPickTime = dataJsonObject.optString("plan_pick_time");
			actualPickTime = dataJsonObject.optString("actual_pick_time");
			createTime = dataJsonObject.optString("create_time");
			String update_time = dataJsonObject.optString("update_time");
			String park_manager_phone = dataJsonObject.optString("park_manager_phone");
			String pick_manager_phone = dataJsonObject.optString("pick_manager_phone");
			String leave_flight_no = dataJsonObject.optString("leave_flight_no");
			String back_flight_no = dataJsonObject.optString("back_flight_no");
			String park_manager_name = dataJsonObject.optString("park_manager_name");
			String pick_manager_name = dataJsonObject.optString("pick_manager_name");
			String leave_passenger_number = dataJsonObject.optString("leave_passenger_number");
			String back_passenger_number = dataJsonObject.optString("back_passenger_number");
			String car_color = dataJsonObject.optString("car_color");
			String car_brand = dataJsonObject.optString("car_brand");
			String park_place = dataJsonObject.optString("park_place");
			String hang_reason = dataJsonObject.optString("hang_reason");
			String close_reason = dataJsonObject.optString("close_reason");
			String lock_waiter = dataJsonObject.optString("lock_waiter");
			String waiter_remark = dataJsonObject.optString("waiter_remark");
			String customer_remark = dataJsonObject.optString("customer_remark");
			String manager_remark = dataJsonObject.optString("manager_remark");
			String fee_remark = dataJsonObject.optString("fee_remark");
			String payee_remark = dataJsonObject.optString("payee_remark");
			String pc_distribute_remark = dataJsonObject.optString("pc_distribute_remark");
			String pc_operator_id = dataJsonObject.optString("pc_operator_id");
			String refund_reason = dataJsonObject.optString("refund_reason");
			parkName = dataJsonObject.optString("park_name");
			orderVersion = dataJsonObject.optString("order_version");
			String is_member_able = dataJsonObject.optString("is_member_able");
			String is_coupon_able = dataJsonObject.optString("is_coupon_able");
			String charge_type = dataJsonObject.optString("charge_type");
			orderNews = dataJsonObject.optString("order_news");

			isPicking = dataJsonObject.optString("is_picking");
			mapPhone = dataJsonObject.optString("map_phone");
			mapHelpPhone = dataJsonObject.optString("map_help_phone");

			payStatus = dataJsonObject.optInt("pay_status");
			JSONObject chargeObject = dataJsonObject.optJSONObject("charge");
			// Example: {"charge":{"order_price":{"to_be_price":1500}}} sets toBePrice to 1500,
			// while {"charge":{}} leaves it unchanged.
			if(chargeObject!=null) {

				JSONObject orderPriceObject =  chargeObject.optJSONObject("order_price");
				if(orderPriceObject!=null) {
					toBePrice = orderPriceObject.optInt("to_be_price");
				}

			}


			// Cleared first so a repeated parse replaces the log instead of appending to it; this
			// happens only when data is present.
			operatorLogs.clear();
			JSONArray operatorLogArray = dataJsonObject.optJSONArray("operator_log");
			if(operatorLogArray!=null) {
				for (int i = 0; i < operatorLogArray.length(); ++i) {
					JSONObject operatorLogObject = operatorLogArray.optJSONObject(i);
					// Non-object entries are skipped, an object without order_status adds "", and
					// duplicates keep their order: [{"order_status":"1"},{},{"order_status":"1"}]
					// gives ["1","","1"].
					if (operatorLogObject != null) {
						String order_status = operatorLogObject.optString("order_status");
						operatorLogs.add(order_status);
					}
				}
			}
		}


		// Guarded again because this block sits outside the data check; park is read from inside
		// data, not from the reply root.
		JSONObject parkJson = dataJsonObject != null ? dataJsonObject.optJSONObject("park") : null;
		if(parkJson!=null)
		{
			JSONObject selfies = parkJson.optJSONObject("self_go_influx");
			JSONObject selfbies = parkJson.optJSONObject("self_back_influx");
			JSONObject helpgoies = parkJson.optJSONObject("help_go_influx");
			JSONObject helpbackies = parkJson.optJSONObject("help_back_influx");
			// Each influx is parsed only when its own key is present, so one missing entry leaves
			// that PlaceInfo as it was.
			if(selfies != null)
			{
				selfGoInflux.parseFromJson(selfies);
			}
			if(selfbies != null)
			{
				selfBackInflux.parseFromJson(selfbies);
			}
			if(helpgoies != null)
			{
				helpGoInflux.parseFromJson(helpgoies);
			}
			if(helpbackies != null)
			{
				helpBackInflux.parseFromJson(helpbackies);
			}
		}
	}
}
