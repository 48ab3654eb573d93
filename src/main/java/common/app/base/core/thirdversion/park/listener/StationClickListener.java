/*
 * On click, shows the activity's station adapter as a dialog list. A tapped row's position goes to
 * the adapter's select, which hands the station at that position to its StationSelectListener, if
 * one is set. Position 0 is always "全部".
 */
package common.app.base.core.thirdversion.park.listener;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.baf.com.quavirio.thirdVersion.park.view.ParkStationActivity;

/**
 * Offers the city's stations to choose from.
 */
public class StationClickListener implements View.OnClickListener {

    public ParkStationActivity activity;

    public StationClickListener(ParkStationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setTitle("选择车站")
                .setAdapter(activity.stationAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.stationAdapter.select(which);
                    }
                })
                .show();
    }
}
