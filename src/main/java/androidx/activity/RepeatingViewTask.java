/*
 * Two repeating jobs, chosen by kind. The marquee kind scrolls the list two pixels and reposts
 * itself every 16 ms while autoRunEnabled holds, so clearing that flag stops it at its next tick.
 * Kind 21 loops while the map view's running flag holds: it sleeps three seconds, then posts a
 * drive-line request to the view's handler, with the view itself as the request's callback.
 */
package androidx.activity;

import android.util.Log;

import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderMapViewForHuaWei;
import app.baf.com.quavirio.weiget.marqueereCyclerView.MarqueeRecyclerView;
import app.net.ApiClient;
import app.net.UrlRequest;

/**
 * 应用自己的合成任务（被混淆进了这个包名）：跑马灯列表的自动滚动一步；
 * 21 订单地图每3秒请求一次车辆位置。
 */
public class RepeatingViewTask implements Runnable {
    /**
     * This is the kind set by the one-argument constructor; -1 keeps it apart from numbered kinds
     * such as 21.
     */
    public static final int MARQUEE = -1;

    public final Object host;
    public final int kind;

    public RepeatingViewTask(MarqueeRecyclerView host) {
        this.host = host;
        this.kind = MARQUEE;
    }

    public RepeatingViewTask(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case MARQUEE: {
                MarqueeRecyclerView view = (MarqueeRecyclerView) host;
                if (view.autoRunEnabled) {
                    view.scrollBy(0, 2);
                    view.postDelayed(this, 16);
                }
                break;
            }
            case 21: {
                final OrderMapViewForHuaWei view = (OrderMapViewForHuaWei) host;
                // Thread.sleep blocks, so this case must run on its own thread, never the main
                // one. The loop ends when running goes false or the thread is interrupted.
                while (view.running) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        return;
                    }
                    // 请求在主线程发出；订单信息尚未返回时跳过本次请求
                    view.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (view.orderInfoBean == null) {
                                return;
                            }
                            Log.i("OrderMap", "request drive line");
                            UrlRequest request = new UrlRequest(1, "Receptionv2/amap/getdriveline");
                            request.addParam("map_id", view.orderInfoBean.getParkDetail().getMapId());
                            request.addParam("status", "RUNING");
                            ApiClient.getInstance().execute(request, view);
                        }
                    });
                }
                break;
            }
            default:
                break;
        }
    }
}
