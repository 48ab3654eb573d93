/*
 * Holds one reward entry read from JSON. fromJson copies phone, integral and reward into string
 * fields with optString.
 */
package app.model;

import org.json.JSONObject;

public class RewardRecord {

    public String phone;
    public String integral;
    public String reward;

    public void fromJson(JSONObject data) {
        phone = data.optString("phone");
        integral = data.optString("integral");
        String times = data.optString("times");
        reward = data.optString("reward");
    }

}
