/*
 * Holds a parking place's coordinates, address and picture fields, all starting as empty strings.
 * parseFromJson overwrites them from the glon, glat, addr, pic and picds keys.
 */
package app.model2;

import org.json.JSONObject;

/**
 * 停车场位置信息：
 *  包含坐标、地址及图片
 */
public class PlaceInfo {

    public String longitude = "";
    public String latitude = "";

    public String address = "";
    public String picUrl = "";
    public String picDescs = "";

    public void parseFromJson(JSONObject jsonObject){
        String baiduLongitude = jsonObject.optString("blon");
        String baiduLatitude = jsonObject.optString("blat");
        longitude = jsonObject.optString("glon");
        // A literal "null" string is treated as absent and replaced with an empty string, matching
        // the field's initial value; latitude gets the same treatment below.
        if (longitude.equals("null"))
            longitude = "";
        latitude = jsonObject.optString("glat");
        if (latitude.equals("null"))
            latitude = "";

        address = jsonObject.optString("addr");
        picUrl = jsonObject.optString("pic");
        picDescs = jsonObject.optString("picds");
    }
}
