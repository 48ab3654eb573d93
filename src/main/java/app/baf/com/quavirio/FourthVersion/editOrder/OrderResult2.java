/*
 * Shows the result of an order. onCreate reads the order id from the launching intent and requests
 * the order detail with flag 1. onResult renders only when flag 1 comes back with status 200, so
 * the flag must change in both places together. It then fills in park time, pick-up time, duration
 * and amount, and chooses which buttons to offer from the amount owed, the order state and the
 * payment status. closePage finishes the activities tracked by AnalyticsInitializer and, if the
 * main screen still exists, switches it to its first tab.
 */
package app.baf.com.quavirio.FourthVersion.editOrder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.home.BAFMainActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import com.flyco.roundview.RoundTextView;

import app.config.AnalyticsInitializer;
import app.model2.OrderDetail;
import app.model2.ParkDuration;
import app.model2.PriceInfo;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.order.ui.detail.OrderDetailResponse;

import listener.ButtonClickListener;

import org.json.JSONObject;


public class OrderResult2 extends BaseActivity implements ApiCallback {

    public RoundTextView payButton;
    public TextView parkView;
    public TextView pickTimeView;
    public TextView moneyView;
    public TextView orderButton;
    public TextView dayView;
    /**
     * Set from the "orderID" intent extra in onCreate and sent as order_id in the detail request.
     */
    public String orderId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registered so closePage can close it together with the other tracked activities through
        // AnalyticsInitializer.finishAll().
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_result2);
        AnalyticsInitializer.init(this);
        parkView = findViewById(R.id.tv_park);
        pickTimeView = findViewById(R.id.tv_pick_time);
        dayView = findViewById(R.id.tv_day);
        moneyView = findViewById(R.id.tv_money);
        payButton = (RoundTextView) findViewById(R.id.btn_pay);
        orderButton = (TextView) findViewById(R.id.btn_order);

        // Each listener gets this activity and an index: 0 for the order button, 1 for the pay
        // button and 2 for the gift icon.
        orderButton.setOnClickListener(new ButtonClickListener(this, 0));
        payButton.setOnClickListener(new ButtonClickListener(this, 1));
        findViewById(R.id.iv_gift).setOnClickListener(new ButtonClickListener(this, 2));
        orderId = getIntent().getStringExtra("orderID");
        getIntent().getStringExtra("version");
        // The first argument, 1, is the flag onResult accepts; any other flag is ignored there.
        UrlRequest request = new UrlRequest(1, "api/orderV2/detail");
        request.addParam("order_id", orderId);
        ApiClient.getInstance().send(request, this, this);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void closePage() {
        AnalyticsInitializer.finishAll();
        if (BAFMainActivity.instance != null) {
            BAFMainActivity.instance.tabLayout.setCurrentTab(0);
        }
    }

    @Override
    public final void onResult(int flag, int status, JSONObject resp) {
        if (status == 200 && flag == 1) {
            OrderDetailResponse responseData = new OrderDetailResponse();
            responseData.parseOrderDetail(resp);

            OrderDetail order = responseData.parkInfo;
            // An empty or zero-date actual park time falls back to the planned time. Both branches
            // keep the first 16 characters, which drops the seconds of a "yyyy-MM-dd HH:mm:ss"
            // value; a shorter string would throw here.
            if (!order.actualParkTime.equals("") && !order.actualParkTime.contains("0000-00-00")) {
                parkView.setText(order.actualParkTime.substring(0, 16));
            } else {
                parkView.setText(order.planParkTime.substring(0, 16));
            }

            // A zero-date planned pick time means none was entered, so a blue prompt is shown in
            // its place.
            if (order.planPickTime.contains("0000-00-00")) {
                pickTimeView.setText("请在回程前填写");
                pickTimeView.setTextColor(getResources().getColor(R.color.color_blue));
            } else {
                pickTimeView.setText(order.planPickTime.substring(0, 16));
            }

            // Time-charged self-service orders show day, hour and minute parts and skip the zero
            // parts: parkDay "2", parkHour 3 and parkMinute 0 give "2天3小时", and all zeros give
            // empty text. Other orders show whole days only, and a non-numeric parkDay makes
            // parseInt throw.
            if (order.chargeType.equals("TIME") && order.serviceType.equals("self")) {
                ParkDuration parkDuration = responseData.priceSummary;
                StringBuffer sb = new StringBuffer();
                if (!parkDuration.parkDay.equals("0")) {
                    sb.append(parkDuration.parkDay);
                    sb.append("天");
                }
                if (parkDuration.parkHour != 0) {
                    sb.append(parkDuration.parkHour);
                    sb.append("小时");
                }
                if (parkDuration.parkMinute != 0) {
                    sb.append(parkDuration.parkMinute);
                    sb.append("分钟");
                }
                dayView.setText(sb.toString());
            } else {
                ParkDuration parkDuration = responseData.priceSummary;
                int days = Integer.parseInt(parkDuration.parkDay);
                dayView.setText(days + "天");
            }

            PriceInfo price = responseData.orderPrice;
            // toBePrice is divided by 100 as a float, so 1250 shows as "12.5元" and 1200 shows as
            // "12.0元".
            moneyView.setText(String.valueOf(price.toBePrice / 100f) + "元");

            // This reduces to: an amount is owed, and either the state is pick_sure or payStatus
            // is 0. In that case both pay and view-order are offered; otherwise only view-order is
            // offered.
            if (price.toBePrice > 0 && (order.orderState.equals("pick_sure") || (!order.orderState.equals("pick_sure") && order.payStatus == 0))) {
                payButton.setVisibility(View.VISIBLE);
                orderButton.setText("暂不支付，查看订单");
            } else {
                payButton.setVisibility(View.GONE);
                orderButton.setText("查看订单");
            }
        }
    }

}
