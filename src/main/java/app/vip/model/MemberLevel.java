/*
 * Copies member level text fields from the top-level JSON object; a missing key gives an empty
 * string.
 */
package app.vip.model;

import org.json.JSONObject;

public class MemberLevel {
    public String levelName;
    public String sourceName;
    public String validityText;
    public String validity;

    public void parse(JSONObject json) {
        levelName = json.optString("level_name");
        sourceName = json.optString("source_name");
        validityText = json.optString("validity_txt");
        validity = json.optString("validity");
        String remark = json.optString("remark");
    }
}
