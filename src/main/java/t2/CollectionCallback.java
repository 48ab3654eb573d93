package t2;

import app.baf.com.quavirio.FourthVersion.parkList3.ParkList4Activity;
import app.net.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The campaigns of the park list's city (10): the first one is shown as the list's card, none
 * hides it.
 */
public class CollectionCallback implements ApiCallback {

    public final ParkList4Activity activity;
    public final int index;

    public CollectionCallback(ParkList4Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null || data.optInt("code") != 200) {
            return;
        }
        JSONArray cards = data.optJSONArray("data");
        ParkList4Activity.bindCard(activity, cards == null ? null : cards.optJSONObject(0));
    }
}
