/*
 * Holds one points record parsed from JSON. fromJson copies integral, create_time and source into
 * string fields, and optString leaves a default in place of a missing key instead of throwing.
 */
package app.model;

import org.json.JSONObject;

public class PointsRecord {

    public String integral; //积分
    public String createTime; //创建时间
    public String source; //积分来源

    public void fromJson(JSONObject data) {
        String id = data.optString("id");
        String phone = data.optString("phone");
        String clientid = data.optString("clientid");
        integral = data.optString("integral"); //积分
        createTime = data.optString("create_time"); //创建时间
        String times = data.optString("times");
        source = data.optString("source"); //积分来源
    }

}
