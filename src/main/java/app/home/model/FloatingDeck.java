/*
 * Holds a floating button's id and title read from JSON; each parse resets checked to false.
 */
package app.home.model;

import org.json.JSONObject;

public class FloatingDeck {
	public boolean checked = false;

	/**
	 * 浮动按钮id
	 */
	public String itemId;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 解析数据
	 */
	public void parseJson(JSONObject obj) {
		itemId = obj.optString("id");
		title = obj.optString("title");
		obj.optString("cid");
		checked = false;
	}
}
