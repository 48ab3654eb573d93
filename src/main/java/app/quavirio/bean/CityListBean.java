/*
 * Parses the data array into a list of city id and title pairs, kept in array order.
 */
package app.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cities the service is open in.
 */
public class CityListBean implements Serializable {
	private int code;
	private String message;
	/**
	 * Appended to on each parse call and never cleared; stays empty, not null, when the reply has
	 * no data array.
	 */
	private List<CityItemBean> cities = new ArrayList<>();

	public void parse(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONArray array = jsonObject.optJSONArray("data");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				CityItemBean item = new CityItemBean();
				item.id = object.optString("id");
				item.title = object.optString("title");
				cities.add(item);
			}
		}
	}

	public int getCode() {
		return code;
	}

	public List<CityItemBean> getCities() {
		return cities;
	}

	public static class CityItemBean implements Serializable {
		private String id;
		private String title;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}
	}
}
