package app.baf.com.quavirio.FourthVersion.order2;

import a3.ViewClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.adv.AdvertisingActivity;

import f2.ConfirmDialog;

import fb.DateUtil;
import fb.SpUtil;

import java.text.ParseException;

import n4.NotifyDialog;
import n4.ProgressDialog;

import org.json.JSONObject;

import r4.ApiRequest;
import r4.HttpCallback;
import r4.HttpClient;

import s4.OrderDialogListener;

import sc.FormRequest;

import u4.DialogCallback;

import zb.UserInfoManager;

/**
 * Booking success screen. It loads the order detail (code 1), then may ask for the points estimate
 * (code 3) and the post-order screen (code 2).
 */
public class OrderFinishActivity extends BaseActivity implements HttpCallback {
    public String orderId;
    public ProgressDialog loadingDialog;
    public TextView titleView;
    public TextView descView;
    public RelativeLayout vipView;
    public float memberDiscount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_finish);
        orderId = getIntent().getStringExtra("orderID");
        getIntent().getBooleanExtra("isPayUI", false);
        loadingDialog = new ProgressDialog(this, 0, (byte) 0);
        titleView = findViewById(R.id.tvTitle);
        descView = findViewById(R.id.tvDesc);
        vipView = findViewById(R.id.viewVip);
        titleView.setText("车位预订成功!");
        descView.setText("车位已保留，请按导航地址前往停车场");

        vipView.setOnClickListener(new ViewClickListener(this, 1));
        loadingDialog.show();
        // Request code 1; onResult branches on the same code.
        FormRequest request = new FormRequest(1, "api/orderV2/detail");
        request.put("order_id", orderId);
        HttpClient.getInstance().sendForm(request, this);

        findViewById(R.id.btnCheck).setOnClickListener(new ViewClickListener(this, 0));

        // The notification prompt shows only when notifications are off and the stored count is
        // exactly 1. The count is reset to 0 first, so the prompt appears once each time the count
        // reaches 1.
        if (!(boolean) SpUtil.get(OrderFinishActivity.this, "notification_enable", false) && (int) SpUtil.get(OrderFinishActivity.this, "notification_count", 0) == 1) {
            SpUtil.put(OrderFinishActivity.this, "notification_count", 0);
            NotifyDialog notifyDialog = new NotifyDialog(OrderFinishActivity.this);
            notifyDialog.show();
            notifyDialog.listener = new OrderDialogListener(this, 2);
        }
    }

    @Override
    public final void onResult(int requestCode, int responseCode, JSONObject response) {
        // Dismissed on every response, whatever its codes.
        loadingDialog.dismiss();
        // Only HTTP 200 is handled; any other status leaves the fixed texts set in onCreate.
        if (responseCode == 200) {
            if (requestCode == 1) {
                if (response.optInt("code") == 200) {
                    JSONObject data = response.optJSONObject("data");
                    // Assumes "data" and "order_fee_detail" are present; a missing one throws
                    // NullPointerException.
                    JSONObject orderFee = data.optJSONObject("order_fee_detail");
                    try {
                        TextView textView = findViewById(R.id.tv_pick_time);
                        // Both times share one try, so a parse failure on the pick time also skips
                        // the park time.
                        textView.setText(DateUtil.format(data.optString("plan_pick_time"), "yyyy-MM-dd HH:mm"));
                        TextView park = findViewById(R.id.tv_park);
                        park.setText(DateUtil.format(data.optString("plan_park_time"), "yyyy-MM-dd HH:mm"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    JSONObject orderPrice = orderFee.optJSONObject("order_price");
                    if (orderPrice != null) {
                        // Prices come in cents, e.g. 12345 shows as 123.45元.
                        float totalPrice = orderPrice.optInt("before_discount_total_price") / 100.0f;
                        float alreadyPayWx = orderPrice.optInt("actual_already_pay_wx") / 100.0f;
                        memberDiscount = orderPrice.optInt("member_discount_price") / 100.0f;

                        TextView tvExpectPay = findViewById(R.id.tvExpectPay);
                        tvExpectPay.setText(totalPrice + "元");
                        // Nothing paid shows "--" instead of a zero amount.
                        if (alreadyPayWx == 0) {
                            TextView tv_money = findViewById(R.id.tv_money);
                            tv_money.setText("--");
                        } else {
                            TextView tv_money = findViewById(R.id.tv_money);
                            tv_money.setText(alreadyPayWx + "元");
                        }
                        // With no member discount, the saving line is blanked.
                        if (memberDiscount == 0) {
                            TextView textView = findViewById(R.id.tvDesc1);
                            textView.setText("");
                        } else {
                            TextView textView = findViewById(R.id.tvDesc1);
                            textView.setText("本单共节省" + memberDiscount + "元");
                        }


                        // Integer division drops the cents, e.g. 12399 sends 123.
                        int orderPriceFixed = orderPrice.optInt("before_discount_total_price") / 100;
                        ApiRequest request = new ApiRequest(3, "api/OrderV2/expect_present_integral", null);
                        request.putInt(orderPriceFixed, "order_price");
                        request.putString("client_id", UserInfoManager.getInstance().getToken(this));
                        HttpClient.getInstance().sendApiAsync(request, this);
                    }

                    String isPull = data.optString("is_pull");
                    String isMemberAble = data.optString("is_member_able");

                    // Both values are compared case-sensitively and must match exactly.
                    if (isPull.equals("YES") && isMemberAble.equals("able")) {
                        ApiRequest request1 = new ApiRequest(2, "api/login/order_succ_screen_v2", null);
                        request1.putString("phone", data.optString("contact_phone"));
                        HttpClient.getInstance().sendApi(request1, this);
                    }

                }
            }


            if (requestCode == 2) {
                if (response.optInt("code") == 200) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        // A title containing "会员" opens the confirm dialog for this order. Any
                        // other title opens the advertising page with request code 201.
                        if (data.optString("title").contains("会员")) {
                            ConfirmDialog confirmDialog = new ConfirmDialog(OrderFinishActivity.this, R.style.dialog_3, 6);
                            confirmDialog.handler = new Handler(new DialogCallback(confirmDialog, 0));
                            confirmDialog.orderId = orderId;
                            confirmDialog.show();
                        } else {
                            String contact_phone = UserInfoManager.getInstance().getPhone(this);
                            Intent intent = new Intent(OrderFinishActivity.this, AdvertisingActivity.class);
                            intent.putExtra("ctel", contact_phone);
                            intent.putExtra("isPageInto", false);
                            startActivityForResult(intent, 201);
                        }
                    }
                }
            }

            if (requestCode == 3) {
                if (response.optInt("code") == 200) {
                    JSONObject data = response.optJSONObject("data");
                    data.optInt("integral");
                    String freeHour = data.optString("free_hour");
                    TextView textView = findViewById(R.id.tvDelay);
                    // free_hour is shown exactly as sent; "integral" is read but not displayed.
                    textView.setText(freeHour);
                }
            }
        }
    }


}
