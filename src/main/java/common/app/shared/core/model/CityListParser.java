/*
 * Rebuilds cities from the response's "data" array, one SceneGroup per element in order; the list
 * is cleared first, so a response without the array leaves it empty rather than stale.
 */
package common.app.shared.core.model;

import app.model2.SceneGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cities of the service (api/city/city_list).
 */
public class CityListParser {

    public ArrayList<SceneGroup> cities = new ArrayList<>();

    public void parse(JSONObject json) {
        cities.clear();
        JSONArray array = json.optJSONArray("data");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            SceneGroup city = new SceneGroup();
            city.parse(array.optJSONObject(i));
            cities.add(city);
        }
    }
}
