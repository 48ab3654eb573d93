/*
 * Handles taps on a BGABanner, with the constructor's type choosing the branch. For type 4 the
 * tapped position indexes banners, and that entry's detail_url and title go to PromotionActivity
 * as the "address" and "title" extras. Any other type does nothing.
 */
package id;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.control.PromotionActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Banner taps; type picks the screen: 4 the pay success page's banners (their detail_url opens as
 * a web page).
 */
public class BannerDelegate implements BGABanner.Delegate<View, Object> {

    public int type;
    public Activity activity;
    public JSONArray banners;

    public BannerDelegate(int type, Activity activity, JSONArray banners) {
        this.type = type;
        this.activity = activity;
        this.banners = banners;
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        switch (type) {
            case 4:
                JSONObject item = banners.optJSONObject(position);
                // A missing entry gives null and a missing detail_url gives an empty string, so
                // either case returns without opening anything, including a position past the
                // array's end.
                if (item == null || item.optString("detail_url").isEmpty()) {
                    return;
                }
                Intent intent = new Intent(activity, PromotionActivity.class);
                intent.putExtra("address", item.optString("detail_url"));
                intent.putExtra("title", item.optString("title"));
                activity.startActivity(intent);
                break;
        }
    }
}
