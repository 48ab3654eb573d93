/*
 * Starts the coupon picker for this order, passing the order id, the currently chosen coupon
 * number, and the order's park and service types taken from data.
 */
package core.app.base.common.order.pay;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;
import app.baf.com.quavirio.control.UseCouponActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.bean.OrderDetail;

/**
 * 选择优惠券：打开本单可用的优惠券，选中的一张在 onActivityResult（请求码1）中取回。
 */
public class CouponUserClickListener implements View.OnClickListener {

    public OrderPayV1Activity activity;
    /**
     * Must hold a loaded order, since onClick reads getOrder() from it.
     */
    public OrderDetail data;

    public CouponUserClickListener(OrderPayV1Activity activity, OrderDetail data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UseCouponActivity.class);
        intent.putExtra("orderID", activity.orderId);
        intent.putExtra("couponCodeID", activity.couponNumber);
        intent.putExtra("park_lot_type", data.getOrder().getParkType());
        intent.putExtra("service_type", data.getOrder().getServiceType());
        // True exactly when a coupon number is already set; for example, "" gives false.
        intent.putExtra("ischeck", !activity.couponNumber.isEmpty());
        activity.startActivityForResult(intent, 1);
    }
}
