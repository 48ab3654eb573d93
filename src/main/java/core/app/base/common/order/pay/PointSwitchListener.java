/*
 * Puts key 2 of discountMap from the user's points when the switch turns on and removes it when it
 * turns off, then recomputes the amounts.
 */
package core.app.base.common.order.pay;

import android.widget.CompoundButton;
import android.widget.Switch;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

/**
 * 积分抵扣：100积分抵1元，每单最多5元。
 */
public class PointSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public OrderPayV1Activity activity;
    public Switch switchPoint;

    public PointSwitchListener(OrderPayV1Activity activity, Switch switchPoint) {
        this.activity = activity;
        this.switchPoint = switchPoint;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Integer division and then a cap: 730 points give 7, which is capped to 5, while 250
            // points give 2.
            int money = Integer.parseInt(activity.points) / 100;
            activity.discountMap.put(2, money >= 5 ? 5 : money);
        } else {
            activity.discountMap.remove(2);
        }
        activity.recalculateAmount();
    }
}
