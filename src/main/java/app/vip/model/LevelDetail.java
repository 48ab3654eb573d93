/*
 * Reads level values from the nested "data" object, taking the keys "1", "2" and "3" in that order
 * into the first, second and third values.
 */
package app.vip.model;

import org.json.JSONObject;

public class LevelDetail {
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public String levelId;
    public String difference;

    public void parse(JSONObject jsonObject) {
        JSONObject jsonObj = jsonObject.optJSONObject("data");
        // When data is missing or is not an object, every field stays null rather than empty.
        if (jsonObj != null) {
            firstValue = jsonObj.optString("1");
            secondValue = jsonObj.optString("2");
            thirdValue = jsonObj.optString("3");
            levelId = jsonObj.optString("level_id");
            difference = jsonObj.optString("difference");
            String gift = jsonObj.optString("gift");
            String giftDim = jsonObj.optString("gift_dim");
        }
    }
}
