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

import dialog.LoadingDialog;

import format.AccountHelper;

import listener.InsetsListener;

import network.ApiClient;
import network.ApiRequest;
import network.ApiRequest2;
import network.ItemSelectListener;

import order.OrderInfoBean;

import org.json.JSONObject;

import payment.PayManager;
import payment.PayResultListener;

import paymodel.OrderResponse;

import session.UserSession;

import util.ToastUtil;
import util.WeChatPayUtil;

/**
 * 待支付页面
 */
public class PendingPayActivity extends BaseActivity implements View.OnClickListener, ItemSelectListener, PayResultListener {
    public static final int DEFAULT_INDEX = 0;
    public String orderId = "";
    public String tradeNo = "";
    public TextView moneyText;
    public RoundTextView submitButton;
    public LoadingDialog loadingDialog;
    public OrderInfoBean orderInfo;
    public int totalFee = 0;

    @Override
    public final void onPayResult(String orderId, boolean paySuccess) {
        PayManager.getInstance().unregister(this);
        if (paySuccess) {
            String token = UserSession.getInstance().getToken(this);
            ApiRequest2 apiRequest = new ApiRequest2(4, "apiv2/pay/return_url", token);
            apiRequest.addParam("order_no", tradeNo);
            apiRequest.addParam("order_id", this.orderId);
            apiRequest.addParam("order_payment_state", "1");
            ApiClient.getInstance().submit(apiRequest, new ActivityCallback(this, 23));
        }
    }

    @Override
    public final void onResponse(int code, int status, JSONObject response) {
        loadingDialog.dismiss();
        if (status == 200) {
            // 订单详情
            if (code == 1) {
                orderInfo = new OrderInfoBean();
                orderInfo.parse(response);
                totalFee = orderInfo.payInfo.totalFee;
                moneyText.setText(AccountHelper.formatMoney((float) orderInfo.payInfo.totalFee / 100));
            }
            // 确认支付
            if (code == 2) {
                int backCode = response.optInt("code");
                String message = response.optString("message");
                if (backCode == 200) {
                    JSONObject data = response.optJSONObject("data");
                    tradeNo = data.optString("trade_no");
                    int payVersion = data.optInt("pay_version");
                    if (payVersion == 1) {
                        String token = UserSession.getInstance().getToken(this);
                        ApiRequest2 weChatPayRequest = new ApiRequest2(3, "apiv2/orderV2/app_wechat_pay", token);
                        weChatPayRequest.addParam("out_trade_no", tradeNo);
                        weChatPayRequest.addIntParam(totalFee, "total_fee");
                        weChatPayRequest.addParam("pay_type", "payment");
                        ApiClient.getInstance().submit(weChatPayRequest, this);
                    }
                    if (payVersion == 2) {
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
                    ToastUtil.show(this, message);
                }
            }
            // 微信支付
            if (code == 3) {
                int backCode = response.optInt("code");
                String message = response.optString("message");
                if (backCode == 200) {
                    OrderResponse weChatResp = new OrderResponse();
                    weChatResp.parse(response);
                    WeChatPayUtil.pay(this, weChatResp);
                    PayManager.getInstance().register(this);
                } else {
                    ToastUtil.show(this, message);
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
        loadingDialog = new LoadingDialog(this, 0, (byte) 0);
        orderId = getIntent().getStringExtra("orderID");
        findViewById(R.id.ivClose).setOnClickListener(this);
        findViewById(R.id.viewOrderInfo).setOnClickListener(this);
        moneyText = findViewById(R.id.tvMoney);
        submitButton = findViewById(R.id.tvSubmit);
        submitButton.setOnClickListener(this);
        String token = UserSession.getInstance().getToken(this);
        ApiRequest apiRequest = new ApiRequest(1, "apiv2/orderV2/detail", token);
        apiRequest.addParam("order_id", orderId);
        ApiClient.getInstance().load(apiRequest, this);
    }

    /*mark- Click*/
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivClose) {
            finish();
        }
        if (view.getId() == R.id.viewOrderInfo) {
            Intent intent = new Intent(this, OrderInfo1Activity.class);
            intent.putExtra("orderID", orderId);
            startActivity(intent);
        }
        if (view.getId() == submitButton.getId() && ClickUtil.canClick(submitButton.getId())) {
            loadingDialog.show();
            String token = UserSession.getInstance().getToken(this);
            ApiRequest2 request = new ApiRequest2(2, "apiv2/orderV2/order_payment_set", token);
            request.addParam("order_id", orderId);
            request.addParam("client_id", orderInfo.order.clientId);
            request.addParam("paymode", "wechat");
            request.addIntParam(0, "member_discount");
            request.addIntParam(0, "integral_pay_money");
            request.addIntParam(0, "account_pay_money");
            request.addIntParam(totalFee, "actual_pay_money");
            request.addParam("proid", "");
            request.addParam("coupon_pay_money", "0");
            request.addParam("coupon_code", "");
            request.addParam("order_payment_state", "1");
            request.addParam("plan_pick_time", orderInfo.order.planPickTime);
            request.addParam("actual_pick_time", orderInfo.order.actualPickTime);
            ApiClient.getInstance().submit(request, this);
        }
    }
}
