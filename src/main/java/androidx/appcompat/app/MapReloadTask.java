/*
 * Kind 5 reloads the map web page, starts the view's fetchTask on a new thread and reposts itself
 * every three seconds.
 */
package androidx.appcompat.app;

import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderMapViewForTDT;

/**
 * 应用自己的合成任务（被混淆进了这个包名，构造参数选分支）：5 地图网页重新加载，
 * 读到最近一次的车辆位置，并在后台再请求一次；视图在窗口上时每3秒一次。
 */
public class MapReloadTask implements Runnable {
    public final int kind;
    public final Object host;

    public MapReloadTask(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                OrderMapViewForTDT view = (OrderMapViewForTDT) host;
                // Once the view leaves its window, the chain stops, because no further post is
                // made.
                if (!view.isAttachedToWindow()) {
                    return;
                }
                view.webView.reload();
                new Thread(view.fetchTask).start();
                view.postDelayed(this, 3000);
                break;
            }
            default:
                break;
        }
    }
}
