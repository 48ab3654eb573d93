/*
 * Turns taps on the park page's buttons into actions, with the constructor's index choosing the
 * branch. Each tap reads the activity's fields at tap time, so before the park details arrive the
 * share text is empty and the calendar order holds only the times. The calendar branch also reads
 * the shared times from the ParkTimeManager singleton.
 */
package t3;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.control.CalendarSelectActivity;
import app.config.AppConfig;
import app.dialog.CallServiceDialog;
import app.popup.SharePopup;

import org.json.JSONObject;

import parktime.ParkTimeManager;
import utils.JsonUtils;

/**
 * The park page's buttons, picked by the index. 0 back and 3 close; 1 the customer service call;
 * 2 shares the park (through WeChat); 4 the times open the calendar, whose answer comes to the
 * page's result callback.
 */
public class ParkClickListener implements View.OnClickListener {

    public final ParkInfoActivity activity;
    public final int index;

    public ParkClickListener(ParkInfoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // An index outside 0 to 4 matches no case, so the tap does nothing.
        switch (index) {
            case 0:
            case 3:
                activity.finish();
                break;
            case 1:
                new CallServiceDialog(activity, "如有疑问，请联系客服咨询。").show();
                break;
            case 2:
                SharePopup share = new SharePopup(activity);
                share.title = activity.parkName;
                // parkData is null until the park details arrive, so the share description falls
                // back to an empty string instead of throwing.
                share.description = activity.parkData == null ? "" : activity.parkData.optString("map_address");
                share.setShareUrl(AppConfig.AppLinks.appShareUrl);
                share.showAt(activity.scrollView);
                break;
            case 4:
                JSONObject orderJson = new JSONObject();
                // JSONObject.put with a null value removes the key, so a time that was never
                // chosen is left out of the order.
                JsonUtils.put(orderJson, "plan_park_time", ParkTimeManager.getInstance().parkTime);
                JsonUtils.put(orderJson, "plan_pick_time", ParkTimeManager.getInstance().pickTime);
                // Without park data only the two times are sent; the city, park and charge type
                // keys are absent.
                if (activity.parkData != null) {
                    JsonUtils.put(orderJson, "city_id", activity.parkData.optString("map_city"));
                    JsonUtils.put(orderJson, "park_id", activity.parkData.optString("map_id"));
                    JsonUtils.put(orderJson, "charge_type", activity.parkData.optString("charge_type"));
                }
                // The order travels as a JSON string extra, and the reply goes to the activity's
                // resultLauncher, not back to this listener.
                activity.resultLauncher.launch(new Intent(activity, CalendarSelectActivity.class)
                        .putExtra("orderJson", orderJson.toString()));
                break;
        }
    }
}
