/*
 * Handles the city list reply in one of two modes, depending on whether activity.cityName is set.
 * With no name, it picks the city whose id matches activity.cityId, or the first city if none
 * does. It applies that city and reloads stations only when the id changed. With a name already
 * set, it shows every city title in a dialog. The chosen city is applied, the station is reset to
 * "0", and the stations are reloaded. setCity keeps the activity's id, name and text view in step.
 */
package common.app.base.core.thirdversion.park.listener;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.baf.com.quavirio.thirdVersion.park.view.ParkStationActivity;

import app.net.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The city list. Opened without a city name, the screen takes the name of its city (or the
 * first city when it has no city either); else the list is offered to choose from, and a chosen
 * city's stations and parks are loaded.
 */
public class CityListCallback implements ApiCallback {

    public ParkStationActivity activity;

    public CityListCallback(ParkStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // Data must be non-null and, once the code is 200, must hold a data object, since both are
        // dereferenced directly.
        if (statusCode != 200 || data.optInt("code") != 200) {
            return;
        }
        // Final so the dialog's click listener can use it after this method returns.
        final JSONArray cities = data.optJSONObject("data").optJSONArray("lists_cities");
        if (cities == null || cities.length() == 0) {
            return;
        }
        if (activity.cityName == null) {
            JSONObject city = cities.optJSONObject(0);
            // The loop does not stop at a match, so if ids repeat, the last match wins.
            for (int i = 0; i < cities.length(); i++) {
                if (cities.optJSONObject(i).optString("id").equals(activity.cityId)) {
                    city = cities.optJSONObject(i);
                }
            }
            // Example: cityId "3" in a list with ids "1" and "3" picks "3", so changed is false
            // and only the name is set. cityId "9" falls back to "1", so changed is true and
            // stations reload.
            boolean changed = !city.optString("id").equals(activity.cityId);
            setCity(city);
            if (changed) {
                ParkStationActivity.reloadStations(activity);
            }
            return;
        }
        String[] names = new String[cities.length()];
        for (int i = 0; i < cities.length(); i++) {
            names[i] = cities.optJSONObject(i).optString("title");
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择城市")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setCity(cities.optJSONObject(which));
                        // "0" is the all-stations entry that StationAdapter puts first, so a new
                        // city starts unfiltered.
                        activity.stationId = "0";
                        ParkStationActivity.reloadStations(activity);
                    }
                })
                .show();
    }

    public final void setCity(JSONObject city) {
        activity.cityId = city.optString("id");
        activity.cityName = city.optString("title");
        activity.tv_city.setText(activity.cityName);
    }
}
