/*
 * Parses a review reply into one detail object, which stays null when the reply has no data
 * object.
 */
package app.quavirio.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * An order's review: score, tag, remark and the park's reply.
 */
public class AppraiseResponse implements Serializable {
	private int code;
	private String message;
	private AppraiseDetail detail;

	public void parseJson(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONObject dataObj = jsonObject.optJSONObject("data");
		if (dataObj != null) {
			detail = new AppraiseDetail();
			// Score defaults to "0" when absent; the other fields fall back to the empty string.
			detail.score = dataObj.optString("score", "0");
			// The tags value is stored as one string, not split.
			detail.tag = dataObj.optString("tags");
			detail.remark = dataObj.optString("remark");
			detail.reply = dataObj.optString("reply");
		}
	}

	public int getCode() {
		return code;
	}

	public AppraiseDetail getDetail() {
		return detail;
	}

	public static class AppraiseDetail implements Serializable {
		private String score;
		private String tag;
		private String remark;
		private String reply;

		public String getScore() {
			return score;
		}

		public String getTag() {
			return tag;
		}

		public String getRemark() {
			return remark;
		}

		public String getReply() {
			return reply;
		}
	}
}
