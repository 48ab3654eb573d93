/*
 * Holds the activity list parsed from a JSON array; fromJson maps each element's keys onto one
 * Activity.
 */
package app.client.common.core.feature.activity.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activities the server runs now, as api/activity/activities_reports lists them.
 */
public class ActivityData {

    public ArrayList<Activity> activityList = new ArrayList<>();

    public static class Activity {
        public String id;
        public String title;
        public String imgUrl;
        public String url;
    }

    public void fromJson(JSONArray array) {
        // Clearing first means each call replaces the list rather than appending to it.
        activityList.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            Activity activity = new Activity();
            activity.id = object.optString("id");
            activity.title = object.optString("title");
            // JSON key "img_url" maps to imgUrl and "activity_url" to url. A missing key leaves
            // the empty string that optString returns.
            activity.imgUrl = object.optString("img_url");
            activity.url = object.optString("activity_url");
            activityList.add(activity);
        }
    }
}
