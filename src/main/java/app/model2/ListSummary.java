/*
 * Parses a list-summary JSON object, reading its title and total keys with optString and optInt
 * defaults.
 */
package app.model2;

import org.json.JSONObject;

/**
 * 通用列表集摘要
 *
 */
public class ListSummary {
    public void parseFromJson(JSONObject jsonObject){
        String title = jsonObject.optString("title");
        int total = jsonObject.optInt("total");
    }
}
