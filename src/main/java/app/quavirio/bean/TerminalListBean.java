/*
 * Parses a city's terminals reply into a status code, a message and a list of TerminalItem entries
 * holding each terminal's id and title. The resulting list feeds TerminalPopup, which shows the
 * titles and maps a tapped row back to its item by position.
 */
package app.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The terminals of a city.
 */
public class TerminalListBean implements Serializable {
	private int code;
	private String message;
	/**
	 * Created up front, so getDataList is never null; a missing data array leaves it empty, and a
	 * second parseJson call adds to the existing entries.
	 */
	private List<TerminalItem> dataList = new ArrayList<>();

	public void parseJson(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONArray array = jsonObject.optJSONArray("data");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				TerminalItem item = new TerminalItem();
				item.id = object.optString("id");
				item.title = object.optString("title");
				// Items are kept in the server's order, which is the order the popup lists them.
				dataList.add(item);
			}
		}
	}

	public int getCode() {
		return code;
	}

	public List<TerminalItem> getDataList() {
		return dataList;
	}

	public static class TerminalItem implements Serializable {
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
