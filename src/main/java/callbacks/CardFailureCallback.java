/*
 * Fills the failed-card screen from the server answer. A non-empty card_list goes into a new
 * JsonItemAdapter and the list shows; otherwise the empty notice shows and the list hides.
 */
package callbacks;

import android.view.View;

import a5.JsonItemAdapter;

import app.baf.com.quavirio.FourthVersion.AnnualCard.CardFailureActivity;
import app.net.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer to the failed-card list: the cards fill the list, and with none the empty notice
 * shows instead.
 */
public class CardFailureCallback implements ApiCallback {

    public final CardFailureActivity activity;
    public final int index;

    public CardFailureCallback(CardFailureActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        JSONArray cards = null;
        // A failed request, a non-200 code and a missing data object all leave cards null, so they
        // get the same empty state as an empty list.
        if (statusCode == 200 && data != null && data.optInt("code") == 200) {
            JSONObject body = data.optJSONObject("data");
            cards = body == null ? null : body.optJSONArray("card_list");
        }
        if (cards == null || cards.length() == 0) {
            activity.noCouponText.setVisibility(View.VISIBLE);
            activity.cardRecyclerView.setVisibility(View.GONE);
            return;
        }
        // Both visibilities are set each time, so a later answer can switch the screen from empty
        // back to the list.
        activity.noCouponText.setVisibility(View.GONE);
        activity.cardRecyclerView.setVisibility(View.VISIBLE);
        activity.cardRecyclerView.setAdapter(new JsonItemAdapter(cards, 29));
    }
}
