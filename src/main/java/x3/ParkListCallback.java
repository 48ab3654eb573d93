/*
 * One object serves all of the older park list's listeners, and each path ends in the same step:
 * set the query's page, then ask the activity's park loader for that page with this object as the
 * receiver. Sort, rating and calendar changes edit the shared ParkListState before reloading,
 * while load more only advances the page. onParksLoaded then merges the page into the state's item
 * list, creates or refreshes the adapter, and switches between the list and the no-park view.
 */
package x3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import a4.ParkFilterInterface;
import a5.JsonItemAdapter;

import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.baf.com.quavirio.FourthVersion.parkList.ParkListActivity;
import app.baf.com.quavirio.R;
import app.util.DateUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONObject;

import parktime.ParkTimeManager;

import z3.ParkFilterListener;
import z3.ParkListState;

/**
 * The older park list's callbacks: pull to refresh and load more, the sort and rating tabs, the
 * calendar's answer, the parks the loader brings, and a tap on a park (its description opens).
 */
public class ParkListCallback implements OnRefreshListener, OnLoadMoreListener, ParkFilterInterface, ParkFilterListener,
        ActivityResultCallback<ActivityResult>, ItemSelectListener {

    public final ParkListActivity activity;

    public ParkListCallback(ParkListActivity activity) {
        this.activity = activity;
    }

    /** 从第一页重新加载 */
    public final void reload() {
        // Page 1 tells onParksLoaded to replace the list rather than append to it.
        activity.parkQuery.page = 1;
        activity.parkLoader.loadParks(activity.parkQuery.cityId, activity.parkQuery.siteId, this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request, so the answer for page 2 is appended to page 1.
        activity.parkQuery.page++;
        activity.parkLoader.loadParks(activity.parkQuery.cityId, activity.parkQuery.siteId, this);
    }

    @Override
    public void onSortChanged(String sortKey, String sortOrder) {
        activity.filterView.resetAppraise();
        activity.parkQuery.mapSortType = sortKey;
        activity.parkQuery.sort = sortOrder;
        reload();
    }

    @Override
    public void onAppraiseClick() {
        // 评价：按评价数从多到少
        activity.filterView.allTab.setTextColor(ContextCompat.getColor(activity, R.color.color_101010));
        activity.parkQuery.mapSortType = "score";
        activity.parkQuery.sort = "desc";
        reload();
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled calendar, or one that returns no data, leaves the times and the list as they
        // were.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        ParkTimeManager times = ParkTimeManager.getInstance();
        times.parkTime = result.getData().getStringExtra("park_time");
        times.pickTime = result.getData().getStringExtra("pick_time");
        // The start and end dates are kept equal to the new times, so readers of either pair see
        // the same range.
        times.startDate = times.parkTime;
        times.endDate = times.pickTime;
        activity.timeText.setText(DateUtils.formatTime(times.startDate, "MM月dd日") + " - " + DateUtils.formatTime(times.endDate, "MM月dd日"));
        activity.dayText.setText(String.format("共%d天", DateUtils.daysBetween(times.startDate, times.endDate)));
        reload();
    }

    /** 车场到了：第一页换掉列表，之后的页接在后面；没有车场时显示暂无车场。 */
    public void onParksLoaded(JSONArray parks) {
        ParkListState query = activity.parkQuery;
        if (query.page == 1) {
            query.items.clear();
        }
        for (int i = 0; i < parks.length(); i++) {
            query.items.add(parks.optJSONObject(i));
        }
        if (query.adapter == null) {
            query.adapter = new JsonItemAdapter(7);
            // The adapter shares the state's list, so later pages only need a change notice.
            query.adapter.items = query.items;
            query.adapter.onItemClickListener = this;
            activity.recyclerFrameView.setAdapter(query.adapter);
        } else {
            query.adapter.notifyChanged();
        }
        activity.recyclerFrameView.unVeil();
        // A page of 10 or more parks allows another load; a page of 7, for example, is taken as
        // the last page.
        activity.refreshLayout.setEnableLoadMore(parks.length() >= 10);
        // Checked on the whole list, so an empty later page keeps the parks already shown.
        if (query.items.isEmpty()) {
            activity.noCarView.setVisibility(View.VISIBLE);
            activity.refreshLayout.setVisibility(View.GONE);
        } else {
            activity.noCarView.setVisibility(View.GONE);
            activity.refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, Object data) {
        JSONObject park = (JSONObject) data;
        // The park's map_id is what the description screen receives as its park id.
        activity.startActivity(new Intent(activity, ParkDescriptionActivity.class)
                .putExtra("parkID", park.optString("map_id")));
    }
}
