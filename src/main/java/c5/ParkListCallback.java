package c5;

import org.json.JSONObject;

/**
 * Told which station of the city the park list is to show.
 */
public interface ParkListCallback {

    void onSiteSelected(JSONObject station);
}
