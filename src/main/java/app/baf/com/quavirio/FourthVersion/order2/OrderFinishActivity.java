/*
 * Confirms a finished parking booking and fills in its details. onCreate sets the fixed success
 * text, wires the check and VIP buttons, and requests the order detail with code 1 for the orderID
 * extra. From that reply, onResult can chain two more requests: code 3 for the expected points
 * when a price block exists, and code 2 for the post-order screen when the order allows it. Every
 * reply hides the loading dialog. Only a reply with response code 200 and body code 200 is acted
 * on.
 */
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

import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.DateUtils;
import app.util.UserPrefs;

import prefs.PrefsUtil;

import java.text.ParseException;

import org.json.JSONObject;

import s4.OrderDialogListener;

import ui.order.dialog.OrderSuccessDialog;

public class OrderFinishActivity extends BaseActivity implements ApiCallback {
    public String orderId;
    public LoadingDialog loadingDialog;
    public TextView titleView;
    public TextView descView;
    public RelativeLayout vipView;
    /**
     * Member discount in yuan, taken from the order detail reply; it stays 0 until then.
     */
    public float memberDiscount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_finish);
        orderId = getIntent().getStringExtra("orderID");
        getIntent().getBooleanExtra("isPayUI", false);
        loadingDialog = new LoadingDialog(this);
        titleView = findViewById(R.id.tvTitle);
        descView = findViewById(R.id.tvDesc);
        vipView = findViewById(R.id.viewVip);
        titleView.setText("车位预订成功!");
        descView.setText("车位已保留，请按导航地址前往停车场");

        vipView.setOnClickListener(new ViewClickListener(this, 1));
        loadingDialog.show();
        UrlRequest request = new UrlRequest(1, "api/orderV2/detail");
        request.addParam("order_id", orderId);
        ApiClient.getInstance().send(request, this, this);

        findViewById(R.id.btnCheck).setOnClickListener(new ViewClickListener(this, 0));

        // The notification prompt appears only when notifications are off and notification_count
        // is exactly 1; the count is reset to 0 first, so it does not show again while the count
        // stays 0.
        if (!(boolean) PrefsUtil.get(OrderFinishActivity.this, "notification_enable", false) && (int) PrefsUtil.get(OrderFinishActivity.this, "notification_count", 0) == 1) {
            PrefsUtil.put(OrderFinishActivity.this, "notification_count", 0);
            ConfirmDialog notifyDialog = new ConfirmDialog(OrderFinishActivity.this);
            notifyDialog.show();
            notifyDialog.showTitleAndMessage("通知提醒", "打开通知，及时收到订单状态的提醒");
            notifyDialog.showButtons("暂不开启", "去开启");
            notifyDialog.listener = new OrderDialogListener(this, 2);
        }
    }

    @Override
    public final void onResult(int requestCode, int responseCode, JSONObject response) {
        // Runs for every reply, including the chained codes 2 and 3, although the dialog is only
        // shown once, in onCreate.
        loadingDialog.dismiss();
        if (responseCode == 200) {
            if (requestCode == 1) {
                if (response.optInt("code") == 200) {
                    JSONObject data = response.optJSONObject("data");
                    // Without "data" there is nothing to show; a missing "order_fee_detail" skips
                    // the price section.
                    if (data == null) {
                        return;
                    }
                    JSONObject orderFee = data.optJSONObject("order_fee_detail");
                    try {
                        TextView textView = findViewById(R.id.tv_pick_time);
                        // Both times are reformatted to yyyy-MM-dd HH:mm; a ParseException on the
                        // pick time also skips setting the park time.
                        textView.setText(DateUtils.reformatDateTime(data.optString("plan_pick_time"), "yyyy-MM-dd HH:mm"));
                        TextView park = findViewById(R.id.tv_park);
                        park.setText(DateUtils.reformatDateTime(data.optString("plan_park_time"), "yyyy-MM-dd HH:mm"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    JSONObject orderPrice = orderFee == null ? null : orderFee.optJSONObject("order_price");
                    if (orderPrice != null) {
                        // Prices arrive as integer cents, and dividing by 100.0f gives yuan, so
                        // 12345 becomes 123.45 and is shown as 123.45元.
                        float totalPrice = orderPrice.optInt("before_discount_total_price") / 100.0f;
                        float alreadyPayWx = orderPrice.optInt("actual_already_pay_wx") / 100.0f;
                        memberDiscount = orderPrice.optInt("member_discount_price") / 100.0f;

                        TextView tvExpectPay = findViewById(R.id.tvExpectPay);
                        tvExpectPay.setText(totalPrice + "元");
                        // An already-paid amount of zero is shown as "--" instead of 0.0元.
                        if (alreadyPayWx == 0) {
                            TextView tv_money = findViewById(R.id.tv_money);
                            tv_money.setText("--");
                        } else {
                            TextView tv_money = findViewById(R.id.tv_money);
                            tv_money.setText(alreadyPayWx + "元");
                        }
                        // With no member discount, the savings line is cleared instead of keeping
                        // its layout text.
                        if (memberDiscount == 0) {
                            TextView textView = findViewById(R.id.tvDesc1);
                            textView.setText("");
                        } else {
                            TextView textView = findViewById(R.id.tvDesc1);
                            textView.setText("本单共节省" + memberDiscount + "元");
                        }


                        // Integer division drops the cents, so 12345 is sent as 123; this request
                        // uses code 3, and its reply fills tvDelay.
                        int orderPriceFixed = orderPrice.optInt("before_discount_total_price") / 100;
                        JsonParams request = new JsonParams(3, "api/OrderV2/expect_present_integral");
                        request.putInt("order_price", orderPriceFixed);
                        request.putString("client_id", UserPrefs.getInstance().getToken(this));
                        ApiClient.getInstance().sendJson(request, this, this);
                    }

                    String isPull = data.optString("is_pull");
                    String isMemberAble = data.optString("is_member_able");

                    // is_pull must equal "YES" and is_member_able must equal "able"; the reply to
                    // this code 2 request picks the follow-up screen.
                    if (isPull.equals("YES") && isMemberAble.equals("able")) {
                        JsonParams request = new JsonParams(2, "api/login/order_succ_screen_v2");
                        request.putString("phone", data.optString("contact_phone"));
                        ApiClient.getInstance().sendJson(request, this, this);
                    }

                }
            }


            if (requestCode == 2) {
                if (response.optInt("code") == 200) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        // A title containing 会员 opens OrderSuccessDialog for this order; any other
                        // title starts AdvertisingActivity with the stored ctel, isPageInto false
                        // and request code 201.
                        if (data.optString("title").contains("会员")) {
                            OrderSuccessDialog confirmDialog = new OrderSuccessDialog(OrderFinishActivity.this, orderId);
                            confirmDialog.show();
                        } else {
                            String contact_phone = UserPrefs.getInstance().getCtel(this);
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
                    // The free_hour text is shown in tvDelay exactly as returned.
                    String freeHour = data.optString("free_hour");
                    TextView textView = findViewById(R.id.tvDelay);
                    textView.setText(freeHour);
                }
            }
        }
    }


}
