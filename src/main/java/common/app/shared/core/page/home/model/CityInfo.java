package common.app.shared.core.page.home.model;

import app.model2.SceneGroup;

import org.json.JSONObject;

/**
 * A city the home tab works in: whether it has valet parking ("0" not), the businesses it has
 * (comma separated, "2" the railway) and its picture.
 */
public class CityInfo {
    public String id = "";
    public String title = "";
    public String valetOpen = "";
    public String services = "";
    public String image = "";

    public void parse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return;
        }
        id = data.optString("id");
        title = data.optString("title");
        valetOpen = data.optString("replaceservice");
        services = data.optString("business_id");
        image = data.optString("picture");
    }

    /** The city as the city popup picked it. */
    public static CityInfo of(SceneGroup city) {
        CityInfo info = new CityInfo();
        info.id = city.id;
        info.title = city.title;
        info.valetOpen = city.replaceService;
        info.services = city.businessId;
        info.image = city.picture;
        return info;
    }
}
