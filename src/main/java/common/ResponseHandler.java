package common;

import app.baf.com.quavirio.FourthVersion.home2.MainActivity;
import app.net.ApiCallback;
import app.util.UserPrefs;

import contact.ContactInfo;

import listener.RotationChartListener;

import org.json.JSONObject;

/**
 * Answers of the five-tab screen through its presenter. 0: the parks' activity chart, for the
 * presenter's listener. 1: whether the account is locked ("0"), kept as the screen state; a locked
 * account shows its countdown.
 */
public class ResponseHandler implements ApiCallback {

    public final ContactInfo presenter;
    public final int index;

    public ResponseHandler(ContactInfo presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null || data.optInt("code") != 200) {
            return;
        }
        MainActivity activity = (MainActivity) presenter.view;
        if (index == 0) {
            if (presenter.listener != null) {
                ((RotationChartListener) presenter.listener).onChart(data.optJSONArray("data"));
            }
        } else if (index == 1) {
            JSONObject body = data.optJSONObject("data");
            String state = body == null ? "1" : body.optString("screen_state", "1");
            UserPrefs.getInstance().put(activity, "screen_state", state);
            if (state.equals("0")) {
                activity.checkScreenState();
            }
        }
    }
}
