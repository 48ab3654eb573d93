/*
 * fromJson copies title, img_url and activity_url; optString gives "" for missing keys, so no
 * field becomes null.
 */
package common.app.base.core.ui.trip.model;

import org.json.JSONObject;

/**
 * One travel offer of the trips tab (api/activity/activities_reports).
 */
public class PromotionInfo {
    public String title;
    public String imgUrl;
    public String url;

    public void fromJson(JSONObject object) {
        title = object.optString("title");
        imgUrl = object.optString("img_url");
        url = object.optString("activity_url");
    }
}
