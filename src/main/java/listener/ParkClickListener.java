/*
 * Switches the service / hot park panel between its two tabs and forwards the "check more" tap.
 * Each instance is bound to one button by its index, and the tab branches keep three things in
 * step: the tab check marks, which of the two lists is shown, and view.currentTab.
 */
package listener;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.order3.view.HotParkServiceView;

/**
 * 服务与热门车场面板的点击：0 查看更多，1 服务页签，2 热门车场页签。
 */
public class ParkClickListener implements View.OnClickListener {

    public final HotParkServiceView view;
    public final int index;

    public ParkClickListener(HotParkServiceView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                if (view.handler != null) {
                    // Passes the tab that is showing, 0 for services and 1 for hot parks, so the
                    // handler knows which list to expand; when no handler is set the tap does
                    // nothing.
                    view.handler.onCheckMore(view.currentTab);
                }
                break;
            case 1:
                view.firstTab.setCheckButton(true);
                view.secondTab.setCheckButton(false);
                view.serviceList.setVisibility(View.VISIBLE);
                view.parkList.setVisibility(View.GONE);
                // Must match the visible list, since the check-more branch reads currentTab.
                view.currentTab = 0;
                break;
            case 2:
                view.firstTab.setCheckButton(false);
                view.secondTab.setCheckButton(true);
                view.serviceList.setVisibility(View.GONE);
                view.parkList.setVisibility(View.VISIBLE);
                view.currentTab = 1;
                break;
        }
    }
}
