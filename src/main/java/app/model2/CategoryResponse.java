/*
 * Parses a response envelope into a list of categories whose fields are all kept as strings.
 * parseJson builds a fresh list and swaps it in only after every entry has been read, so a failure
 * leaves the previous list in place.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryResponse {
    public List<Category> categories = new ArrayList<>();

    /**
     * One category entry; getString turns numeric JSON values into their string form, so numbers
     * arrive here as text.
     */
    public static class Category {
        public String id;
        public String title;
        public String sort;
        public String cid;
        public String pid;
        public String hide;
        public String close;
        public String airDefault;
        public String hasHelp;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAirDefault() {
            return airDefault;
        }

        public String getHasHelp() {
            return hasHelp;
        }

        public String getHide() {
            return hide;
        }
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void parseJson(JSONObject json) {
        try {
            // code and message are read only to require them; if either is missing, a
            // JSONException skips the whole parse.
            json.getInt("code");
            json.getString("message");

            JSONArray dataArray = json.optJSONArray("data");
            if (dataArray != null) {
                List<CategoryResponse.Category> categories = new ArrayList<>();
                for (int i=0; i<dataArray.length(); i++) {
                    // Each entry must carry id, title, sort, cid, pid, hide and close. One missing
                    // key throws and discards the list built so far.
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    Category category = new Category();
                    category.id = dataObject.getString("id");
                    category.title = dataObject.getString("title");
                    category.sort = dataObject.getString("sort");
                    category.cid = dataObject.getString("cid");
                    category.pid = dataObject.getString("pid");
                    category.hide = dataObject.getString("hide");
                    category.close = dataObject.getString("close");
                    // air_default falls back to "0" and has_help to the empty string when absent.
                    category.airDefault = dataObject.optString("air_default", "0");
                    category.hasHelp = dataObject.optString("has_help");
                    categories.add(category);
                }
                setCategories(categories);
            }
            setCategories(categories);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }
}
