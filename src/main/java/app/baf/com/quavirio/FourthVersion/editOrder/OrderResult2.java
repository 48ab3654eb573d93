package app.baf.com.quavirio.FourthVersion.editOrder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.s1_2;

import app.baf.com.quavirio.FourthVersion.home.BAFMainActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import com.flyco.roundview.RoundTextView;

import http.ApiRequest;
import http.HttpClient;
import http.ResponseListener;

import listener.ButtonClickListener;

import time.ParkDuration;

import manager.ActivitySetup;

import org.json.JSONObject;

import bean.OrderInfoBean;

import model.OrderDetail;

public class OrderResult2 extends BaseActivity implements ResponseListener {

    public RoundTextView payButton;
    public TextView parkView;
    public TextView pickTimeView;
    public TextView moneyView;
    public TextView orderButton;
    public TextView dayView;
    public String orderId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registered so goHomeTab can close it together with the other tracked activities through
        // ActivitySetup.finishAll().
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_result2);
        ActivitySetup.addActivity(this);
        parkView = findViewById(R.id.tv_park);
        pickTimeView = findViewById(R.id.tv_pick_time);
        dayView = findViewById(R.id.tv_day);
        moneyView = findViewById(R.id.tv_money);
        payButton = (RoundTextView) findViewById(R.id.btn_pay);
        orderButton = (TextView) findViewById(R.id.btn_order);

        orderButton.setOnClickListener(new ButtonClickListener(this, 0));
        payButton.setOnClickListener(new ButtonClickListener(this, 1));
        findViewById(R.id.iv_gift).setOnClickListener(new ButtonClickListener(this, 2));
        orderId = getIntent().getStringExtra("orderID");
        getIntent().getStringExtra("version");
        // The first argument, 1, is the flag onResponse accepts; any other flag is ignored there.
        ApiRequest request = new ApiRequest(1, 0, "api/orderV2/detail");
        request.addParam("order_id", orderId);
        HttpClient.getInstance().send(request, this);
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
    public final void goHomeTab() {
        ActivitySetup.finishAll();
        BAFMainActivity.instance.tabLayout.setCurrentTab(0);
    }

    @Override
    public final void onResponse(int flag, int status, JSONObject resp) {
        if (status == 200 && flag == 1) {
            OrderInfoBean responseData = new OrderInfoBean();
            responseData.parse(resp);

            OrderDetail order = responseData.detail;
            // The actual park time is shown only when it is non-empty and not the zero-date
            // placeholder; otherwise the planned park time is used. Both keep the first 16
            // characters, which drops the seconds from a yyyy-MM-dd HH:mm:ss value; a shorter
            // string throws.
            if (!order.actualParkTime.equals("") && !order.actualParkTime.contains("0000-00-00")) {
                parkView.setText(order.actualParkTime.substring(0, 16));
            } else {
                parkView.setText(order.parkTime.substring(0, 16));
            }

            // A zero-date pick time means the return time is not filled in yet, so a blue prompt
            // replaces it.
            if (order.pickTime.contains("0000-00-00")) {
                pickTimeView.setText("请在回程前填写");
                pickTimeView.setTextColor(getResources().getColor(R.color.color_blue));
            } else {
                pickTimeView.setText(order.pickTime.substring(0, 16));
            }

            // Timed self-service orders show days, hours and minutes, each skipped when zero. If
            // all three are zero the text is empty.
            if (order.chargeType.equals("TIME") && order.serviceType.equals("self")) {
                ParkDuration returnAfterTime = responseData.duration;
                StringBuffer sb = new StringBuffer();
                if (!returnAfterTime.days.equals("0")) {
                    sb.append(returnAfterTime.days);
                    sb.append("天");
                }
                if (returnAfterTime.hours != 0) {
                    sb.append(returnAfterTime.hours);
                    sb.append("小时");
                }
                if (returnAfterTime.minutes != 0) {
                    sb.append(returnAfterTime.minutes);
                    sb.append("分钟");
                }
                dayView.setText(sb.toString());
            } else {
                ParkDuration returnAfterTime = responseData.duration;
                // Other orders show whole days only; days must be a numeric string or parseInt
                // throws.
                int days = Integer.parseInt(returnAfterTime.days);
                dayView.setText(days + "天");
            }

            s1_2 price = responseData.price;
            // Divides by 100 as a float, e.g. 2550 shows "25.5元" and 2500 shows "25.0元".
            moneyView.setText(String.valueOf(price.c / 100f) + "元");

            // In effect, the pay button appears for a positive amount when the state is pick_sure,
            // or for any other state with payStatus 0.
            if (price.c > 0 && (order.orderState.equals("pick_sure") || (!order.orderState.equals("pick_sure") && order.payStatus == 0))) {
                payButton.setVisibility(View.VISIBLE);
                orderButton.setText("暂不支付，查看订单");
            } else {
                payButton.setVisibility(View.GONE);
                orderButton.setText("查看订单");
            }
        }
    }

}
