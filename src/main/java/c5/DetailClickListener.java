/*
 * Opens the park map screen for an order's park. The park's coordinates, address, first photo,
 * title and map_time are copied from the order detail into the launching intent.
 */
package c5;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.bdnavi.MapViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按订单详情点的按钮，构造参数选分支：1 预约成功页的“导航”，带着订单车场的位置、地址和照片打开车场导航页。
 */
public class DetailClickListener implements View.OnClickListener {

    public final int kind;
    public final Activity activity;
    public final JSONObject detail;

    public DetailClickListener(int kind, Activity activity, JSONObject detail) {
        this.kind = kind;
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Only kind 1 acts; any other kind ignores the tap.
        if (kind != 1) {
            return;
        }
        JSONObject park = detail.optJSONObject("park");
        // An order without a park object still opens the screen, with each extra an empty string
        // from optString.
        if (park == null) {
            park = new JSONObject();
        }
        JSONArray photos = park.optJSONArray("photos");
        Intent intent = new Intent(activity, MapViewActivity.class);
        intent.putExtra("map_lat", park.optString("map_lat"));
        intent.putExtra("map_lon", park.optString("map_lon"));
        // Two coordinate pairs travel: map_lat/map_lon, and the amap_ pair under map_alat and
        // map_alon.
        intent.putExtra("map_alat", park.optString("amap_lat"));
        intent.putExtra("map_alon", park.optString("amap_lon"));
        intent.putExtra("addr", park.optString("map_address"));
        // With no photos, or an empty array, the photo extra is an empty string rather than
        // absent.
        intent.putExtra("photo", photos != null && photos.length() > 0 ? photos.optString(0) : "");
        intent.putExtra("parkTitle", park.optString("map_title"));
        intent.putExtra("parkTime", park.optString("map_time"));
        activity.startActivity(intent);
    }
}
