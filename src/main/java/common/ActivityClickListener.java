/*
 * Opens the park's poster page. On click it reads the map_unknown object from park; if that object
 * is missing or its pic_url is empty, nothing happens. Otherwise it starts PromotionActivity with
 * pic_url as address and the poster title.
 */
package common;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.control.PromotionActivity;

import org.json.JSONObject;

/**
 * A park's campaign poster on its header card (3): opens the campaign's page.
 */
public class ActivityClickListener implements View.OnClickListener {

    public final int index;
    public final View view;
    public final JSONObject park;

    public ActivityClickListener(int index, View view, JSONObject park) {
        this.index = index;
        this.view = view;
        this.park = park;
    }

    @Override
    public void onClick(View v) {
        JSONObject poster = park.optJSONObject("map_unknown");
        if (poster == null || poster.optString("pic_url").isEmpty()) {
            return;
        }
        // Uses the stored view's context, not the clicked view's.
        view.getContext().startActivity(new Intent(view.getContext(), PromotionActivity.class)
                .putExtra("address", poster.optString("pic_url"))
                .putExtra("title", poster.optString("title")));
    }
}
