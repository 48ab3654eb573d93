/*
 * Routes clicks from several booking-page views to Order2Activity; kind, given at construction,
 * picks the action. Any kind other than 0, 1 or 2 is ignored.
 */
package orderhelper;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.order2.Order2Activity;

/**
 * 预订页的点击，构造参数选分支：0 车场一栏的关闭，与返回键一样先确认再离开；1 底部“费用明细”，
 * 打开费用说明；2 底部“提交预约”，提交订单。
 */
public class ClickActionListener implements View.OnClickListener {

    public final Order2Activity activity;
    public final int kind;

    public ClickActionListener(Order2Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // The cost detail reuses the coupon view's own click handling by passing its
                // checkMoneyText view as if that view had been tapped.
                activity.couponView.onClick(activity.couponView.checkMoneyText);
                break;
            case 2:
                activity.commitOrder();
                break;
            default:
                break;
        }
    }
}
