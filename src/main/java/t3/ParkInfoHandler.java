package t3;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.weiget.FadingScrollView;
import app.net.ApiCallback;
import app.util.DateUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import parktime.ParkTimeManager;

/**
 * The park page's answers, picked by the index. 0: the login screen came back; the page loads
 * again. 1: the park's first comments came (on failure the reviews are hidden). 3: the page was
 * scrolled; the label of the part on top is marked. 4: the park's lots came: the booking cards and
 * the header's lot price. 6: the parks of the park's first terminal came, shown as recommended
 * (on failure they are hidden); the page shows. 7: new park and pick-up times came back from the
 * calendar; the page loads again. 9: the park came: its header, photos, services and notes, then
 * its comments, lots and the terminal's other parks are asked for; without it the page says so.
 */
public class ParkInfoHandler implements ApiCallback, ActivityResultCallback<ActivityResult>, FadingScrollView.ScrollHandler {

    public final ParkInfoActivity activity;
    public final int index;

    public ParkInfoHandler(ParkInfoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        boolean ok = statusCode == 200 && data != null && data.optInt("code") == 200;
        switch (index) {
            case 1:
                JSONArray comments = ok ? data.optJSONArray("data") : null;
                if (comments == null || activity.parkData == null) {
                    activity.appraiseView.setVisibility(View.GONE);
                    break;
                }
                ArrayList<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < comments.length(); i++) {
                    list.add(comments.optJSONObject(i));
                }
                activity.appraiseView.setVisibility(View.VISIBLE);
                activity.appraiseView.setJsonData(list, activity.parkData);
                activity.titleView.setAppraise(comments);
                break;
            case 4:
                JSONArray lots = ok ? data.optJSONArray("data") : null;
                if (lots == null || lots.length() == 0 || activity.parkData == null) {
                    break;
                }
                activity.parkArray = lots;
                activity.titleView.setJsonData(lots.optJSONObject(0), activity.parkData);
                activity.titleView.setJsonDataLot(lots, lots.optJSONObject(0).optString("id"));
                activity.orderView.itemContainer.removeAllViews();
                activity.orderView.setJsonData(lots, activity.parkData, activity.fastIntoFlag);
                break;
            case 6:
                JSONArray parks = ok ? data.optJSONArray("data") : null;
                activity.veilLayout.hideVeil();
                if (parks == null) {
                    activity.recommendView.setVisibility(View.GONE);
                    break;
                }
                JSONArray others = new JSONArray();
                for (int i = 0; i < parks.length(); i++) {
                    if (!parks.optJSONObject(i).optString("map_id").equals(activity.parkId)) {
                        others.put(parks.optJSONObject(i));
                    }
                }
                activity.recommendView.setVisibility(others.length() == 0 ? View.GONE : View.VISIBLE);
                activity.recommendView.setJsonArray(others);
                break;
            case 9:
                activity.refreshLayout.finishRefresh();
                if (!ok || data.optJSONObject("data") == null) {
                    activity.loadParkByAirport();
                    break;
                }
                JSONObject park = data.optJSONObject("data");
                activity.parkData = park;
                activity.parkName = park.optString("map_title");
                activity.titleText.setText(activity.parkName);
                activity.photoView.setJsonData(park, activity);
                activity.titleView.setJsonData(park);
                activity.serviceView.setJsonData(park);
                activity.webView1.setJsonData(park);
                activity.webView2.setJsonData(park, activity);
                showTimes(activity);
                activity.loadComments();
                activity.loadParkLots();
                activity.loadParkByAirport();
                break;
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (index == 7) {
            if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                return;
            }
            ParkTimeManager times = ParkTimeManager.getInstance();
            times.parkTime = result.getData().getStringExtra("park_time");
            times.pickTime = result.getData().getStringExtra("pick_time");
            times.startDate = times.parkTime;
            times.endDate = times.pickTime;
        }
        // 0 (login) and 7 (times): what the page shows depends on both.
        activity.veilLayout.showVeil();
        activity.loadMapDetail();
    }

    @Override
    public void onScroll(float alpha, int scrollY) {
        if (index != 3) {
            return;
        }
        int top = scrollY + activity.titleBarView.getHeight();
        View[] parts = {activity.orderView, activity.serviceView, activity.appraiseView, activity.recommendView};
        int label = 0;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].getVisibility() == View.VISIBLE && parts[i].getHeight() > 0 && parts[i].getTop() <= top) {
                label = i + 1;
            }
        }
        activity.labelView.setCheck(label);
    }

    /** The times the page's prices are for, from the calendar or the screen before. */
    public static void showTimes(ParkInfoActivity activity) {
        ParkTimeManager times = ParkTimeManager.getInstance();
        if (times.parkTime == null || times.parkTime.isEmpty()) {
            return;
        }
        activity.parkTimeText.setText(DateUtils.formatTime(times.parkTime, "MM-dd HH:mm"));
        activity.pickTimeText.setText(DateUtils.formatTime(times.pickTime, "MM-dd HH:mm"));
        try {
            activity.parkDayText.setText(String.format("共%d天", DateUtils.calculateDayDiff(times.parkTime, times.pickTime, "1")));
        } catch (Exception ignored) {
        }
    }
}
