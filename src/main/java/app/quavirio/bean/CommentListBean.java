/*
 * Parses a review list reply into CommentItem entries in the order the data array gives them. The
 * reply message stays available through getMessage.
 */
package app.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A park's reviews, newest first, with the park's average rating on each.
 */
public class CommentListBean implements Serializable {
	private int code;
	private String message;
	/**
	 * Appended to on every parse call and never cleared; stays empty when data is absent.
	 */
	private List<CommentItem> list = new ArrayList<>();

	public void parse(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONArray array = jsonObject.optJSONArray("data");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				CommentItem item = new CommentItem();
				item.phone = object.optString("contact_phone");
				// The review text is read from the remark key.
				item.content = object.optString("remark");
				item.tags = object.optString("tags");
				item.reply = object.optString("reply");
				item.time = object.optString("create_time");
				// Both park averages default to "5" when their key is absent, unlike the other
				// fields, which fall back to the empty string.
				item.rating = object.optString("avg_star", "5");
				item.score = object.optString("avg_score", "5");
				list.add(item);
			}
		}
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<CommentItem> getList() {
		return list;
	}

	public static class CommentItem implements Serializable {
		private String phone;
		private String content;
		private String tags;
		private String reply;
		private String time;
		/** 车场平均星级 */
		private String rating;
		/** 车场平均得分 */
		private String score;

		public String getPhone() {
			return phone;
		}

		public String getContent() {
			return content;
		}

		public String getTags() {
			return tags;
		}

		public String getReply() {
			return reply;
		}

		public String getTime() {
			return time;
		}

		public String getRating() {
			return rating;
		}

		public String getScore() {
			return score;
		}
	}
}
