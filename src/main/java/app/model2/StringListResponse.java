/*
 * Collects the string elements of a response's data array into items, appending to any earlier
 * results. A missing code or message aborts the parse through the caught JSONException, leaving
 * items unchanged. An exception on one element keeps the elements added before it.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringListResponse {
    public List<String> items = new ArrayList<>();

    public List<String> getItems() {
        return items;
    }

    public void parseJson(JSONObject json) {
        try {
            json.getInt("code");
            json.getString("message");

            JSONArray dataArray = json.optJSONArray("data");
            if (dataArray != null) {
                for (int i=0; i<dataArray.length(); i++) {
                    String item = dataArray.getString(i);
                    items.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
