/*
 * Holds two activity ids and their type strings read from a JSON object; missing keys become 0 and
 * the empty string through optInt and optString.
 */
package app.model2;

import org.json.JSONObject;

public class ActivityConfig {
    public int baseActivity=0;
    public int weekActivity=0;
    public String baseActivityType="";
    public String weekActivityType="";

    public void parseJson(JSONObject json) {
        baseActivity = json.optInt("base_activity");
        weekActivity = json.optInt("week_activity");
        baseActivityType = json.optString("base_activity_type");
        weekActivityType = json.optString("week_activity_type");
    }
}
