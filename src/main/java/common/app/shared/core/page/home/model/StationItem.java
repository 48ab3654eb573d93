/*
 * Copies one station's fields from a JSON object under the key names shown; optString turns each
 * missing key into "", so no field ends up null.
 */
package common.app.shared.core.page.home.model;

import org.json.JSONObject;

/**
 * A recommended station of the city (api/city/recommend_station).
 */
public class StationItem {
    public String id = "";
    public String cityId = "";
    public String title = "";
    public String englishTitle = "";
    public String image = "";

    public void parse(JSONObject object) {
        id = object.optString("id");
        cityId = object.optString("cid");
        title = object.optString("title");
        englishTitle = object.optString("englishTitle");
        image = object.optString("image");
    }
}
