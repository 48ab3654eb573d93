/*
 * Shows the amount due for an order and starts its WeChat payment. onCreate asks for the order
 * detail, and onResult, handling it as code 1, stores the price and shows it. Tapping submit after
 * the detail has loaded posts the payment settings (code 2). If that reply has pay_version 1, the
 * activity requests WeChat app-pay parameters (code 3), starts payment through WxPayHelper and
 * registers itself in ListenerRegistry. If it has pay_version 2, it opens a WeChat mini program
 * instead. A successful onChanged then posts the return request. tradeNo and totalFee carry state
 * from one step to the next.
 */
package app.baf.com.quavirio.FourthVersion.pay.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;

import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import callback.ActivityCallback;

import click.ClickUtil;

import com.flyco.roundview.RoundTextView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.dialog.LoadingDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import app.order.pay.model.WechatPayInfo;
import app.util.ToastUtil;
import app.util.UserPrefs;
import app.util.WxPayHelper;

import o5.AccountHelper;

import insets.InsetsListener;

import o3.OrderInfoBean;

import org.json.JSONObject;


/**
 * 待支付页面
 */
public class PendingPayActivity extends BaseActivity implements View.OnClickListener, ApiCallback, ChangeListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Read from the "orderID" extra; sent with the detail, payment-set and return requests, and
     * passed on to OrderInfo1Activity.
     */
    public String orderId = "";
    /**
     * Empty until a successful code-2 reply; the code-3 request and the return request in
     * onChanged both reuse it.
     */
    public String tradeNo = "";
    public TextView moneyText;
    public RoundTextView submitButton;
    public LoadingDialog loadingDialog;
    /**
     * Null until the detail reply arrives; the submit click is ignored while it is null.
     */
    public OrderInfoBean orderInfo;
    /**
     * Price as received from the detail reply; the screen shows it divided by 100, and it is sent
     * as total_fee and actual_pay_money.
     */
    public int totalFee = 0;

    @Override
    public final void onChanged(String orderId, boolean paySuccess) {
        ListenerRegistry.getInstance().removeListener(this);
        if (paySuccess) {
            String token = UserPrefs.getInstance().getToken(this);
            JsonParams apiRequest = new JsonParams(4, "apiv2/pay/return_url", token);
            apiRequest.putString("order_no", tradeNo);
            apiRequest.putString("order_id", this.orderId);
            apiRequest.putString("order_payment_state", "1");
            ApiClient.getInstance().sendJson(apiRequest, this, new ActivityCallback(this, 23));
        }
    }

    @Override
    public final void onResult(int code, int status, JSONObject response) {
        // The dialog is dismissed on every reply, including non-200 statuses, which are otherwise
        // ignored with no message.
        loadingDialog.dismiss();
        if (status == 200) {
            // 订单详情
            if (code == 1) {
                // totalFee and the displayed text both come from the same to-be price. For
                // example, 1250 is passed to formatMoney as 12.5.
                orderInfo = new OrderInfoBean();
                orderInfo.parse(response);
                totalFee = orderInfo.getOrderPrice().getToBePrice();
                moneyText.setText(AccountHelper.formatMoney((float) orderInfo.getOrderPrice().getToBePrice() / 100));
            }
            // 确认支付
            if (code == 2) {
                // The business code inside the body is separate from the HTTP status; when it is
                // not 200, the server's message is shown as a toast.
                int backCode = response.optInt("code");
                String message = response.optString("message");
                if (backCode == 200) {
                    JSONObject data = response.optJSONObject("data");
                    tradeNo = data.optString("trade_no");
                    // pay_version picks the payment path; any other value only stores tradeNo and
                    // does nothing else.
                    int payVersion = data.optInt("pay_version");
                    if (payVersion == 1) {
                        String token = UserPrefs.getInstance().getToken(this);
                        // The app-pay request reuses the tradeNo just received and the totalFee
                        // loaded earlier, and its reply comes back here as code 3.
                        JsonParams weChatPayRequest = new JsonParams(3, "apiv2/orderV2/app_wechat_pay", token);
                        weChatPayRequest.putString("out_trade_no", tradeNo);
                        weChatPayRequest.putInt("total_fee", totalFee);
                        weChatPayRequest.putString("pay_type", "payment");
                        ApiClient.getInstance().sendJson(weChatPayRequest, this, this);
                    }
                    if (payVersion == 2) {
                        // This path opens a mini program page and registers no listener, so
                        // onChanged is reached only through the code-3 path.
                        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID";
                        // 小程序路径
                        req.path = "/pages/index/index";
                        // 可选打开 开发版，体验版和正式版
                        req.miniprogramType = 0;
                        api.sendReq(req);
                    }
                } else {
                    ToastUtil.showText(this, message);
                }
            }
            // 微信支付
            if (code == 3) {
                int backCode = response.optInt("code");
                String message = response.optString("message");
                if (backCode == 200) {
                    // The pay parameters are parsed from the reply and handed to WxPayHelper. The
                    // activity then registers so that the payment outcome reaches onChanged.
                    WechatPayInfo weChatResp = new WechatPayInfo();
                    weChatResp.parseJson(response);
                    WxPayHelper.pay(this, weChatResp);
                    ListenerRegistry.getInstance().addListener(this);
                } else {
                    ToastUtil.showText(this, message);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_pending_pay);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener(7));
        loadingDialog = new LoadingDialog(this);
        // If the extra is missing this is null, and it is used as is in every later request.
        orderId = getIntent().getStringExtra("orderID");
        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.viewOrderInfo).setOnClickListener(this);
        moneyText = findViewById(R.id.tvMoney);
        submitButton = findViewById(R.id.tvSubmit);
        submitButton.setOnClickListener(this);
        String token = UserPrefs.getInstance().getToken(this);
        // The detail request goes out at once without showing the loading dialog, although
        // onResult dismisses the dialog anyway.
        UrlRequest apiRequest = new UrlRequest(1, "apiv2/orderV2/detail", token);
        apiRequest.addParam("order_id", orderId);
        ApiClient.getInstance().send(apiRequest, this, this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the registry from calling onChanged on a destroyed activity if
        // no notification has arrived.
        ListenerRegistry.getInstance().removeListener(this);
        super.onDestroy();
    }

    /*mark- Click*/
    @Override
    public void onClick(View view) {
        // The three checks are independent ifs, and each compares the clicked view's id.
        if (view.getId() == R.id.ivClose) {
            finish();
        }
        if (view.getId() == R.id.viewOrderInfo) {
            Intent intent = new Intent(this, OrderInfo1Activity.class);
            intent.putExtra("orderID", orderId);
            startActivity(intent);
        }
        // The submit request needs the loaded orderInfo and ClickUtil.canClick for the button's id
        // to let it through; the loading dialog is shown before sending.
        if (view.getId() == submitButton.getId() && orderInfo != null && ClickUtil.canClick(submitButton.getId())) {
            loadingDialog.show();
            String token = UserPrefs.getInstance().getToken(this);
            // Sent as code 2 with WeChat as the fixed payment mode, every discount and account
            // amount set to zero, the whole totalFee as the actual payment, and both pick times
            // copied from the order's park info.
            JsonParams request = new JsonParams(2, "apiv2/orderV2/order_payment_set", token);
            request.putString("order_id", orderId);
            request.putString("client_id", orderInfo.getParkInfo().getClientId());
            request.putString("paymode", "wechat");
            request.putInt("member_discount", 0);
            request.putInt("integral_pay_money", 0);
            request.putInt("account_pay_money", 0);
            request.putInt("actual_pay_money", totalFee);
            request.putString("proid", "");
            request.putString("coupon_pay_money", "0");
            request.putString("coupon_code", "");
            request.putString("order_payment_state", "1");
            request.putString("plan_pick_time", orderInfo.getParkInfo().getPlanPickTime());
            request.putString("actual_pick_time", orderInfo.getParkInfo().getActualPickTime());
            ApiClient.getInstance().sendJson(request, this, this);
        }
    }
}
