/*
 * Shows the loading hud before asking the page to submit its pay split, so the hud is up while the
 * request runs.
 */
package core.app.base.common.order.pay;

import android.view.View;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

/**
 * 点击支付：提交本单的支付方式与各项抵扣。
 */
public class PayClickListener implements View.OnClickListener {

    public OrderPayV1Activity activity;

    public PayClickListener(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressHud.showWithStatus("正在加载...");
        activity.submitPaymentSet();
    }
}
