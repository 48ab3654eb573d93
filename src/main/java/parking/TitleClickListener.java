package parking;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.park.view.ParkTitleView;
import app.baf.com.quavirio.bdnavi.MapViewActivity;
import app.util.NavigationUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The park's place on its header card, picked by the index. 0: the navigation link starts AMap's
 * navigation to the park where AMap is installed, else shows the park on the map. 1 (the address)
 * and 2 (the name) show the park on the map.
 */
public class TitleClickListener implements View.OnClickListener {

    public final ParkTitleView view;
    public final JSONObject park;
    public final int index;

    public TitleClickListener(ParkTitleView view, JSONObject park, int index) {
        this.view = view;
        this.park = park;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index == 0 && NavigationUtils.isAmapInstalled()) {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(NavigationUtils.buildNaviUri(park.optString("amap_lat"), park.optString("amap_lon")))));
            return;
        }
        Intent intent = new Intent(view.getContext(), MapViewActivity.class);
        intent.putExtra("map_lat", park.optString("map_lat"));
        intent.putExtra("map_lon", park.optString("map_lon"));
        intent.putExtra("map_alat", park.optString("amap_lat"));
        intent.putExtra("map_alon", park.optString("amap_lon"));
        intent.putExtra("addr", park.optString("map_address"));
        intent.putExtra("cityName", park.optString("city_name"));
        JSONArray photos = park.optJSONArray("map_photo");
        if (photos != null && photos.length() > 0) {
            intent.putExtra("photo", photos.optString(0));
        }
        intent.putExtra("parkTitle", park.optString("map_title"));
        intent.putExtra("parkTime", park.optString("map_time"));
        view.getContext().startActivity(intent);
    }
}
