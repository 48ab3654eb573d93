/*
 * Adds the balance deduction under key 1 of the page's discountMap when the balance switch turns
 * on, removes it when the switch turns off, and then has the page recompute its amounts.
 */
package core.app.base.common.order.pay;

import android.widget.CompoundButton;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

/**
 * 账户余额抵扣：选中时余额参与抵扣（重算时取余额与待付金额中较小者）。
 */
public class AccountCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public OrderPayV1Activity activity;

    public AccountCheckedListener(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The full userMoney is stored here, and this listener does no capping of its own.
            activity.discountMap.put(1, activity.userMoney);
        } else {
            activity.discountMap.remove(1);
        }
        activity.recalculateAmount();
    }
}
