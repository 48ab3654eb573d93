package edit;

import app.baf.com.quavirio.FourthVersion.editOrder.EditSelfOrderActivity;
import app.popup.DateTimePickerPopup;
import app.popup.ItemListPopup;
import app.util.DateUtils;

/**
 * Choices on the self-park order edit screen: a return terminal from its list, or a new park time
 * from the picker; both go into the edit and the price is asked again.
 */
public class PickerCallback implements ItemListPopup.ItemChosenListener, DateTimePickerPopup.DateTimeCallback {

    public final EditSelfOrderActivity activity;

    public PickerCallback(EditSelfOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(boolean chosen, String id, String title, String airDefault) {
        activity.backTerminalId = id;
        activity.views.tvBackTerminal.setText(title);
        activity.editRequest.putString("back_terminal_id", id);
    }

    @Override
    public void onPicked(int type, String date, String time) {
        String picked = date + " " + time + ":00";
        activity.planParkTime = picked;
        try {
            activity.views.tvParkTime.setText(DateUtils.formatShortFromString(picked));
            activity.views.tvPark1.setText(DateUtils.getWeekdayFromString(picked) + "/停车");
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.editRequest.putString("plan_park_time", picked);
        activity.requestPreview();
    }
}
