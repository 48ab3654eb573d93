/*
 * Opens the membership purchase page on click without finishing the pay page, so the user comes
 * back to this order afterwards.
 */
package core.app.base.common.order.pay;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

/**
 * 升级会员：打开购买会员页。
 */
public class MemberUpgradeClickListener implements View.OnClickListener {

    public OrderPayV1Activity activity;

    public MemberUpgradeClickListener(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Vip2Activity.class));
    }
}
