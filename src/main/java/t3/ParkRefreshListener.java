/*
 * Reloads the park details when the park page is pulled down.
 */
package t3;

import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pulling the park page down loads the park again.
 */
public class ParkRefreshListener implements OnRefreshListener {

    public final ParkInfoActivity activity;

    public ParkRefreshListener(ParkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The indicator is not stopped here; ParkInfoHandler's branch 9 calls finishRefresh when
        // the details answer comes.
        activity.loadMapDetail();
    }
}
