package androidx.appcompat.app;

import app.baf.com.quavirio.FourthVersion.editOrder.EditSelfOrderActivity;
import app.popup.DateTimePickerPopup;
import app.util.DateUtils;

/**
 * A time picked on the self-park order edit screen (24): the new pick-up time goes into the edit
 * and the price is asked again.
 */
public class SelfOrderPickTimeCallback implements DateTimePickerPopup.DateTimeCallback {

    public final int index;
    public final EditSelfOrderActivity activity;

    public SelfOrderPickTimeCallback(int index, EditSelfOrderActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onPicked(int type, String date, String time) {
        String picked = date + " " + time + ":00";
        activity.planPickTime = picked;
        try {
            activity.views.tvPickTime.setText(DateUtils.formatShortFromString(picked));
            activity.views.tvPick1.setText(DateUtils.getWeekdayFromString(picked) + "/取车");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.editRequest.putString("plan_pick_time", picked);
        activity.requestPreview();
    }
}
