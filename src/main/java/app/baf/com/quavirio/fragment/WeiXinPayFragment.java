/*
 * Runs a WeChat top-up: it loads the client's account to show recharge options, creates a recharge
 * order for the chosen option and then starts payment. initViews sends request type 1, and its
 * reply fills the grid, whose adapter reports picks to onRechargeSelected. The submit button sends
 * type 2 with the picked option. A successful reply's data becomes the trade number for type 3,
 * and the payment info from that reply goes to WxPayHelper. The fragment then waits in
 * ListenerRegistry until onChanged forwards the outcome, together with the submitted option's
 * money, to payResultListener.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseFragment;
import app.baf.com.quavirio.weiget.MyGridLayout;
import app.baf.com.quavirio.weiget.OKTextView;

import app.adapter.RechargeAdapter;
import app.model2.RechargeResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import app.order.pay.model.WechatPayInfo;
import app.util.UserPrefs;
import app.util.WxPayHelper;

import org.json.JSONObject;

/**
 * 微信支付界面
 */
public class WeiXinPayFragment extends BaseFragment
                    implements RechargeAdapter.OnRechargeSelectedListener,
        View.OnClickListener,
        ChangeListener,
        ApiCallback
{

    /**
     * Called when actionButton is tapped, if a listener has been set.
     */
    public interface RechargeListener {
        void onAction();
    }
    /**
     * Gets the pay outcome together with the money of the option that was submitted.
     */
    public interface PayResultListener {
        void onPayResult(boolean isSuccess, String money);
    }
    public String clientId;
    public RechargeResponse accountInfo;

    public MyGridLayout rechargeGrid;
    /**
     * Holds the latest pick from the grid and stays null until the user selects one, which
     * submitRecharge checks.
     */
    public RechargeResponse.RechargeData.RechargeItem selectedOption;
    /**
     * Copy of selectedOption taken at submit time. onResult reads its pay money and onChanged
     * reads its money, so later picks do not change the order being paid.
     */
    private RechargeResponse.RechargeData.RechargeItem submittedOption;
    public OKTextView submitButton;
    public RechargeListener listener;
    public OKTextView actionButton;
    public PayResultListener payResultListener;
    public TextView tvNotice;

    public WeiXinPayFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_wx_top_up, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onRechargeSelected(RechargeResponse.RechargeData.RechargeItem item) {
        selectedOption = item;
    }

    public final void submitRecharge() {
        if (null != selectedOption) {
            submittedOption = selectedOption;

            // request type 2: recharge order
            JsonParams params = new JsonParams(2, "api/pay/recharge_order");
            params.putString("client_id", clientId);
            params.putString("recharge_money", selectedOption.getMoney());
            params.putString("gift_money", selectedOption.getGiftMoney());
            params.putString("rechargeid", selectedOption.getId());
            // activityid and recharge_discount are sent as ints, while the other option values are
            // sent as strings.
            params.putInt("activityid", selectedOption.getActivityId());
            params.putInt("recharge_discount", selectedOption.getDiscount());
            ApiClient.getInstance().executeJson(params, this);
        } else {
            showToast("请选择充值金额");
        }


    }

    @Override
    public void onResult(int requestType, int httpCode, JSONObject result) {
        if(httpCode == 200){
            if(requestType == 1){
                accountInfo = new RechargeResponse();
                accountInfo.parseJson(result);
                if(accountInfo.getCode() == 200){
                    showAccountInfo(accountInfo);
                }
            }

            if (requestType == 2) {
                int code = result.optInt("code");
                result.optString("message");
                if (code == 200) {
                    String tradeNo = result.optString("data");
                    // Uses the option captured at submit, not the one selected when the reply arrives.
                    startWechatPay(tradeNo, submittedOption.getPayMoney());
                    // Registration happens only here, after an order reply with code 200, and
                    // onChanged removes it again on the first event it receives.
                    ListenerRegistry.getInstance().addListener(this);
                } else if (code == 1) {
                    showToast("支付失败");
                }
            }
        }
    }

    public final void showAccountInfo( RechargeResponse info){
        // A reply without data clears the grid adapter instead of leaving the old options in
        // place.
        if (info.getData() != null) {
            RechargeAdapter adapter = new RechargeAdapter(getContext(), info.getData().getRecharges());
            adapter.setOnRechargeSelectedListener(this);
            rechargeGrid.setAdapter(adapter);
        } else {
            rechargeGrid.setAdapter(null);
        }
        if (info.getData() != null && info.getData().getActivities() != null && info.getData().getActivities().size() > 0) {
            // Only the first activity's description is shown, prefixed with a label line, and an
            // empty description leaves the notice text as it was.
            if (!info.getData().getActivities().get(0).getDescription().equals("")) {
                tvNotice.setText("说明：\n" + info.getData().getActivities().get(0).getDescription());
            }
        }
    }

    public final void initViews(View view) {
        Bundle bundle = getArguments();
        clientId = bundle.getString("clientid");

        // request type 1: personal account
        JsonParams params = new JsonParams(1, "api/client/personal_account");
        params.putString("client_id", clientId);
        ApiClient.getInstance().executeJson(params, this);

        rechargeGrid = view.findViewById(R.id.gridLayout);
        submitButton = view.findViewById(R.id.bind_btn);
        submitButton.setOnClickListener(this);
        tvNotice = view.findViewById(R.id.tvNotice);
        actionButton = view.findViewById(R.id.actionButton);
        actionButton.setOnClickListener(this);
    }

    private void showMessage(String msg) {
        showToast(msg);
    }

    public final void startWechatPay(String tradeNo, String totalFee) {
        UserPrefs.getInstance().getToken(getContext());
        final JsonParams params = new JsonParams(3, "api/order/app_wechat_pay");
        // 后台返回给我们订单号码
        params.putString("out_trade_no", tradeNo);
        params.putString("total_fee", totalFee);
        params.putString("pay_type", "recharge");
        // Uses sendJson with its own callback, so this reply is handled below rather than by the
        // fragment's onResult, and the type 3 number is not checked there.
        ApiClient.getInstance().sendJson(params, getContext(), new ApiCallback() {
            @Override
            public void onResult(int requestType, int statusCode, JSONObject response) {
                // A 200 status with a non-200 code ends silently, and only other HTTP statuses
                // show the network message.
                if(statusCode == 200) {
                    if (response.optInt("code") == 200) {
                        WechatPayInfo info = new WechatPayInfo();
                        info.parseJson(response);
                        WxPayHelper.pay(getContext(), info);
                    }
                } else {
                    showMessage("网络异常，请检查网络");
                }
            }
        });
    }

    public void setListener(RechargeListener listener) {
        this.listener = listener;
    }

    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    @Override
    public void onDestroy() {
        // Removing the listener here also covers a fragment that is destroyed before any pay event
        // arrives.
        ListenerRegistry.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_btn:
                // 提交
                submitRecharge();
                break;
            case R.id.actionButton:
                if (null != listener) {
                    listener.onAction();
                }
                break;
        }
    }

    @Override
    public void onChanged(String eventName, boolean ok) {
        ListenerRegistry.getInstance().removeListener(this);
        if (null != payResultListener) {
            // Reports the money of the submitted option, not the pay money that was sent as the
            // charge amount.
            payResultListener.onPayResult(ok, submittedOption.getMoney());
        }
    }
}
