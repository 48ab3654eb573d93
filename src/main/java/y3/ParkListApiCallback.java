/*
 * One class takes several kinds of answers, and the index chosen at construction decides which
 * branch runs; answers meant for another index are ignored. The station answer leads to the
 * activity's station setup and campaign card request. The calendar answer resets paging and
 * reloads. Each park page is appended to the activity's shared items list, which the adapter reads
 * directly.
 */
package y3;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.baf.com.quavirio.FourthVersion.parkList3.ParkList4Activity;
import app.net.ApiCallback;
import app.util.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import parktime.ParkTimeManager;

/**
 * The park list's answers, picked by the index. 0: the city's stations of the site type came; the
 * station the list was opened for (else the first) is shown, and the city's campaign card asked
 * for. 2: new park and pick-up times came back from the calendar; the list starts again. 3: a page
 * of parks came; it is added to the list, and an empty first page shows the no-park view.
 */
public class ParkListApiCallback implements ApiCallback, ActivityResultCallback<ActivityResult> {

    public final ParkList4Activity activity;
    public final int index;

    public ParkListApiCallback(ParkList4Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // A good answer needs HTTP 200 and a body whose own code is 200; anything else counts as
        // failure.
        boolean ok = statusCode == 200 && data != null && data.optInt("code") == 200;
        if (index == 0) {
            JSONArray stations = ok ? data.optJSONArray("data") : null;
            // Failure and an empty list end the same way: the veil lifts and the no-park view
            // shows.
            if (stations == null || stations.length() == 0) {
                activity.recyclerView.unVeil();
                activity.noCarView.setVisibility(View.VISIBLE);
                return;
            }
            JSONObject station = stations.optJSONObject(0);
            // The last station whose stationID matches wins; with no match, e.g. an unknown id,
            // the first station stays chosen.
            for (int i = 0; i < stations.length(); i++) {
                if (stations.optJSONObject(i).optString("stationID").equals(activity.stationId)) {
                    station = stations.optJSONObject(i);
                }
            }
            activity.onSiteSelected(station);
            activity.loadCollection();
        } else if (index == 3) {
            // Both the refresh and the load-more spinners stop, and the veil lifts, even on
            // failure.
            activity.refreshLayout.finishRefresh();
            activity.refreshLayout.finishLoadMore();
            activity.recyclerView.unVeil();
            if (!ok) {
                return;
            }
            JSONObject body = data.optJSONObject("data");
            JSONArray parks = body == null ? null : body.optJSONArray("park_list");
            if (parks != null) {
                for (int i = 0; i < parks.length(); i++) {
                    activity.items.add(parks.optJSONObject(i));
                }
            }
            // Judged on all pages loaded so far, so only a first page without parks shows the
            // no-park view.
            boolean empty = activity.items.isEmpty();
            activity.noCarView.setVisibility(empty ? View.VISIBLE : View.GONE);
            activity.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            ParkListAdapter adapter = (ParkListAdapter) activity.recyclerView.getRecyclerView().getAdapter();
            // The adapter is made on the first page and shares activity.items, so later pages only
            // call refresh.
            if (adapter == null) {
                adapter = new ParkListAdapter(0);
                adapter.items = activity.items;
                adapter.listener = activity;
                activity.recyclerView.setAdapter(adapter);
            }
            adapter.refresh();
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (index != 2 || result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        ParkTimeManager times = ParkTimeManager.getInstance();
        times.parkTime = result.getData().getStringExtra("park_time");
        times.pickTime = result.getData().getStringExtra("pick_time");
        times.startDate = times.parkTime;
        times.endDate = times.pickTime;
        activity.parkTimeView.setText(DateUtils.formatTime(times.startDate, "MM-dd HH:mm"));
        activity.pickTimeView.setText(DateUtils.formatTime(times.endDate, "MM-dd HH:mm"));
        try {
            // A failed day count is swallowed, leaving the previous day label in place.
            activity.parkDayView.setText(String.format("预计%d天", DateUtils.calculateDayDiff(times.startDate, times.endDate, "1")));
        } catch (Exception ignored) {
        }
        // Page and list are reset before loading, so the first new page replaces the old parks.
        activity.page = 1;
        activity.items.clear();
        activity.loadParkList();
    }
}
