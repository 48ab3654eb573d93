/*
 * Activity shown after an order is placed: it reads booking details from the launching Intent and
 * formats the park time, pick time, duration and price. It also offers buttons to pay, view orders
 * or open a gift screen. When is_pull is "YES" and is_member is "able", it sends request 1 with
 * the user's phone. onResult then opens either an order-success dialog or an advertising screen,
 * depending on the returned title. Leaving through the check button or the back key finishes this
 * activity, calls AnalyticsInitializer.finishAll, and moves the main activity, if one exists, to
 * tab index 2.
 */
package app.baf.com.quavirio.thirdVersion.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.baf.com.quavirio.FourthVersion.home.BAFMainActivity;
import app.baf.com.quavirio.FourthVersion.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.GiftActivity;
import app.baf.com.quavirio.thirdVersion.adv.AdvertisingActivity;

import app.config.AnalyticsInitializer;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.UserPrefs;
import ui.order.dialog.OrderSuccessDialog;

import com.flyco.roundview.RoundTextView;

import org.json.JSONObject;

/**
 * 下单成功的展示
 */

public class BAFOrderSuccessActivity extends BaseActivity implements ApiCallback {

    /**
     * These fields are filled from Intent extras in onCreate. Amounts and durations stay strings
     * and are parsed or compared only when displayed.
     */
    public String parkTime;
    public String pickTime;
    public String parkDay;
    public String parkMoney;
    public String orderId;
    public String isPull;
    public String isMember;
    public String chargeType;
    public String parkHour;
    public String parkMinute;
    /**
     * Controls whether the tips layout is shown; it defaults to false when the extra is absent.
     */
    public boolean isTips;

