/*
 * Copies selected string fields out of a JSON object when parse is called; before that every field
 * is null, and afterwards a missing key leaves an empty string.
 */
package app.model.activity;

import org.json.JSONObject;

public class ActivityInfo {
    public String title;
    public String endTime;
    public String picture;
    public String activityUrl;

    public void parse(JSONObject object) {
        title = object.optString("title");
        object.optString("starttime");
        endTime = object.optString("endtime");
        object.optString("notice_stime");
        object.optString("notice_etime");
        picture = object.optString("picture");
        activityUrl = object.optString("activity_url");
    }

}
