/*
 * Parses a JSON reply that lists parks, appending one DataBean for each element of the "data"
 * array. Each park can carry a MapChargeBean read from its "map_charge" object. Only lenient opt
 * reads are used, so no JSONException is thrown: a missing "code" gives 0, missing text fields
 * give empty strings, and a missing charge object leaves mapCharge null. Callers run parseJson and
 * then read getCode and getDataList, and the list starts empty rather than null.
 */
package app.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParkBean implements Serializable {
	private int code;
	private String message;
	/**
	 * Created empty at construction, so getDataList returns an empty list, not null, when the
	 * reply has no "data" array.
	 */
	private List<DataBean> dataList = new ArrayList<>();

	/**
	 * Appends to the list already held, so calling this twice on one instance keeps the parks from
	 * the first call ahead of those from the second.
	 */
	public void parseJson(JSONObject jsonObject) {
		// optInt yields 0 for an absent or non-numeric "code", so a 0 here can mean either a real
		// code or a missing one.
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONArray dataArray = jsonObject.optJSONArray("data");
		if (dataArray != null) {
			// Elements keep their array order: the park at index 0 of "data" is first in the list.
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject object = dataArray.optJSONObject(i);
				DataBean data = new DataBean();
				data.mapId = object.optString("map_id");
				data.mapTitle = object.optString("map_title");
				data.mapContent = object.optString("map_content");
				data.mapAddress = object.optString("map_address");
				data.mapPhone = object.optString("map_phone");
				data.mapStandbyPhone = object.optString("map_standby_phone");
				data.mapTime = object.optString("map_time");
				data.mapPrice = object.optString("map_price");
				data.mapPic = object.optString("map_pic");
				data.mapLon = object.optString("map_lon");
				data.mapLat = object.optString("map_lat");
				data.mapCity = object.optString("map_city");
				data.mapStart = object.optString("map_start");
				data.mapCreateTime = object.optString("map_creattime");
				data.mapTask = object.optString("map_task");
				data.mapManager = object.optString("map_manager");
				data.mapSort = object.optString("map_sort");
				data.mapIsShow = object.optString("map_is_show");
				data.fuelDescription = object.optString("fuel_description");
				data.carWashDescription = object.optString("car_wash_description");
				// A park without a "map_charge" object is still added, and its getMapCharge then
				// returns null.
				JSONObject chargeObject = object.optJSONObject("map_charge");
				if (chargeObject != null) {
					DataBean.MapChargeBean chargeBean = new DataBean.MapChargeBean();
					chargeBean.id = chargeObject.optString("id");
					chargeBean.mapId = chargeObject.optString("map_id");
					chargeBean.chargeId = chargeObject.optString("charge_id");
					chargeBean.marketPrice = chargeObject.optString("market_price");
					chargeBean.strikePrice = chargeObject.optString("strike_price");
					chargeBean.firstDayPrice = chargeObject.optString("first_day_price");
					chargeBean.number = chargeObject.optString("number");
					chargeBean.type = chargeObject.optString("type");
					chargeBean.limitDays = chargeObject.optString("limit_days");
					chargeBean.limitPrice = chargeObject.optString("limit_price");
					// 收费类型
					chargeBean.chargeType = chargeObject.optString("chargetype");
					// 备注
					chargeBean.remark = chargeObject.optString("remark");
					data.setMapCharge(chargeBean);
				}
				dataList.add(data);
			}
		}
		// Stores the same list instance back into the field, so a reference obtained earlier from
		// getDataList still sees the new entries.
		setDataList(dataList);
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

	public static class DataBean implements Serializable {
		private String mapId;
		private String mapTitle;
		private String mapContent;
		private String mapAddress;
		private String mapPhone;
		private String mapStandbyPhone;
		private String mapTime;
		/** 基础价格 */
		private String mapPrice;
		private String mapPic;
		private String mapLon;
		private String mapLat;
		private String mapCity;
		private String mapStart;
		private String mapCreateTime;
		private String mapTask;
		private String mapManager;

		private String mapSort;
		private String mapIsShow;

		private String fuelDescription;
		private String carWashDescription;

		public void setMapCharge(MapChargeBean mapCharge) {
			this.mapCharge = mapCharge;
		}

		public String getMapId() {
			return mapId;
		}

		/**
		 * Returns the raw "map_price" text; no number conversion happens in this class.
		 */
		public String getMapPrice() {
			return mapPrice;
		}

		public String getMapPic() {
			return mapPic;
		}

		public MapChargeBean getMapCharge() {
			return mapCharge;
		}

		public String getMapTitle() {
			return mapTitle;
		}

		public String getMapAddress() {
			return mapAddress;
		}

		public String getMapLon() {
			return mapLon;
		}

		public String getMapLat() {
			return mapLat;
		}

		public String getMapCity() {
			return mapCity;
		}

		/**
		 * Null unless parseJson found a "map_charge" object for this park.
		 */
		private MapChargeBean mapCharge;

		public static class MapChargeBean implements Serializable {
			private String id;
			private String mapId;
			/** 收费Id */
			private String chargeId;
			/** 市场价格 */
			private String marketPrice;
			/** 优惠价格 */
			private String strikePrice;
			/** 第一天的收费 */
			private String firstDayPrice;
			private String number;
			private String type;
			/** 限制天数 */
			private String limitDays;
			/** 限制价格 */
			private String limitPrice;
			/** 收费类型 */
			private String chargeType;
			/** 备注 */
			private String remark;

			public String getStrikePrice() {
				return strikePrice;
			}

			public String getFirstDayPrice() {
				return firstDayPrice;
			}
		}
	}
}
