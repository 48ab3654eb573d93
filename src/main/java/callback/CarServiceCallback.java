/*
 * Handles the ride service's answer for a park view. With HTTP 200, code 200 and a data object, it
 * opens the web screen at that object's travel_url.
 */
package callback;

import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoWebActivity;
import app.baf.com.quavirio.FourthVersion.park.view.ParkSignServiceView;
import app.net.ApiCallback;
import app.util.ToastUtil;

import org.json.JSONObject;

/**
 * The ride service's answer for a park (25): its booking page opens; a refusal is told.
 */
public class CarServiceCallback implements ApiCallback {

    public final ParkSignServiceView view;
    public final int index;

    public CarServiceCallback(ParkSignServiceView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // A failed request or an empty body ends here without any message.
        if (statusCode != 200 || data == null) {
            return;
        }
        JSONObject ride = data.optJSONObject("data");
        // A non-200 code and a missing data object both show the server's message, which may be an
        // empty string.
        if (data.optInt("code") != 200 || ride == null) {
            ToastUtil.showText(view.getContext(), data.optString("message"));
            return;
        }
        view.getContext().startActivity(new Intent(view.getContext(), CaoCaoWebActivity.class)
                .putExtra("url", ride.optString("travel_url")));
    }
}
