/*
 * Holds how long a parked car has stayed, as a day string plus integer hours and minutes. optInt
 * in parseFromJson turns absent or non-numeric values into 0.
 */
package app.model2;

import org.json.JSONObject;

/**
 * 已停车辆的停车信息
 */
public class ParkDuration {
    public int parkHour = 0;
    public int parkMinute = 0;
    public String parkDay;

    public String getParkDay() {
        return parkDay;
    }

    public int getParkHour() {
        return parkHour;
    }

    public int getParkMinute() {
        return parkMinute;
    }

    public void parseFromJson(JSONObject jsonObject){
        parkDay = jsonObject.optString("park_day");
        parkHour = jsonObject.optInt("park_hour");
        parkMinute = jsonObject.optInt("park_minute");
    }
}
