/*
 * Kind 22, once the map page has loaded, schedules the view's refreshTask to run three seconds
 * later.
 */
package androidx.appcompat.widget;

import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderMapViewForTDT;

import j4.MapHelper;

/**
 * 应用自己的合成回调（被混淆进了这个包名，构造参数选分支）：22 地图页面准备好后，
 * 3秒后开始定时刷新车辆位置。
 */
public class MapRefreshOnLoad implements MapHelper.LoadCallback {
    public final int kind;
    public final Object host;

    public MapRefreshOnLoad(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onMapLoad() {
        switch (kind) {
            case 22: {
                OrderMapViewForTDT view = (OrderMapViewForTDT) host;
                // Any pending refreshTask is removed first, so a second page load restarts the
                // delay instead of starting a second chain.
                view.removeCallbacks(view.refreshTask);
                view.postDelayed(view.refreshTask, 3000);
                break;
            }
            default:
                break;
        }
    }
}
