/*
 * Selects cash as the pay method and checks the cash button while unchecking WeChat, so only one
 * of the two buttons is checked.
 */
package core.app.base.common.order.pay;

import android.view.View;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

/**
 * 现金支付：选中现金，取消微信。
 */
public class CashClickListener implements View.OnClickListener {

    public OrderPayV1Activity activity;

    public CashClickListener(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payMethod = activity.cashMode;
        // While payMode equals confirmMode it is kept as it is, and only payMethod changes.
        if (!activity.confirmMode.equals(activity.payParams.payMode)) {
            activity.payParams.payMode = activity.cashMode;
        }
        activity.rb_weixin.setChecked(false);
        activity.rb_xianjin.setChecked(true);
    }
}
