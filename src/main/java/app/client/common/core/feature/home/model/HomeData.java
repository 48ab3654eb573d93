/*
 * Fills bannerList and specialList from the "data" object of a response. Each call to parse clears
 * both lists first, so missing data leaves them empty rather than stale. read maps each array
 * element's keys onto one Item and appends it.
 */
package app.client.common.core.feature.home.model;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The featured page's share of the home configuration (api/activity/index_activity): the major
 * special services for the banner and the other special services for the paged grid.
 */
public class HomeData {

    public ArrayList<Item> bannerList = new ArrayList<>();
    public ArrayList<Item> specialList = new ArrayList<>();

    public static class Item {
        public String id;
        public String title;
        /** Relative to the server's address. */
        public String imagePath;
        public String iconPath;
        public String url;
        public String describe;
    }

    public void parse(JSONObject response, Context context) {
        bannerList.clear();
        specialList.clear();
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return;
        }
        // "major_special_service_v2" feeds the banner and "unmajor_special_service" feeds the
        // grid.
        read(data.optJSONArray("major_special_service_v2"), bannerList);
        read(data.optJSONArray("unmajor_special_service"), specialList);
    }

    public final void read(JSONArray array, ArrayList<Item> into) {
        // A missing array leaves that list empty.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            Item item = new Item();
            item.id = object.optString("id");
            item.title = object.optString("title");
            // JSON key "pic" maps to imagePath, "little_pic" to iconPath and "pic_url" to url.
            item.imagePath = object.optString("pic");
            item.iconPath = object.optString("little_pic");
            item.url = object.optString("pic_url");
            item.describe = object.optString("describe");
            into.add(item);
        }
    }
}
