/*
 * Holds a phone number and an integral value, both read as strings from a JSON object.
 */
package app.model;

import org.json.JSONObject;

public class MemberPoints {

    public String phone;
    public String integral;

    public void fromJson(JSONObject data) {
        phone = data.optString("phone");
        integral = data.optString("integral");
    }

}
