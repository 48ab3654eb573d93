/*
 * Stores the picked park time on the fragment's new order and writes its day and weekday labels.
 */
package common.app.shared.core.page.home.view;

import app.baf.com.quavirio.thirdVersion.main.view.Home2Fragment;

import app.popup.DateTimePickerPopup;

import common.app.shared.core.util.DateUtil;
/**
 * The picked park time goes into the new order and its labels.
 */
public class ParkTimeListener implements DateTimePickerPopup.DateTimeCallback {

    public Home2Fragment fragment;

    public ParkTimeListener(Home2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPicked(int type, String date, String hour) {
        // The picker's "HH:mm" gains seconds, so "09:30" becomes "<date> 09:30:00", the form
        // DateUtil parses.
        String time = date + " " + hour + ":00";
        fragment.newOrder.parkTime = time;
        // If parsing fails, the order still keeps the new time while the labels keep their old
        // text.
        try {
            fragment.viewHolder.tvParkDay.setText(DateUtil.getDate(time));
            fragment.viewHolder.tvParkWeek.setText(DateUtil.getWeekDay(time) + "/停车");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
