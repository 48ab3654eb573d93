/*
 * Handles two clicks on the booking-finished page, chosen by kind; other kinds do nothing.
 */
package a3;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.order2.OrderFinishActivity;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;

/**
 * 车位预订成功页的点击，构造参数选分支：0 查看订单，打开订单详情并关掉本页；1 会员一栏，打开会员页。
 */
public class ViewClickListener implements View.OnClickListener {

    public final OrderFinishActivity activity;
    public final int kind;

    public ViewClickListener(OrderFinishActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // The order id is read from the activity at click time, and the page finishes after
            // the new screen starts, so back does not return to it.
            activity.startActivity(new Intent(activity, OrderInfo1Activity.class).putExtra("orderID", activity.orderId));
            activity.finish();
        } else if (kind == 1) {
            activity.startActivity(new Intent(activity, Vip2Activity.class).putExtra("isMain", true));
        }
    }
}
