/*
 * Parses the "news_list" array under the response's "data" object into NewsItem entries, and reads
 * the status code.
 */
package app.news.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsResponse {
	public int code;
	public ArrayList<NewsItem> items;

	public NewsResponse() {
		items = new ArrayList<NewsItem>();
	}

	/**
	 * items is never cleared, so repeated calls append. A missing "data" object or list adds
	 * nothing.
	 */
	public void parseJson(JSONObject json) {
		try {
			JSONObject dataObj = json.optJSONObject("data");
			if (dataObj != null) {
				dataObj.optInt("unread_nums");
				dataObj.optInt("read_nums");
				JSONArray array = dataObj.optJSONArray("news_list");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.optJSONObject(i);
						NewsItem item = new NewsItem();
						item.newsId = o.optString("aid");
						item.title = o.optString("title");
						item.info = o.optString("info");
						o.optString("pic");
						item.url = o.optString("url");
						o.optString("plan_time");
						o.optString("contant");
						item.createTime = o.optString("createtime");
						o.optString("updatetime");
						item.isRead = o.optInt("is_read");
						items.add(item);
					}
				}
			}
			// Read after the list, so an exception while parsing items skips this line and code
			// keeps its previous value, which is 0 for a new instance.
			code = json.optInt("code");
		} catch (Exception e) {
		}
	}

	public class NewsItem {
		public String newsId;
		public String title;
		public String info;
		public String url;
		public String createTime;
		public int isRead; //0:未读, 1:已读
	}
}
