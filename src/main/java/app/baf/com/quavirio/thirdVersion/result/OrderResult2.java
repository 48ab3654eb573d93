/*
 * Shows an order's result by fetching its details and deciding whether payment is still offered.
 * onCreate shows a loading indicator, binds the views and buttons, and sends a detail request with
 * tag 1 for the "orderID" extra. onResult hides the indicator and, on HTTP 200, parses the reply
 * into an OrderDetailResponse. showOrderDetail writes that response into the views. The buttons
 * clear registered activities before opening payment or moving the main screen to tab 2.
 */
package app.baf.com.quavirio.thirdVersion.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.config.AnalyticsInitializer;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.GiftActivity;
import app.baf.com.quavirio.thirdVersion.main.view.BAFMainActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.model2.ParkDuration;
import app.model2.OrderDetail;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.order.ui.detail.OrderDetailResponse;
import app.util.StatusBarStyle;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.flyco.roundview.RoundTextView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class OrderResult2 extends BaseActivity implements ApiCallback {
    public RoundTextView payButton;
    public TextView viewOrderButton;
    /**
     * Set from the "orderID" intent extra in onCreate and passed on by the pay button; the empty
     * default only holds before onCreate reads it.
     */
    public String orderId = "";
    public SVProgressHUD loadingHud;


    public TextView startTimeView;
    public TextView returnTimeView;
    public TextView durationView;
    public TextView priceView;

    @Override
    public void closePage() {
        // Clears every activity registered with AnalyticsInitializer, then selects tab 0. The tab
        // is selected only when BAFMainActivity.instance is set.
        AnalyticsInitializer.finishAll();
        if (BAFMainActivity.instance != null) {
            BAFMainActivity.instance.commonTabLayout.setCurrentTab(0);
        }
    }

    /**
     * Fills the time, duration and price views from a parsed detail response, and each time shown
     * is cut to its first 16 characters.
     */
    public final void showOrderDetail(OrderDetailResponse res) {
        OrderDetail orderDetail = res.getParkInfo();
        ParkDuration parkDuration = res.getPriceSummary();
        res.getOrderPrice();

        // The actual park time is used only when it is non-empty and not the all-zero date
        // "0000-00-00"; otherwise the planned park time is shown.
        if (!orderDetail.getActualParkTime().equals("") && !orderDetail.getActualParkTime().contains("0000-00-00")) {
            startTimeView.setText(orderDetail.getActualParkTime().substring(0, 16));
        } else {
            startTimeView.setText(orderDetail.getPlanParkTime().substring(0, 16));
        }

        // 取车时间尚未填写
        if (orderDetail.getPlanPickTime().contains("0000-00-00")) {
            returnTimeView.setText("请在回程前填写");
            returnTimeView.setTextColor(getResources().getColor(R.color.HighLight));
        } else {
            returnTimeView.setText(orderDetail.getPlanPickTime().substring(0, 16));
        }

        // Only time-charged self-service orders get a day/hour/minute breakdown that leaves out
        // each zero part: day "2", hour 3, minute 0 gives "2天3小时", and all parts zero gives empty
        // text.
        if (res.parkInfo.getChargeType().equals("TIME") && res.parkInfo.getServiceType().equals("self")) {
            StringBuffer stringBufferLongTerm = new StringBuffer();
            if (!res.getPriceSummary().getParkDay().equals("0")) {
                stringBufferLongTerm.append(res.getPriceSummary().getParkDay());
                stringBufferLongTerm.append("天");
            }
            if (res.getPriceSummary().getParkHour() != 0) {
                stringBufferLongTerm.append(res.getPriceSummary().getParkHour());
                stringBufferLongTerm.append("小时");
            }
            if (res.getPriceSummary().getParkMinute() != 0) {
                stringBufferLongTerm.append(res.getPriceSummary().getParkMinute());
                stringBufferLongTerm.append("分钟");
            }
            durationView.setText(stringBufferLongTerm.toString());
        } else {
            // Parsing and reformatting the day string normalises it, so "05" shows as "5天".
            durationView.setText(String.valueOf(Integer.parseInt(parkDuration.getParkDay())) + "天");
        }

        // The amount is divided by 100 as a float, so 1250 shows as "12.5元" and 1200 as "12.0元".
        priceView.setText(String.valueOf((float) res.orderPrice.getToBePrice() / 100) + "元");

        if (res.orderPrice.getToBePrice() > 0) {
            // Reduces to: status is "pick_sure" or payStatus is 0. With a positive amount either
            // case keeps the pay button and relabels the other button; a zero or negative amount
            // hides it.
            if (res.parkInfo.getOrderStatus().equals("pick_sure") || !res.parkInfo.getOrderStatus().equals("pick_sure") && res.parkInfo.payStatus == 0) {
                payButton.setVisibility(View.VISIBLE);
                viewOrderButton.setText("暂不支付，查看订单");
            } else {
                payButton.setVisibility(View.GONE);
                viewOrderButton.setText("查看订单");
            }
        } else {
            payButton.setVisibility(View.GONE);
            viewOrderButton.setText("查看订单");
        }


    }

    public final void initViews() {
        startTimeView = (TextView) findViewById(R.id.park_time);
        returnTimeView = (TextView) findViewById(R.id.pick_time);
        durationView = (TextView) findViewById(R.id.park_day);
        priceView = (TextView) findViewById(R.id.park_money);
        payButton = (RoundTextView) findViewById(R.id.button_pay);
        viewOrderButton = (TextView) findViewById(R.id.view_order_button);
        // Clears registered activities, then selects tab 2 through both tab calls on the main
        // screen, if one exists.
        viewOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsInitializer.finishAll();
                if (BAFMainActivity.instance != null) {
                    BAFMainActivity.instance.commonTabLayout.setCurrentTab(2);
                    BAFMainActivity.instance.switchTab(2);
                }
            }
        });

        // orderId is read at click time, so this sends the value onCreate stored.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsInitializer.finishAll();
                Intent intent = new Intent(OrderResult2.this, NewOrderPayActivity.class);
                intent.putExtra("orderID", orderId);
                startActivity(intent);
            }
        });

        findViewById(R.id.jiangli_Image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderResult2.this, GiftActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResult(int tag, int httpCode, JSONObject jsonObject) {
        // Dismissed for every reply, so a failed request leaves the views with their layout
        // defaults.
        loadingHud.dismiss();
        if (httpCode == 200) {
            // Tag 1 matches the detail request built in onCreate.
            if (tag == 1) {
                OrderDetailResponse res = new OrderDetailResponse();
                res.parseOrderDetail(jsonObject);
                showOrderDetail(res);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_order_edit_result);

        AnalyticsInitializer.init(this);
        loadingHud = new SVProgressHUD(this);
        loadingHud.showWithStatus("加载中...");

        // Views and the indicator must exist before the request goes out, because onResult
        // dismisses the indicator and writes into the views.
        initViews();

        orderId = getIntent().getStringExtra("orderID");
        getIntent().getStringExtra("version");

        UrlRequest urlRequest = new UrlRequest(1, "api/orderV2/detail");
        urlRequest.addParam("order_id", orderId);
        ApiClient.getInstance().execute(urlRequest, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单结果");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("订单结果");
    }

}
