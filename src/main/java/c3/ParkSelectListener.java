/*
 * Handles three callbacks of the park row. A tap in the pick-up method list checks only that item,
 * then refreshes park info for agent parking or the price otherwise. A shuttle reply stores the
 * first bus time. A picked time is stored, and the shuttle and price are requested again.
 */
package c3;

import app.baf.com.quavirio.FourthVersion.order2.view.SelfTimeParkView;
import app.net.ApiCallback;
import app.popup.DateTimePickerPopup;
import app.util.DateUtils;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预订页车场一栏的三处回调：接送方式列表点选一项（只选这一项，含“代泊”的按代泊下单，再算价）；
 * 班车时刻的回复（记下最早一班的时间，设了返程航站楼时也记下返程）；选好取车时间（记下并重查班车、重新算价）。
 */
public class ParkSelectListener implements ItemSelectListener, ApiCallback, DateTimePickerPopup.DateTimeCallback {

    public final SelfTimeParkView view;

    public ParkSelectListener(SelfTimeParkView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position, Object data) {
        JSONObject item = (JSONObject) data;
        try {
            // Every item's isCheck is rewritten, so exactly one item ends checked; a position
            // outside the list leaves none checked.
            for (int i = 0; i < view.itemList.size(); i++) {
                ((JSONObject) view.itemList.get(i)).put("isCheck", i == position);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        view.adapter.notifyChanged();
        // Set from the tapped item alone, so picking any other item clears it.
        view.shuttleAdded = item.optInt("id") == -3;
        if (item.optString("title").contains("代泊")) {
            view.isAgentPark = true;
            view.refreshParkInfo();
        } else {
            view.isAgentPark = false;
            view.refreshPricing();
        }
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // Both values are cleared before the checks, so a failed or empty reply leaves no stale
        // bus time or station.
        view.shuttleParkTime = "";
        view.stationId = "";
        if (statusCode != 200 || data == null || data.optInt("code") != 200) {
            return;
        }
        JSONArray buses = data.optJSONArray("data");
        if (buses != null && buses.length() > 0) {
            JSONObject first = buses.optJSONObject(0);
            view.shuttleParkTime = first.optString("shuttle_go_time");
            // The station is set only when a return terminal was picked and the first bus has a
            // return time.
            if (!view.backTerminalId.isEmpty() && !first.optString("shuttle_back_time").isEmpty()) {
                view.stationId = view.backTerminalId;
            }
        }
    }

    @Override
    public void onPicked(int type, String date, String time) {
        // The picker gives minutes only, so ":00" completes the seconds, e.g. time 08:30 gives
        // "08:30:00" after the date.
        view.pickTime = date + " " + time + ":00";
        try {
            view.pickTimeView.setText(DateUtils.formatShortFromString(view.pickTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.requestShuttleBus();
        view.refreshPricing();
    }
}
