/*
 * Toggles the points switch when its amount label is clicked. The switch's own listener then
 * changes the points discount, so both controls go through one path.
 */
package core.app.base.common.order.pay;

import android.view.View;
import android.widget.Switch;

import app.baf.com.quavirio.R;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

/**
 * 积分抵扣金额：点它同点开关。
 */
public class PointSellClickListener implements View.OnClickListener {

    public OrderPayV1Activity activity;

    public PointSellClickListener(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((Switch) activity.findViewById(R.id.switch_point)).toggle();
    }
}
