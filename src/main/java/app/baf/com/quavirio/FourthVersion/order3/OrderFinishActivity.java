/*
 * Shows the order-completed screen. onCreate reads the order id, the pay-UI flag and an amount in
 * cents from the intent, shows a loading dialog and sends order-detail request 1. onResult handles
 * all three request ids. For request 1 it fills in times and prices, sets which rows are visible
 * and binds the submit button. It may also send request 3, which fills tvDelay, and request 2,
 * which opens either a member dialog or an ad screen. isPayUi and actualMoney, both set in
 * onCreate, decide which amount is shown and whether the CC row can appear.
 */
package app.baf.com.quavirio.FourthVersion.order3;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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

import androidx.core.app.NotificationManagerCompat;

import c5.DetailClickListener;

import com.flyco.roundview.RoundTextView;

import g3.ViewClickListener;

import h5.ChoiceCallback;

import java.util.Iterator;

import o5.AccountHelper;

import org.json.JSONObject;

import prefs.PrefsUtil;

import ui.order.dialog.OrderSuccessDialog;

public class OrderFinishActivity extends BaseActivity implements ApiCallback {
    public TextView titleText;
    public TextView descText;
    public RelativeLayout vipLayout;
    public View lineView;
    public RoundTextView submitButton;
    public String orderId;
    public LoadingDialog loadingDialog;
    public RelativeLayout ccLayout;

    public RelativeLayout moneyLayout;

    public static final int DEFAULT_FLAG = 0;

    public boolean isPayUi = false;
    /**
     * Amount in cents from the "actual_money" extra, used only when isPayUi is true; DEFAULT_FLAG
     * (0) means absent or zero.
     */
    public int actualMoney = DEFAULT_FLAG;

