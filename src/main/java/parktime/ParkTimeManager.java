package parktime;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the home screens learnt of the user's city while the app runs: the city picked (cityId),
 * the one to start with (defaultCityId), the city list as the server gave it (cityData, with
 * "lists_cities") and the activity parks of the park tab (parkArray); and the park and pick-up
 * times the park screens were last given ("yyyy-MM-dd HH:mm:ss"; startDate and endDate the same
 * times, for the date labels).
 */
public class ParkTimeManager {

    public static ParkTimeManager instance;

    public String defaultCityId = "";
    public String cityId = "";
    public JSONObject cityData;
    public JSONArray parkArray;
    public String parkTime = "";
    public String pickTime = "";
    public String startDate = "";
    public String endDate = "";

    public static synchronized ParkTimeManager getInstance() {
        if (instance == null) {
            instance = new ParkTimeManager();
        }
        return instance;
    }
}
