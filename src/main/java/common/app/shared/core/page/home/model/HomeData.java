/*
 * Turns the home configuration response into four parts the home tab reads: the promotion, the
 * menu list, the banner list and the member entry. parse only works when the response carries a
 * "data" object; without one, every part keeps its earlier values. Each later parse rebuilds the
 * menu and banners from scratch and resets the promotion, but it touches the member entry only
 * when "vip_entry" is present.
 */
package common.app.shared.core.page.home.model;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The older home tab's share of the home configuration (api/activity/index_activity): the
 * floating promotion, the menu, the banners and a member entry when the server gives one.
 */
public class HomeData {

    public Promotion promotion = new Promotion();
    public ArrayList<MenuItem> menuItems = new ArrayList<>();
    public ArrayList<Banner> banners = new ArrayList<>();
    /**
     * Its fields stay null until some response carries "vip_entry", and after that they keep the
     * last values given.
     */
    public VipEntry vipEntry = new VipEntry();

    public static class Promotion {
        /** Relative to the server's address; null when there is none. */
        public String image;
        public String title = "";
        public String url = "";
    }

    public static class MenuItem {
        public String title = "";
        public String icon = "";
        public String url = "";
        /**
         * These hold the server's strings unchanged, with "" for a missing key; no flag is turned
         * into a boolean here.
         */
        public String needLogin = "";
        public String externalJump = "";
        public String externalId = "";
        public String externalPath = "";
    }

    public static class Banner {
        public String title = "";
        public String imageUrl = "";
        /**
         * An empty detailUrl means the banner opens nothing when tapped.
         */
        public String detailUrl = "";
    }

    public static class VipEntry {
        public String title;
        public String icon;
        /** "1" opens the membership page, anything else the link. */
        public String type;
        public String link;
    }

    public void parse(JSONObject response, Context context) {
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return;
        }
        JSONObject deck = data.optJSONObject("floating_deck");
        // A deck without an image counts as no promotion at all, so its title and link are dropped
        // too.
        if (deck != null && !deck.optString("app_img").isEmpty()) {
            promotion.image = deck.optString("app_img");
            promotion.title = deck.optString("title");
            promotion.url = deck.optString("app_url");
        } else {
            promotion.image = null;
            promotion.title = "";
            promotion.url = "";
        }
        menuItems.clear();
        JSONArray menus = data.optJSONArray("unmajor_home_menu");
        if (menus != null) {
            for (int i = 0; i < menus.length(); i++) {
                JSONObject object = menus.optJSONObject(i);
                MenuItem item = new MenuItem();
                item.title = object.optString("title");
                item.icon = object.optString("little_pic");
                item.url = object.optString("pic_url");
                item.needLogin = object.optString("is_login");
                item.externalJump = object.optString("is_xcx");
                item.externalId = object.optString("xcx_username");
                item.externalPath = object.optString("xcx_path");
                menuItems.add(item);
            }
        }
        banners.clear();
        // Banners keep the server's order, because a banner tap is matched to this list by its
        // position.
        JSONArray chart = data.optJSONArray("rotation_chart");
        if (chart != null) {
            for (int i = 0; i < chart.length(); i++) {
                JSONObject object = chart.optJSONObject(i);
                Banner banner = new Banner();
                banner.title = object.optString("title");
                banner.imageUrl = object.optString("img_url");
                banner.detailUrl = object.optString("detail_url");
                banners.add(banner);
            }
        }
        JSONObject vip = data.optJSONObject("vip_entry");
        if (vip != null) {
            vipEntry.title = vip.optString("title");
            vipEntry.icon = vip.optString("icon");
            vipEntry.type = vip.optString("type");
            vipEntry.link = vip.optString("link");
        }
    }
}
