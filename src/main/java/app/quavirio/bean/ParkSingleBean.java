/*
 * Parses a JSON reply about one park into a DataBean that holds the park's text fields, an
 * optional charge record from "map_charge" and an optional list of entries from the "map_air"
 * array. The park fields are read leniently, but the charge fields use strict getString, so the
 * park is stored only if every charge key is present. Any JSONException ends the parse, is
 * printed, and leaves data as it was. Callers run parseJson and then read getCode.
 */
package app.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkSingleBean implements Serializable {
	private int code;
	private String message;
	private DataBean data;

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * The steps run in a fixed order: code, message, park fields, charge, then the air list, with
	 * setData last. An exception at any step therefore means no new DataBean is stored.
	 */
	public void parseJson(JSONObject jsonObject) {
		try {
			code = jsonObject.getInt("code");
			message = jsonObject.getString("message");
			JSONObject dataObject = jsonObject.optJSONObject("data");
			if (dataObject != null) {
				DataBean dataBean = new DataBean();
				dataBean.mapId = dataObject.optString("map_id");
				dataBean.mapTitle = dataObject.optString("map_title");
				dataBean.mapContent = dataObject.optString("map_content");
				dataBean.mapAddress = dataObject.optString("map_address");
				dataBean.mapPhone = dataObject.optString("map_phone");
				dataBean.mapStandbyPhone = dataObject.optString("map_standby_phone");
				dataBean.mapTime = dataObject.optString("map_time");
				dataBean.mapPrice = dataObject.optString("map_price");
				dataBean.mapPic = dataObject.optString("map_pic");
				dataBean.mapLon = dataObject.optString("map_lon");
				dataBean.mapLat = dataObject.optString("map_lat");
				dataBean.mapCity = dataObject.optString("map_city");
				dataBean.mapStart = dataObject.optString("map_start");
				dataBean.mapCreateTime = dataObject.optString("map_creattime");
				dataBean.mapTask = dataObject.optString("map_task");
				dataBean.mapManager = dataObject.optString("map_manager");
				dataBean.mapSort = dataObject.optString("map_sort");
				dataBean.mapIsShow = dataObject.optString("map_is_show");
				// Every charge key is required. If, for example, "remark" is missing, getString
				// throws after the other eleven are read, and both the half-built charge and the
				// whole park are dropped.
				JSONObject mapChargeObject = dataObject.optJSONObject("map_charge");
				if (mapChargeObject != null) {
					DataBean.MapChargeBean mapChargeBean = new DataBean.MapChargeBean();
					mapChargeBean.id = mapChargeObject.getString("id");
					mapChargeBean.mapId = mapChargeObject.getString("map_id");
					mapChargeBean.chargeId = mapChargeObject.getString("charge_id");
					mapChargeBean.marketPrice = mapChargeObject.getString("market_price");
					mapChargeBean.strikePrice = mapChargeObject.getString("strike_price");
					mapChargeBean.firstDayPrice = mapChargeObject.getString("first_day_price");
					mapChargeBean.number = mapChargeObject.getString("number");
					mapChargeBean.type = mapChargeObject.getString("type");
					mapChargeBean.limitDays = mapChargeObject.getString("limit_days");
					mapChargeBean.limitPrice = mapChargeObject.getString("limit_price");
					mapChargeBean.chargeType = mapChargeObject.getString("chargetype");
					mapChargeBean.remark = mapChargeObject.getString("remark");
					dataBean.setMapCharge(mapChargeBean);
				}
				// A missing or non-array "map_air" leaves mapAirs null rather than an empty list.
				JSONArray mapAirs = dataObject.optJSONArray("map_air");
				if (mapAirs != null) {
					List<DataBean.MapAirBean> mapAirList = new ArrayList<>();
					for (int j = 0; j < mapAirs.length(); j++) {
						DataBean.MapAirBean mapAir = new DataBean.MapAirBean();
						// getJSONObject throws when an element is not an object, which abandons
						// the list and the park, because setData below is never reached.
						JSONObject object = mapAirs.getJSONObject(j);
						mapAir.id = object.optString("id");
						mapAir.title = object.optString("title");
						mapAir.sort = object.optString("sort");
						mapAir.categoryId = object.optString("cid");
						mapAir.parentId = object.optString("pid");
						mapAir.hide = object.optString("hide");
						mapAir.closed = object.optString("close");
						// Entries keep array order, so index j of "map_air" becomes index j of the
						// list.
						mapAirList.add(mapAir);
					}
					dataBean.setMapAirs(mapAirList);
				}
				// Reached only when every step above has succeeded; it replaces any park stored by
				// an earlier call.
				setData(dataBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getCode() {
		return code;
	}

	public static class DataBean implements Serializable {
		private String mapId;
		private String mapTitle;
		private String mapContent;
		private String mapAddress;
		private String mapPhone;
		private String mapStandbyPhone;
		private String mapTime;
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

		public void setMapCharge(MapChargeBean mapCharge) {
			this.mapCharge = mapCharge;
		}

		/**
		 * Null when the reply had no "map_charge" object.
		 */
		private MapChargeBean mapCharge;
		private List<MapAirBean> mapAirs;

		public void setMapAirs(List<MapAirBean> mapAirs) {
			this.mapAirs = mapAirs;
		}

		public static class MapChargeBean implements Serializable {
			private String id;
			private String mapId;
			private String chargeId;
			private String marketPrice;
			private String strikePrice;
			private String firstDayPrice;
			private String number;
			private String type;
			private String limitDays;
			private String limitPrice;
			/** 收费类型 */
			private String chargeType;
			/** 备注 */
			private String remark;
		}

		/**
		 * One entry per element of the "map_air" array; every field is an optString result, so
		 * missing keys become empty strings.
		 */
		public static class MapAirBean implements Serializable {
			private String id;
			private String title;
			private String sort;
			private String categoryId;
			private String parentId;
			private String hide;
			private String closed;
		}
	}
}