    @Override
    public final void onResult(int requestId, int statusCode, JSONObject jsonObject) {
        // Dismissed on every callback, so it also runs for requests 2 and 3 after the dialog is
        // already gone.
        loadingDialog.dismiss();
        // Becomes 1 when the order has charge item 11, 12 or 13; this hides the CC row further
        // down.
        int isCC = 0;
        if (statusCode == 200) {
            if (requestId == 1 && jsonObject.optInt("code") == 200) {
                JSONObject dataJson = jsonObject.optJSONObject("data");
                ((TextView)findViewById(R.id.tv_pick_time)).setText(DateUtils.formatTime(dataJson.optString("plan_pick_time"), "yyyy-MM-dd HH:mm"));
                ((TextView)findViewById(R.id.tv_park)).setText(DateUtils.formatTime(dataJson.optString("plan_park_time"), "yyyy-MM-dd HH:mm"));

                JSONObject priceJson = dataJson.optJSONObject("order_fee_detail").optJSONObject("order_price");
                if (priceJson != null) {
                    JSONObject singleJson = priceJson.optJSONObject("single");
                    // Server prices are integer cents; dividing by 100f gives yuan, e.g. 2550
                    // becomes 25.5 and shows as formatted money plus "元".
                    float expectPay = priceJson.optInt("before_discount_total_price")/100f;
                    float actualPay = priceJson.optInt("actual_already_pay_wx")/100f;
                    memberDiscount = priceJson.optInt("member_discount_price")/100f;
                    ((TextView)findViewById(R.id.tvExpectPay)).setText(AccountHelper.formatMoney(expectPay) + "元");
                    //金额为0时不展示
                    if (!isPayUi) {
                        // Outside the pay UI the paid amount comes from the server's
                        // "actual_already_pay_wx"; a zero amount shows "--" and hides the whole
                        // money row.
                        if (actualPay == 0) {
                            ((TextView)findViewById(R.id.tv_money)).setText("--");
                            moneyLayout.setVisibility(View.GONE);
                        } else {
                            ((TextView) findViewById(R.id.tv_money)).setText(AccountHelper.formatMoney(actualPay) + "元");
                        }
                    } else {
                        // In the pay UI the amount comes from the intent instead, e.g. actualMoney
                        // 1200 shows 12; 0 hides the row just as above.
                        if (actualMoney == DEFAULT_FLAG) {
                            ((TextView)findViewById(R.id.tv_money)).setText("--");
                            moneyLayout.setVisibility(View.GONE);
                        } else {
                            ((TextView)findViewById(R.id.tv_money)).setText(AccountHelper.formatMoney(actualMoney/100f) + "元");
                        }
                    }


                    // A zero member discount clears the savings line; otherwise it reads "saved X
                    // 元" using the value stored in the field.
                    if (memberDiscount == 0) {
                        ((TextView)findViewById(R.id.tvDesc1)).setText("");
                    } else {
                        ((TextView)findViewById(R.id.tvDesc1)).setText("本单共节省" + AccountHelper.formatMoney(memberDiscount) + "元");
                    }
                    
                    // Integer division truncates to whole yuan, e.g. 2599 cents gives 25. That
                    // value is sent as "order_price" for the expected-points request.
                    int money = priceJson.optInt("before_discount_total_price")/100;
                    JsonParams apiRequest = new JsonParams(3, "apiv2/OrderV2/expect_present_integral", UserPrefs.getInstance().getToken(this));
                    apiRequest.putInt("order_price", money);
                    apiRequest.putString("client_id", UserPrefs.getInstance().getClientId(this));
                    // The reply comes back to onResult as request 3, which puts "free_hour" into
                    // tvDelay.
                    ApiClient.getInstance().sendJson(apiRequest, this, this);
                    

                    // 含收费项 11、12、13 时不展示 CC
                    if (singleJson != null) {
                        // Walks every entry of the "single" charges object and stops at the first
                        // whose "chargeid" is 11, 12 or 13.
                        Iterator<String> keys = singleJson.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONObject singleCharge = singleJson.optJSONObject(key);
                            if (singleCharge.optString("chargeid").equals("11") ||
                                    singleCharge.optString("chargeid").equals("12") ||
                                    singleCharge.optString("chargeid").equals("13")) {
                                isCC = 1;
                                break;
                            }
                        }
                    }
                }

                String isPull = dataJson.optString("is_pull");
                String isMemberAble = dataJson.optString("is_member_able");

                // The success-screen request (id 2) goes out only when "is_pull" is "YES" and
                // "is_member_able" is "able".
                if (isPull.equals("YES") && isMemberAble.equals("able")) {
                    JsonParams request = new JsonParams(2, "apiv2/login/order_succ_screen_v2", UserPrefs.getInstance().getToken(this));
                    request.putString("phone", dataJson.optString("contact_phone"));
                    ApiClient.getInstance().sendJson(request, this, this);
                }

                // The VIP row and its divider line are always shown or hidden together.
                if (isMemberAble.equals("able")) {
                    vipLayout.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    lineView.setVisibility(View.GONE);
                    vipLayout.setVisibility(View.GONE);
                }

                // CC visibility is decided in this order: a "help" service type hides it, then a
                // matching charge item, then the pay UI. Only after those does "cc_travel" choose
                // between shown and hidden.
                if (dataJson.optString("service_type").equals("help")) {
                    ccLayout.setVisibility(View.GONE);
                } else {
                    if (isCC == 1) {
                        ccLayout.setVisibility(View.GONE);
                    } else {
                        if (isPayUi) {
                            ccLayout.setVisibility(View.GONE);
                        } else {
                            // 支持CC
                            if (dataJson.optBoolean("cc_travel")) {
                                ccLayout.setVisibility(View.VISIBLE);
                            } else {
                                ccLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // The submit button gets the full order-detail object, so it acts on the data of
                // this response.
                submitButton.setOnClickListener(new DetailClickListener(1, this, dataJson));
            }
        }

        if (statusCode == 200) {
            if (requestId == 2 && jsonObject.optInt("code") == 200) {
                JSONObject dataJson = jsonObject.optJSONObject("data");
                if (dataJson != null) {
                    // A title containing "会员" (member) opens the order-success dialog for this
                    // order. Any other title opens the advertising screen with the stored phone
                    // number, using request code 201.
                    if (dataJson.optString("title").contains("会员")) {
                        OrderSuccessDialog confirmDialog = new OrderSuccessDialog(this, orderId);
                        confirmDialog.show();
                    } else {
                        String phone = UserPrefs.getInstance().getCtel(this);
                        Intent intent = new Intent(this, AdvertisingActivity.class);
                        intent.putExtra("ctel", phone);
                        intent.putExtra("isPageInto", false);
                        startActivityForResult(intent, 201);
                    }
                }
            }
        }

        if (statusCode == 200 && requestId == 3 && jsonObject.optInt("code") == 200) {
            JSONObject dataJson = jsonObject.optJSONObject("data");
            int integral = dataJson.optInt("integral");
            // "free_hour" is shown exactly as the server sends it, with no formatting.
            String freeHour = dataJson.optString("free_hour");

            ((TextView)findViewById(R.id.tvDelay)).setText(freeHour);
        }
    }

    /**
     * Member discount in yuan, set while handling request 1 and then used for the savings line.
     */
    public float memberDiscount;
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_finish);

        orderId = getIntent().getStringExtra("orderID");
        // True when the caller opens this screen from the payment flow. It switches the amount
        // source to actualMoney and forces the CC row hidden.
        isPayUi = getIntent().getBooleanExtra("isPayUI", false);
        // Read in cents. Defaults to DEFAULT_FLAG when the extra is absent.
        actualMoney = getIntent().getIntExtra("actual_money", DEFAULT_FLAG);
        loadingDialog = new LoadingDialog(this);

        titleText = (TextView) findViewById(R.id.tvTitle);
        descText = (TextView) findViewById(R.id.tvDesc);
        vipLayout = (RelativeLayout) findViewById(R.id.viewVip);
        submitButton = (RoundTextView) findViewById(R.id.tvSubmit);
        TextView ccDescText = (TextView) findViewById(R.id.tvCCDesc);
        TextView ccDescText2 = (TextView) findViewById(R.id.tvCCDesc2);

        ccLayout = (RelativeLayout) findViewById(R.id.viewCC);
        moneyLayout = (RelativeLayout) findViewById(R.id.viewMoney);
        lineView = findViewById(R.id.viewLine);

        titleText.setText("车位预订成功!");
        descText.setText("车位已保留，请按导航地址前往停车场");

        vipLayout.setOnClickListener(new ViewClickListener(this, 1));

        // Shown before the detail request is sent; onResult dismisses it on the first callback.
        loadingDialog.show();
        String token = UserPrefs.getInstance().getToken(this);
        UrlRequest apiRequest = new UrlRequest(1, "apiv2/orderV2/detail", token);
        apiRequest.addParam("order_id", orderId);
        ApiClient.getInstance().send(apiRequest, this, this);
        
        findViewById(R.id.btnCheck).setOnClickListener(new ViewClickListener(this, 0));

        // The prompt appears only when notifications are off and the "notification_count" pref is
        // still 0. The pref is set to 1 before the dialog shows, so it never appears again,
        // whatever the user picks.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            if ((int) PrefsUtil.get(this, "notification_count", 0) == 0) {
                PrefsUtil.put(this, "notification_count", 1);
                ConfirmDialog choiceDialog = new ConfirmDialog(this);
                choiceDialog.show();
                choiceDialog.showTitleAndMessage("通知提醒", "打开通知，及时收到订单状态的提醒");
                choiceDialog.showButtons("暂不开启", "去开启");
                choiceDialog.listener = new ChoiceCallback(this, 29);
            }
        }
    }
}
