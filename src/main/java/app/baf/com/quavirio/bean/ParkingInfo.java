package app.baf.com.quavirio.bean;

import org.json.JSONObject;

/**
 * How the park charges the order: its service type and the first and following day prices (fen).
 */
public class ParkingInfo {
    public String carType = "";
    public String firstDayFee = "0";
    public String extraDayFee = "0";

    public void parse(String serviceType, JSONObject basic) {
        carType = serviceType;
        if (basic != null) {
            firstDayFee = basic.optString("first_day_price", "0");
            extraDayFee = basic.optString("base_price", "0");
        }
    }

    public String getCarType() { return carType; }
    public String getFirstDayFee() { return firstDayFee; }
    public String getExtraDayFee() { return extraDayFee; }
}
