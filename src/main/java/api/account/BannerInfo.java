/*
 * Holds one banner entry that parseJson fills from detail_url, title and img_url; optString turns
 * a missing key into an empty string, not null.
 */
package api.account;

import org.json.JSONObject;

/**
 * 广告条
 */

public class BannerInfo {

    public String detailUrl;
    public String title;
    public String imgUrl;

    public void parseJson(JSONObject object){
        this.detailUrl = object.optString("detail_url");
        this.title = object.optString("title");
        this.imgUrl = object.optString("img_url");
    }
}
