/*
 * On click, posts request 10 to api/city/cities_lists with an empty phone. The reply goes to a new
 * CityListCallback for the same activity, which either settles the city or offers a chooser.
 */
package common.app.base.core.thirdversion.park.listener;

import android.view.View;

import app.baf.com.quavirio.thirdVersion.park.view.ParkStationActivity;

import app.net.ApiClient;
import app.net.JsonParams;

/**
 * Fetches the cities to choose another one from.
 */
public class CityClickListener implements View.OnClickListener {

    public ParkStationActivity activity;

    public CityClickListener(ParkStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JsonParams request = new JsonParams(10, "api/city/cities_lists");
        request.putString("phone", "");
        ApiClient.getInstance().executeJson(request, new CityListCallback(activity));
    }
}
