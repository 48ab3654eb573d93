/*
 * Mirror of the cash click: selects WeChat as the pay method and checks its button while
 * unchecking cash.
 */
package core.app.base.common.order.pay;

import android.view.View;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

/**
 * 微信支付：选中微信，取消现金。
 */
public class WechatClickListener implements View.OnClickListener {

    public OrderPayV1Activity activity;

    public WechatClickListener(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payMethod = activity.wechatMode;
        // payMode is left alone while it equals confirmMode, and only payMethod changes.
        if (!activity.confirmMode.equals(activity.payParams.payMode)) {
            activity.payParams.payMode = activity.wechatMode;
        }
        activity.rb_weixin.setChecked(true);
        activity.rb_xianjin.setChecked(false);
    }
}
