/*
 * Turns the response's data array into Item objects and replaces whatever list held before on each
 * parse call.
 */
package shared.app.core.base.module.vip.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The members' special activities (api/activity/unique_active).
 */
public class JingCaiData {

    public ArrayList<Item> list = new ArrayList<>();

    public static class Item {
        public String title;
        public String describe;
        public String picUrl;
        public String pic;
        public String buttonText;
    }

    public void parse(JSONObject json) {
        // Cleared first, so a second parse replaces the list instead of appending to it, and a
        // response without a data array leaves the list empty.
        list.clear();
        JSONArray array = json.optJSONArray("data");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            Item item = new Item();
            // optString returns an empty string for a missing key, so every field is non-null;
            // JingCaiItemListener relies on this when it checks picUrl.isEmpty().
            item.title = object.optString("title");
            item.describe = object.optString("describe");
            item.picUrl = object.optString("pic_url");
            item.pic = object.optString("pic");
            item.buttonText = object.optString("button_txt");
            list.add(item);
        }
    }
}
