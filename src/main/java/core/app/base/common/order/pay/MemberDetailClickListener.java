/*
 * Opens the member level page on click. The pay page stays on the back stack, unlike with
 * UserHomeClickListener, so going back returns to the order.
 */
package core.app.base.common.order.pay;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.control.VipLevalActivity;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

/**
 * 会员详情：打开会员等级说明。
 */
public class MemberDetailClickListener implements View.OnClickListener {

    public OrderPayV1Activity activity;

    public MemberDetailClickListener(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, VipLevalActivity.class));
    }
}
