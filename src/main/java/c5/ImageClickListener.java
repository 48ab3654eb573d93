/*
 * Starts the promotion screen for a park list card, handing it the card's activity_url under
 * "address" and the card's title under "title".
 */
package c5;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.parkList3.ParkList4Activity;
import app.baf.com.quavirio.control.PromotionActivity;

import org.json.JSONObject;

/**
 * The campaign picture of the park list (9): opens the campaign's page.
 */
public class ImageClickListener implements View.OnClickListener {

    public final int index;
    public final ParkList4Activity activity;
    public final JSONObject card;

    public ImageClickListener(int index, ParkList4Activity activity, JSONObject card) {
        this.index = index;
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // A missing card, or one with no activity_url, does nothing, so no page opens without an
        // address.
        if (card == null || card.optString("activity_url").isEmpty()) {
            return;
        }
        activity.startActivity(new Intent(activity, PromotionActivity.class)
                .putExtra("address", card.optString("activity_url"))
                .putExtra("title", card.optString("title")));
    }
}
