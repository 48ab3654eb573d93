/*
 * Turns the home screen's JSON response into menu entries, banners and service items.
 * parseHomeData reads everything under the response's "data" object. Single objects are parsed
 * into the three item instances made by the constructor, and arrays become new elements in the
 * four lists, which are cleared at the start of each call. A single item is overwritten only when
 * its key is present, so an absent key keeps what an earlier call left there.
 */
package app.home.model;

import android.content.Context;

import app.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeData {
	public MenuItem majorMenu;
	public ArrayList<MenuItem> menuItems;
	public SpecialServiceItem floatingDeck;
	public ArrayList<BannerItem> rotationBanners;
	public MenuItem majorSpecialService;
	public ArrayList<MenuItem> unmajorSpecialServices;
	public ArrayList<MenuItem> majorSpecialServicesV2;

	/**
	 * Every field starts non-null, so views can read them before any parse, and parseHomeData can
	 * call parseJson on the single items without null checks.
	 */
	public HomeData() {
		majorMenu = new MenuItem();
		menuItems = new ArrayList<MenuItem>();
		floatingDeck = new SpecialServiceItem();
		rotationBanners = new ArrayList<BannerItem>();
		majorSpecialService = new MenuItem();
		unmajorSpecialServices = new ArrayList<MenuItem>();
		majorSpecialServicesV2 = new ArrayList<MenuItem>();
	}

	/**
	 * 解析首页数据
	 */
	public void parseHomeData(JSONObject obj, Context context) {
		// Every list is cleared, so repeated calls do not append to what they already hold.
		menuItems.clear();
		rotationBanners.clear();
		unmajorSpecialServices.clear();
		majorSpecialServicesV2.clear();

		// A response without "data" leaves the four lists empty, since they were just cleared,
		// while the single items keep their old values.
		JSONObject dataObj = obj.optJSONObject("data");
		if (dataObj == null) {
			return;
		}

		JSONObject majorHomeMenuObj = dataObj.optJSONObject("major_home_menu");
		if (majorHomeMenuObj != null) {
			majorMenu.parseJson(majorHomeMenuObj);
		}

		JSONArray unmajorHomeArray = dataObj.optJSONArray("unmajor_home_menu");
		// A fixed entry always goes first in menuItems, even when "unmajor_home_menu" is missing.
		// Its unset fields, such as image and isXcx, stay null, and buttonText stays empty.
		MenuItem oItem = new MenuItem();
		oItem.title = "车场介绍";
		oItem.imageUrl = "";
		oItem.describe = "低至10元/天";
		oItem.littleImage = "";
		menuItems.add(oItem);
		if (unmajorHomeArray != null) {
			for (int i = 0; i < unmajorHomeArray.length(); i++) {
				JSONObject o = unmajorHomeArray.optJSONObject(i);
				MenuItem menuItem = new MenuItem();
				menuItem.parseJson(o);
				// The client id is fetched for each element. An entry is skipped only when its
				// title equals that exact text and the id is empty.
				String clientId = UserPrefs.getInstance().getClientId(context);
				// 隐藏推荐有礼
				if (menuItem.title.equals("推荐有礼")
						&& clientId.isEmpty()) {
					continue;
				}
				menuItems.add(menuItem);
			}
		}

		JSONObject floatingDeckObj = dataObj.optJSONObject("floating_deck");
		if (floatingDeckObj != null) {
			floatingDeck.parseJson(floatingDeckObj);
		}

		JSONArray rotationChartArray = dataObj.optJSONArray("rotation_chart");
		if (rotationChartArray != null) {
			for (int i = 0; i < rotationChartArray.length(); i++) {
				JSONObject rotationChartObj = rotationChartArray.optJSONObject(i);
				BannerItem bannerItem = new BannerItem();
				bannerItem.parseJson(rotationChartObj);
				rotationBanners.add(bannerItem);
			}
		}

		JSONObject majorSpecialServiceObj = dataObj.optJSONObject("major_special_service");
		if (majorSpecialServiceObj != null) {
			majorSpecialService.parseJson(majorSpecialServiceObj);
		}

		// Unlike the single major_special_service object above, this key holds an array, and each
		// element becomes its own MenuItem in server order.
		JSONArray major2Array = dataObj.optJSONArray("major_special_service_v2");
		if (major2Array != null){
			for (int i = 0; i < major2Array.length(); i++) {
				JSONObject serviceObj = major2Array.optJSONObject(i);
				MenuItem item = new MenuItem();
				item.parseJson(serviceObj);
				majorSpecialServicesV2.add(item);
			}
		}

		JSONArray unmajorSpecialServiceArray = dataObj.optJSONArray("unmajor_special_service");
		if (unmajorSpecialServiceArray != null) {
			for (int i = 0; i < unmajorSpecialServiceArray.length(); i++) {
				JSONObject o = unmajorSpecialServiceArray.optJSONObject(i);
				MenuItem item = new MenuItem();
				item.parseJson(o);
				unmajorSpecialServices.add(item);
			}
		}
	}

	/**
	 * 栏目
	 * 
	 */
	public class MenuItem {
		public String title;
		public String littleImage;
		public String image;
		public String imageUrl;
		public String describe;
		public String isXcx;
		public String isLogin;
		public String xcxUsername;
		public String xcxPath;

		public String buttonText = "";

		/**
		 * optString returns an empty string for a missing key, so every field assigned here is
		 * non-null afterwards. This is what lets the title check in parseHomeData call equals
		 * directly.
		 */
		public void parseJson(JSONObject obj) {
			obj.optString("id");
			title = obj.optString("title");
			littleImage = obj.optString("little_pic");
			image = obj.optString("pic");
			imageUrl = obj.optString("pic_url");
			describe = obj.optString("describe");
			obj.optString("is_major");
			isXcx = obj.optString("is_xcx");
			isLogin = obj.optString("is_login");
			xcxUsername = obj.optString("xcx_username");
			xcxPath = obj.optString("xcx_path");

			obj.optString("describe_color");
			obj.optString("get_phone");
			buttonText = obj.optString("button_txt");
		}
	}

	public class BannerItem {
		public String title;
		public String imageUrl;
		public String detailUrl;

		/**
		 * Reads the banner's title, image address and detail page address; missing keys become
		 * empty strings.
		 */
		public void parseJson(JSONObject obj) {
			obj.optString("id");
			title = obj.optString("title");
			imageUrl = obj.optString("img_url");
			detailUrl = obj.optString("detail_url");
			obj.optString("appoint");
			obj.optString("is_need_login");

			obj.optString("contant");
			obj.optString("describe");
		}
	}

	public class SpecialServiceItem {
		public String title;
		public String imageUrl;
		public String url;
		public String appoint;

		/**
		 * The image and link come from "app_img" and "app_url", not the "pic" keys that MenuItem
		 * reads.
		 */
		public void parseJson(JSONObject obj) {
			title = obj.optString("title");
			imageUrl = obj.optString("app_img");
			url = obj.optString("app_url");
			appoint = obj.optString("appoint");
			obj.optString("is_login");
		}
	}

}
