/*
 * Opens MapViewActivity with the loaded order's park. It passes both coordinate pairs
 * (getLat/getLon and the getAmap pair), the address, city, title and time.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.bdnavi.MapViewActivity;

import app.model2.MapInfo;

/**
 * Opens the park on the map, from where a map app can navigate there.
 */
public class NavigationClickListener implements View.OnClickListener {

    public OrderInfoActivity activity;

    public NavigationClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before the detail loads there is no park, so the tap is ignored.
        if (activity.orderData == null) {
            return;
        }
        MapInfo park = activity.orderData.park;
        Intent intent = new Intent(activity, MapViewActivity.class);
        intent.putExtra("map_lat", park.getLat());
        intent.putExtra("map_lon", park.getLon());
        intent.putExtra("map_alat", park.getAmapLat());
        intent.putExtra("map_alon", park.getAmapLon());
        intent.putExtra("addr", park.getAddress());
        intent.putExtra("cityName", park.getCity());
        // Only the first photo is passed; a park with no photos sends an empty string.
        intent.putExtra("photo", park.getPhotos().size() >= 1 ? park.getPhotos().get(0) : "");
        intent.putExtra("parkTitle", park.getTitle());
        intent.putExtra("parkTime", park.getTime());
        activity.startActivity(intent);
    }
}
