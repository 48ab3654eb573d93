package androidx.appcompat.app;

import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.editOrder.EditHelpOrderActivity;
import app.popup.DateTimePickerPopup;
import app.util.DateUtils;

/**
 * A time picked on the valet order edit screen (23): the new pick-up time goes into the edit and
 * the price is asked again.
 */
public class HelpOrderPickTimeCallback implements DateTimePickerPopup.DateTimeCallback {

    public final int index;
    public final EditHelpOrderActivity activity;

    public HelpOrderPickTimeCallback(int index, EditHelpOrderActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onPicked(int type, String date, String time) {
        String picked = date + " " + time + ":00";
        activity.planPickTime = picked;
        try {
            ((TextView) activity.viewHolder.pickTimeText).setText(DateUtils.formatShortFromString(picked));
            ((TextView) activity.viewHolder.pickLabelText).setText(DateUtils.getWeekdayFromString(picked) + "/取车");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.editRequest.putString("plan_pick_time", picked);
        activity.requestPreview();
    }
}
