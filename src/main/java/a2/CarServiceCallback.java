/*
 * Opens the chosen hot-search entry by passing the clicked data, which must be a JSONObject, with
 * the held view's context to HistoryItemListener.open.
 */
package a2;

import android.view.View;

import o5.ItemSelectListener;

import org.json.JSONObject;

import t5.HistoryItemListener;

/**
 * 热门搜索（ParkListHotView, 1）点了一个：打开该站点（或车场），与搜索结果相同。
 */
public class CarServiceCallback implements ItemSelectListener {

    public final View view;
    public final int index;

    public CarServiceCallback(View view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onItemClick(int position, Object data) {
        HistoryItemListener.open(view.getContext(), (JSONObject) data);
    }
}
