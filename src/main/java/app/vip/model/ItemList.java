/*
 * One class serves as both the response and its elements: parse fills items with child ItemList
 * objects that carry only the display fields. Children are read only when code is 200. Since parse
 * appends without clearing, calling it twice on one object duplicates the entries.
 */
package app.vip.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemList {
    public int code;
    public String pictureUrl;
    public String title;
    public String description;
    public String picture;
    public String buttonText;

    public ArrayList<ItemList> items = new ArrayList();

    public ItemList() {
        items.clear();
    }

    public void parse(JSONObject json) {
        code = json.optInt("code");
        // Any other code, including 0 when the key is missing, leaves items unchanged.
        if (code == 200) {
            JSONArray jsonItems = json.optJSONArray("data");
            // The null check in the loop condition skips the loop when data is absent or is not an
            // array.
            for (int i = 0; jsonItems != null && i < jsonItems.length(); i++) {
                // Each element must be a JSON object; otherwise optJSONObject returns null and the
                // next optString call throws NullPointerException.
                JSONObject jsonObject = jsonItems.optJSONObject(i);
                ItemList item = new ItemList();
                String id = jsonObject.optString("id");
                item.title = jsonObject.optString("title");
                item.picture = jsonObject.optString("pic");
                String source = jsonObject.optString("source");
                item.pictureUrl = jsonObject.optString("pic_url");
                item.description = jsonObject.optString("describe");
                item.buttonText = jsonObject.optString("button_txt");

                items.add(item);
            }
        }
    }
}
