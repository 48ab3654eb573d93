package ui;

import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.editOrder.EditHelpOrderActivity;
import app.popup.DateTimePickerPopup;
import app.popup.ItemListPopup;
import app.util.DateUtils;

/**
 * Choices on the valet order edit screen: a return terminal from its list, or a new park time
 * from the picker; both go into the edit and the price is asked again.
 */
public class EditOrderCallback implements ItemListPopup.ItemChosenListener, DateTimePickerPopup.DateTimeCallback {

    public final EditHelpOrderActivity activity;

    public EditOrderCallback(EditHelpOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(boolean chosen, String id, String title, String airDefault) {
        activity.backTerminalId = id;
        ((TextView) activity.viewHolder.backTerminalText).setText(title);
        activity.editRequest.putString("back_terminal_id", id);
    }

    @Override
    public void onPicked(int type, String date, String time) {
        String picked = date + " " + time + ":00";
        activity.planParkTime = picked;
        try {
            ((TextView) activity.viewHolder.parkTimeText).setText(DateUtils.formatShortFromString(picked));
            ((TextView) activity.viewHolder.parkLabelText).setText(DateUtils.getWeekdayFromString(picked) + "/停车");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.editRequest.putString("plan_park_time", picked);
        activity.requestPreview();
    }
}
