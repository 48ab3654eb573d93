/*
 * Handles clicks on several views of the order form; the int action given at construction picks
 * the branch. Most branches call the OrderActivity's own methods or launchers. Branch 12 submits
 * the shared OrderInfo through an OrderInfoListener in mode 6. Branch 18 opens the coupon page
 * through couponLauncher. Branch 3 builds a cost summary from the last price preview stored on
 * OrderInfo.
 */
package order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.order3.OrderActivity;
import app.baf.com.quavirio.thirdVersion.main.view.WebViewActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.coupon.OrderCouponActivity;
import app.config.AppConfig;

import dialog.ConfirmDialog;

import model.ContactInfo;
import model.OrderInfo;
import model.OrderInfoListener;

import org.json.JSONObject;

/**
 * 预约表单（order3）的点击：1 停车/取车时间，2 车辆，3 费用明细，12 提交预约，18 优惠券，
 * 4 班车时间，19 服务保障说明，20 关闭（同返回）。
 */
public class OrderClickListener implements View.OnClickListener {

    public final OrderActivity activity;
    public final int action;

    public OrderClickListener(Activity activity, int action) {
        this.activity = (OrderActivity) activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Read once here, but only branches 3, 12 and 18 use it.
        OrderInfo orderInfo = activity.orderInfo;
        switch (action) {
            case 1:
                activity.openCalendarSelect();
                break;
            case 2:
                activity.openCarManagement();
                break;
            case 3:
                showCostDetail(orderInfo);
                break;
            case 4:
                activity.requestShuttleBus();
                break;
            case 12:
                new OrderInfoListener(orderInfo, 6).submit();
                break;
            case 18:
                ContactInfo contact = orderInfo.orderParams.contactInfo;
                // The current coupon code and title go with the park, city, service type and lot
                // type, so the coupon page starts from the present selection.
                Intent intent = new Intent(activity, OrderCouponActivity.class)
                        .putExtra("coupon_code", contact.couponCode)
                        .putExtra("service_type", contact.serviceType)
                        .putExtra("park_lot_type", contact.parkLotType)
                        .putExtra("couponTitle", orderInfo.orderParams.couponHint)
                        .putExtra("park_id", contact.parkId)
                        .putExtra("city_id", contact.cityId);
                activity.couponLauncher.launch(intent);
                break;
            case 19:
                activity.startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("title", "服务保障")
                        .putExtra("url", AppConfig.baseUrl + "wap/index/serviceguarantee"));
                break;
            case 20:
                // Close does the same as the back key, so any prompt onBackPressed shows also
                // appears here.
                activity.onBackPressed();
                break;
        }
    }

    /** 费用明细：车场费用、优惠券和应付 */
    public final void showCostDetail(OrderInfo orderInfo) {
        // No dialog appears until a preview holding order_price has arrived.
        JSONObject price = orderInfo.priceJson == null ? null : orderInfo.priceJson.optJSONObject("order_price");
        if (price == null) {
            return;
        }
        // Amounts are in cents and divided as floats. For example, 12050 shows as 120.5 and a
        // missing field shows as 0.0. The payable line comes from orderInfo.payPrice, not from
        // order_price.
        String text = "停车费用：¥" + price.optLong("before_discount_total_price") / 100f
                + "\n优惠券：-¥" + price.optLong("coupon_price") / 100f
                + "\n会员优惠：-¥" + price.optLong("member_discount_price") / 100f
                + "\n应付：¥" + orderInfo.payPrice / 100f;
        // The title, message and button are set after show().
        ConfirmDialog dialog = new ConfirmDialog(activity, 1);
        dialog.show();
        dialog.setTitle("费用明细");
        dialog.setMessage(text);
        dialog.setSingleButton("我知道了");
    }
}
