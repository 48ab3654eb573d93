/*
 * Parses one park reply into a DataBean built only when data is present; otherwise data stays null
 * and only code and message are set.
 */
package app.quavirio.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One park's details: picture, name, price, address, description and position.
 */
public class ParkDetailBean implements Serializable {
	private int code;
	private String message;
	private DataBean data;

	public void parse(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONObject object = jsonObject.optJSONObject("data");
		if (object != null) {
			data = new DataBean();
			// Every park key carries a map_ prefix except city_name. Each value, including price
			// and coordinates, is kept as a string and is empty when absent.
			data.id = object.optString("map_id");
			data.image = object.optString("map_pic");
			data.name = object.optString("map_title");
			data.price = object.optString("map_price");
			data.address = object.optString("map_address");
			data.description = object.optString("map_content");
			// Latitude and longitude are stored as given, with no numeric check.
			data.lat = object.optString("map_lat");
			data.lon = object.optString("map_lon");
			data.cityName = object.optString("city_name");
		}
	}

	public int getCode() {
		return code;
	}

	public DataBean getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private String id;
		private String image;
		private String name;
		private String price;
		private String address;
		private String description;
		private String lat;
		private String lon;
		private String cityName;

		public String getImage() {
			return image;
		}

		public String getName() {
			return name;
		}

		public String getPrice() {
			return price;
		}

		public String getAddress() {
			return address;
		}

		public String getDescription() {
			return description;
		}

		public String getLat() {
			return lat;
		}

		public String getLon() {
			return lon;
		}

		public String getCityName() {
			return cityName;
		}
	}
}
