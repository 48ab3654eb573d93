/*
 * Runs one of two order-detail actions on whichever thread calls run. ResultListener also runs
 * kind 0 directly to fetch the detail again.
 */
package q3;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

/**
 * 订单详情的延时任务，构造参数选分支：0 请求订单详情（结果回到页面，请求号 1）；1 收起“支付完成”的横幅。
 */
public class DelayedTask implements Runnable {

    public final OrderInfo1Activity activity;
    public final int kind;

    public DelayedTask(OrderInfo1Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Request id 1 lets the activity, which is passed as the callback, tell this
                // answer apart. The order id is read from the activity when the task runs, not
                // when it is built.
                UrlRequest request = new UrlRequest(1, "apiv2/orderV2/detail", UserPrefs.getInstance().getToken(activity));
                request.addParam("order_id", activity.orderId);
                ApiClient.getInstance().send(request, activity, activity);
                break;
            }
            case 1:
                activity.viewPayFinish.setVisibility(View.GONE);
                break;
            // Any other kind does nothing.
            default:
                break;
        }
    }
}
