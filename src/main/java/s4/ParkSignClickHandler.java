package s4;

import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.FourthVersion.park.view.ParkTitleView;
import app.baf.com.quavirio.FourthVersion.parkList3.ParkList4Activity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import parking.SignServiceListener;
import parking.TitleViewHandler;

/**
 * Park screens' handlers, picked by the index. 4: a tap on the detail page's service badges
 * scrolls to the services. 12: the header card passes its badges' tap on to its page. 19: pulling
 * the park list down reloads it from the first page.
 */
public class ParkSignClickHandler implements OnRefreshListener, TitleViewHandler, SignServiceListener {

    public final Object host;
    public final int index;

    public ParkSignClickHandler(Object host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onServiceClick() {
        switch (index) {
            case 4:
                ParkInfoActivity activity = (ParkInfoActivity) host;
                activity.labelView.setCheck(2);
                activity.onLabelClick(2);
                break;
            case 12:
                ParkTitleView titleView = (ParkTitleView) host;
                if (titleView.titleViewHandler != null) {
                    titleView.titleViewHandler.onServiceClick();
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (index == 19) {
            ParkList4Activity activity = (ParkList4Activity) host;
            activity.page = 1;
            activity.items.clear();
            activity.loadParkList();
        }
    }
}
