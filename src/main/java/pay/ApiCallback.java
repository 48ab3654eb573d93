package pay;

import app.baf.com.quavirio.FourthVersion.bonus.view.BonusActivity;

import org.json.JSONObject;

/**
 * The points page's answer (11): the user's points from the profile go to the header.
 */
public class ApiCallback implements app.net.ApiCallback {

    public final BonusActivity activity;
    public final int index;

    public ApiCallback(BonusActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode == 200 && data != null && data.optInt("code") == 200) {
            activity.scoreText.setText(data.optJSONObject("data").optString("integral"));
        }
    }
}
