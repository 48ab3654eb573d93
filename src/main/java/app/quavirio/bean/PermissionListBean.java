/*
 * Parses the equity cards reply into a status code, a message and a list of CardItem entries built
 * from the data array's objects. parse must run before getCode or getList return anything but
 * defaults.
 */
package app.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The equity cards bound to a phone: number, name, balance (fen) and validity.
 */
public class PermissionListBean implements Serializable {
	private int code;
	private String message;
	/**
	 * Created up front, so getList is never null and stays empty when the reply has no data array;
	 * parse appends to it, so parsing twice into one instance repeats every card.
	 */
	private List<CardItem> list = new ArrayList<>();

	public void parse(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONArray array = jsonObject.optJSONArray("data");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				CardItem item = new CardItem();
				item.cardNo = object.optString("card_no");
				item.name = object.optString("name");
				// Kept as the server's text; it is not parsed into a number here.
				item.money = object.optString("money");
				item.endTime = object.optString("end_time");
				list.add(item);
			}
		}
	}

	public int getCode() {
		return code;
	}

	public List<CardItem> getList() {
		return list;
	}

	public static class CardItem implements Serializable {
		private String cardNo;
		private String name;
		private String money;
		private String endTime;

		public String getCardNo() {
			return cardNo;
		}

		public String getName() {
			return name;
		}

		public String getMoney() {
			return money;
		}

		public String getEndTime() {
			return endTime;
		}
	}
}
