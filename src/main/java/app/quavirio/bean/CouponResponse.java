/*
 * Parses a coupon reply into two lists, the coupons that fit the order and those that don't, using
 * one shared item parser for both arrays. data stays null without a data object. When data is
 * present both lists exist, and either is empty if its array is missing.
 */
package app.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The coupons for paying one order: those that fit it and those that don't (with the reason).
 */
public class CouponResponse implements Serializable {
	private int code;
	private String message;
	private DataBean data;

	public void parseJson(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONObject object = jsonObject.optJSONObject("data");
		if (object != null) {
			data = new DataBean();
			data.validList = parseList(object.optJSONArray("coupon_list"));
			data.invalidList = parseList(object.optJSONArray("disable_coupons_list"));
		}
	}

	/**
	 * Returns a new list on every call and an empty one for a null array, so a parsed DataBean
	 * never holds a null list.
	 */
	private static List<CouponItem> parseList(JSONArray array) {
		List<CouponItem> list = new ArrayList<>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				CouponItem item = new CouponItem();
				// The coupon code comes from number, the campaign from proid and the amount from
				// calprice. reason is read for both lists and is empty when absent.
				item.id = object.optString("number");
				item.activityId = object.optString("proid");
				item.title = object.optString("prtitle");
				item.amount = object.optString("calprice");
				item.startTime = object.optString("starttime");
				item.endTime = object.optString("endtime");
				item.reason = object.optString("reason");
				list.add(item);
			}
		}
		return list;
	}

	public int getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private List<CouponItem> validList;
		private List<CouponItem> invalidList;

		public List<CouponItem> getValidList() {
			return validList;
		}

		public List<CouponItem> getInvalidList() {
			return invalidList;
		}
	}

	/** A coupon: its code, campaign, title, amount (fen), validity (unix seconds) and, when it doesn't fit, why. */
	public static class CouponItem implements Serializable {
		private String id;
		private String activityId;
		private String title;
		private String amount;
		private String startTime;
		private String endTime;
		private String reason;

		public String getId() {
			return id;
		}

		public String getActivityId() {
			return activityId;
		}

		public String getTitle() {
			return title;
		}

		public String getAmount() {
			return amount;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getReason() {
			return reason;
		}
	}
}
