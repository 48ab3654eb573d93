/*
 * Parses the banner reply's data array into a list of picture, link and title entries, kept in
 * array order.
 */
package app.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home banners: picture, link and title of each.
 */
public class BannerResponse implements Serializable {
	private int code;
	private String message;
	/**
	 * Starts empty and is never cleared, so a second parseJson call appends to the first call's
	 * entries. Without a data array it stays empty rather than null.
	 */
	private List<DataBean> dataList = new ArrayList<>();

	public void parseJson(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONArray array = jsonObject.optJSONArray("data");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				DataBean item = new DataBean();
				item.imageUrl = object.optString("img_url");
				// The link is taken from the detail_url key.
				item.linkUrl = object.optString("detail_url");
				item.title = object.optString("title");
				dataList.add(item);
			}
		}
	}

	public int getCode() {
		return code;
	}

	public List<DataBean> getDataList() {
		return dataList;
	}

	public static class DataBean implements Serializable {
		private String imageUrl;
		private String linkUrl;
		private String title;

		public String getImageUrl() {
			return imageUrl;
		}

		public String getLinkUrl() {
			return linkUrl;
		}

		public String getTitle() {
			return title;
		}
	}
}
