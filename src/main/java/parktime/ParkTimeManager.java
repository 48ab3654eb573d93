package parktime;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the home screens learnt of the user's city while the app runs: the city picked (cityId),
 * the one to start with (defaultCityId), the city list as the server gave it (cityData, with
 * "lists_cities") and the activity parks of the park tab (parkArray).
 */
public class ParkTimeManager {

    public static ParkTimeManager instance;

    public String defaultCityId = "";
    public String cityId = "";
    public JSONObject cityData;
    public JSONArray parkArray;

    public static synchronized ParkTimeManager getInstance() {
        if (instance == null) {
            instance = new ParkTimeManager();
        }
        return instance;
    }
}
