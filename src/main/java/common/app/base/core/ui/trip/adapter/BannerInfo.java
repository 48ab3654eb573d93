package common.app.base.core.ui.trip.adapter;

import org.json.JSONObject;

/**
 * One card of the trips tab (api/activity/trip_active): a picture on the server and the page or
 * mini program it opens.
 */
public class BannerInfo {
    public String title;
    public String describe;
    public String pic;
    public String picUrl;
    public String isXcx;
    public String xcxUserName;
    public String xcxPath;

    public void fromJson(JSONObject object) {
        title = object.optString("title");
        describe = object.optString("describe");
        pic = object.optString("pic");
        picUrl = object.optString("pic_url");
        isXcx = object.optString("is_xcx");
        xcxUserName = object.optString("xcx_username");
        xcxPath = object.optString("xcx_path");
    }
}
