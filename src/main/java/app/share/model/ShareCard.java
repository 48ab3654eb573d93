/*
 * Copies one share card's fields out of a JSON object; each key is read with optString, so a
 * missing key leaves an empty string, not null.
 */
package app.share.model;

import app.config.AppConfig;

import org.json.JSONObject;

public class ShareCard {
    public String isMiniProgram;
    public String miniProgramPath;
    public String miniProgramUser;
    public String picUrl;
    public String title;
    public String imageUrl;

    public void parse(JSONObject jsonObject) {
        this.title = jsonObject.optString("title");
        jsonObject.optString("describe");
        // imageUrl is AppConfig.baseUrl plus the pic value, while picUrl keeps pic_url as given.
        this.imageUrl = AppConfig.baseUrl + jsonObject.optString("pic");
        this.picUrl = jsonObject.optString("pic_url");
        this.isMiniProgram = jsonObject.optString("is_xcx");
        this.miniProgramUser = jsonObject.optString("xcx_username");
        this.miniProgramPath = jsonObject.optString("xcx_path");
    }
}
