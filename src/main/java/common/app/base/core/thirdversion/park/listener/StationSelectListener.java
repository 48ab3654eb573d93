/*
 * Applies a chosen station. It stores the id and title in the activity and shows the title. It
 * then requests parks, passing whether the id is "0", the all-stations entry.
 */
package common.app.base.core.thirdversion.park.listener;

import app.baf.com.quavirio.thirdVersion.park.view.ParkStationActivity;

import common.app.base.core.thirdversion.station.bean.StationListBean;

/**
 * A chosen station: its parks are shown, all of the city's for "全部".
 */
public class StationSelectListener {

    public ParkStationActivity activity;

    public StationSelectListener(ParkStationActivity activity) {
        this.activity = activity;
    }

    public void onStationSelected(StationListBean.Station station) {
        activity.stationId = station.id;
        activity.stationName = station.title;
        activity.tv_station.setText(station.title);
        // Station id must be non-null, since equals is called on it.
        ParkStationActivity.requestParks(activity, station.id, station.id.equals("0"));
    }
}
