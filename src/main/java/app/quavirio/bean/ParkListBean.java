/*
 * Parses a server reply listing a city's parks into a status code, a message and a list of
 * DataBean entries, one per element of the JSON data array. Callers run parseJson once and then
 * read getCode and getData. The outer class fills each DataBean's private fields directly, since a
 * nested class's private members are reachable from its enclosing class.
 */
package app.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parks of a city. data stays null when the reply has no list.
 */
public class ParkListBean implements Serializable {
	private int code;
	private String message;
	private List<DataBean> data;

	public void parseJson(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONArray array = jsonObject.optJSONArray("data");
		// An empty array is handled like a missing one, so callers must test getData for null
		// rather than for emptiness.
		if (array != null && array.length() > 0) {
			data = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				DataBean item = new DataBean();
				// optString gives an empty string for an absent key, so a park missing a field
				// still gets a DataBean.
				item.mapId = object.optString("map_id");
				item.mapTitle = object.optString("map_title");
				item.mapAddress = object.optString("map_address");
				item.mapPrice = object.optString("map_price");
				item.mapPic = object.optString("map_pic");
				data.add(item);
			}
		}
	}

	public int getCode() {
		return code;
	}

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean implements Serializable {
		private String mapId;
		private String mapTitle;
		private String mapAddress;
		private String mapPrice;
		private String mapPic;

		public String getMapId() {
			return mapId;
		}

		public String getMapTitle() {
			return mapTitle;
		}

		public String getMapAddress() {
			return mapAddress;
		}

		public String getMapPrice() {
			return mapPrice;
		}

		public String getMapPic() {
			return mapPic;
		}
	}
}
