/*
 * Stores the picked pick-up time on the fragment's new order as the date, a space, the picker's
 * "HH:mm" and ":00"; unlike ParkTimeListener, it updates no label.
 */
package common.app.shared.core.page.home.view;

import app.baf.com.quavirio.thirdVersion.main.view.Home2Fragment;

import app.popup.DateTimePickerPopup;

/**
 * The picked pick-up time goes into the new order.
 */
public class ReturnTimeListener implements DateTimePickerPopup.DateTimeCallback {

    public Home2Fragment fragment;

    public ReturnTimeListener(Home2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPicked(int type, String date, String hour) {
        String time = date + " " + hour + ":00";
        fragment.newOrder.pickTime = time;
    }
}
