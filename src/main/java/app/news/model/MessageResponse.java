/*
 * Parses the message list response into a status code and a list of MessageItem entries.
 */
package app.news.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageResponse {
	public int code;
	public ArrayList<MessageItem> messages;

	public MessageResponse() {
		messages = new ArrayList<MessageItem>();
	}

	/**
	 * Items are appended without clearing messages, so parsing twice keeps both batches. An
	 * exception stops the loop but keeps the items already added, and a missing is_read becomes 0.
	 */
	public void parseJson(JSONObject json) {
		try {
			code = json.optInt("code");
			JSONArray array = json.optJSONArray("data");

			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.optJSONObject(i);
					MessageItem item = new MessageItem();
					item.messageId = o.optString("id");
					o.optString("level_id");
					item.messageType = o.optString("message_type");
					item.content = o.optString("content");
					item.createTime = o.optString("create_time");
					item.isRead = o.optInt("is_read");
					messages.add(item);
				}
			}
		} catch (Exception e) {
		}
	}

	public class MessageItem {
		public String messageId;
		public String messageType;
		public String content;
		public String createTime;
		public int isRead; // 0:未读, 1:已读
	}
}
