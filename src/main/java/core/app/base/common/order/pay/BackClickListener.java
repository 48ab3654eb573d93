/*
 * Closes the pay page on click. Unlike PayDialogListener, it sets no result first.
 */
package core.app.base.common.order.pay;

import android.view.View;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

/**
 * 返回：关闭支付页。
 */
public class BackClickListener implements View.OnClickListener {

    public OrderPayV1Activity activity;

    public BackClickListener(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
