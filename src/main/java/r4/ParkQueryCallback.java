package r4;

import android.text.TextUtils;

import app.baf.com.quavirio.FourthVersion.parkList.ParkListActivity;

import z3.ParkListState;

/**
 * Told when a park query of a screen has been answered, picked by the index. 15: the older park
 * list shows its station as the title and stops its refresh and load-more spinners.
 */
public class ParkQueryCallback {

    public final ParkListActivity activity;
    public final int index;

    public ParkQueryCallback(ParkListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void onQuery(ParkListState query) {
        switch (index) {
            case 15:
                if (!TextUtils.isEmpty(query.terminalTitle)) {
                    activity.titleText.setText(query.terminalTitle);
                }
                activity.isFirstLoad = false;
                activity.refreshLayout.finishRefresh();
                activity.refreshLayout.finishLoadMore();
                break;
        }
    }
}
