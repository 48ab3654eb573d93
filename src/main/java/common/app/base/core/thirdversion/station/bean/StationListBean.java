/*
 * Parses a city's station list. parse clears the previous stations, reads the data array and adds
 * one Station per element, using its id and title.
 */
package common.app.base.core.thirdversion.station.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stations of a city (api/park/get_station).
 */
public class StationListBean {

    public ArrayList<Station> stations = new ArrayList<>();

    public static class Station {
        public String id;
        public String title;

        public Station(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    public void parse(JSONObject json) {
        stations.clear();
        JSONArray array = json.optJSONArray("data");
        // A missing array leaves the list empty rather than keeping old entries.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // Each element must be an object; otherwise optJSONObject returns null and the next
            // line throws.
            JSONObject object = array.optJSONObject(i);
            stations.add(new Station(object.optString("id"), object.optString("title")));
        }
    }
}
