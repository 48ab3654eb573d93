/*
 * Clears the park-search history by writing an empty string to the search_park_list preference and
 * only then calling the view's setJson; the stored index is not consulted.
 */
package a4;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.parkList3.view.ParkListHistoryView;

import prefs.PrefsUtil;

/**
 * 历史记录的“清空”（ParkListHistoryView, 0）：清掉车场搜索的历史，列表随之清空。
 */
public class HistoryClearListener implements View.OnClickListener {

    public final ParkListHistoryView view;
    public final int index;

    public HistoryClearListener(ParkListHistoryView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        PrefsUtil.put(view.getContext(), "search_park_list", "");
        view.setJson();
    }
}