    public RoundTextView payButton;
    public Button checkOrderButton;
    public LinearLayout tipsLayout;
    public ImageView giftImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bafordersuccess);
        giftImage = (ImageView) findViewById(R.id.gift_btn);
        payButton = (RoundTextView) findViewById(R.id.bafordersuccess_pay);
        checkOrderButton = (Button) findViewById(R.id.bafordersuccess_check);
        tipsLayout = (LinearLayout) findViewById(R.id.ll_bafsuccess_tips);

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes orderId under the same "orderID" key it was received with, so the pay
                // screen can load that order.
                finish();
                AnalyticsInitializer.finishAll();
                Intent goOrderList = new Intent(BAFOrderSuccessActivity.this, NewOrderPayActivity.class);
                goOrderList.putExtra("orderID", orderId);
                startActivity(goOrderList);
            }
        });

        checkOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnalyticsInitializer.finishAll();
                // instance is a static reference, so the tab switch is skipped when no main
                // activity exists.
                BAFMainActivity mainActivity = BAFMainActivity.instance;
                if (mainActivity != null) {
                    mainActivity.tabLayout.setCurrentTab(2);
                    BAFMainActivity.instance.switchTab(2);
                }
            }
        });

        // The phone is read once here and sent with the screen request below.
        String phone = UserPrefs.getInstance().getCtel(this);

        giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BAFOrderSuccessActivity.this, GiftActivity.class));
            }
        });

        Intent intent = getIntent();
        parkTime = intent.getStringExtra("park_time");
        pickTime = intent.getStringExtra("pick_time");
        parkDay = intent.getStringExtra("park_day");
        parkMoney = intent.getStringExtra("park_money");
        orderId = intent.getStringExtra("orderID");
        isPull = intent.getStringExtra("is_pull");
        isMember = intent.getStringExtra("is_member");
        isTips = intent.getBooleanExtra("is_tips", false);
        parkHour = intent.getStringExtra("park_hour");
        chargeType = intent.getStringExtra("charge_type");
        parkMinute = intent.getStringExtra("park_minute");


        TextView parkTimeTv = (TextView) findViewById(R.id.bafordersuccess_parktime);
        TextView pickTimeTv = (TextView) findViewById(R.id.bafordersuccess_picktime);
        TextView parkDayTv = (TextView) findViewById(R.id.bafordersuccess_parkday);
        TextView parkMoneyTv = (TextView) findViewById(R.id.bafordersuccess_parkmoney);
        // An empty value, or one containing "0000-00-00", is treated as not yet set and shows a
        // hint instead. Otherwise only the first 16 characters are kept, which for "yyyy-MM-dd
        // HH:mm:ss" ends at the minutes.
        if (!pickTime.equals("") && !pickTime.contains("0000-00-00")) {
            pickTimeTv.setText(pickTime.substring(0, 16));
        } else {
            pickTimeTv.setText("请在回程前填写");
            pickTimeTv.setTextColor(ContextCompat.getColor(this, R.color.driver_565b66));
        }

        parkTimeTv.setText(parkTime.substring(0, 16));
        String timeStr;

        // For TIME charging, each non-zero part is joined. For example, day "1", hour "0" and
        // minute "30" give "1天30分钟", while all zeros give an empty string. Other charge types show
        // days only.
        if (chargeType.equals("TIME")) {
            StringBuffer stringBuffer = new StringBuffer();
            if (!parkDay.equals("0")) {
                stringBuffer.append(parkDay);
                stringBuffer.append("天");
            }
            if (!parkHour.equals("0")) {
                stringBuffer.append(parkHour);
                stringBuffer.append("小时");
            }
            if (!parkMinute.equals("0")) {
                stringBuffer.append(parkMinute);
                stringBuffer.append("分钟");
            }
            timeStr = stringBuffer.toString();
        } else {

            timeStr = parkDay + "天";
        }

        parkDayTv.setText(timeStr);
        // The stored amount is divided by 100 before display. For example, "1550" becomes 15.5 and
        // shows as "15.5元".
        String moneyStr = Float.parseFloat(parkMoney) / 100 + "元";
        parkMoneyTv.setText(moneyStr);
        // INVISIBLE hides the pay button but keeps its layout space. The check button is
        // relabelled because there is nothing to pay.
        if (Float.parseFloat(parkMoney) == 0) {
            payButton.setVisibility(View.INVISIBLE);
            checkOrderButton.setText("查看订单");
        }
        if (isPull.equals("YES") && isMember.equals("able")) {
            loadSession();
            // The 1 passed here is the what value that onResult matches in case 1.
            JsonParams priceService = new JsonParams(1, "api/login/order_succ_screen_v2");
            priceService.putString("phone", phone);
            ApiClient.getInstance().sendJson(priceService, this, this);
        }

        if (isTips) {
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void onResult(int what, int code, JSONObject response) {
        // A non-200 transport code is ignored silently. The body's own "code" field is checked
        // separately below.
        if (code != 200) {
            return;
        }

        switch (what) {
            case 1:
                if (response.optInt("code") == 200) {
                    JSONObject object = response.optJSONObject("data");
                    if (object != null) {
                        String title = object.optString("title");
                        //判断是不是开通会员
                        if (title.contains("会员")) {
                            new OrderSuccessDialog(BAFOrderSuccessActivity.this, orderId).show();
                        } else {
                            String phone = UserPrefs.getInstance().getCtel(this);
                            Intent goAdvView = new Intent(BAFOrderSuccessActivity.this, AdvertisingActivity.class);
                            goAdvView.putExtra("ctel", phone);
                            goAdvView.putExtra("isPageInto", false);
                            startActivityForResult(goAdvView, 201);
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void goBack() {
        super.goBack();
    }

    @Override
    public void onBackPressed() {
        // The activity is finished and every tracked activity is closed before the main activity
        // is sent to tab index 2, matching the check-order button.
        super.onBackPressed();
        finish();
        AnalyticsInitializer.finishAll();
        BAFMainActivity mainActivity = BAFMainActivity.instance;
        if (mainActivity != null) {
            mainActivity.switchTab(2);
            BAFMainActivity.instance.tabLayout.setCurrentTab(2);
        }
    }
}
