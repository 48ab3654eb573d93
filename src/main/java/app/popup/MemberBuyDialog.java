/*
 * Full-screen membership purchase dialog built from a LevelDetail plan. The buy type passed in
 * chooses which option row starts highlighted and which prices appear. Option clicks change
 * buyType and swap highlights, and the pay button sends the current buyType with the client id. On
 * a success code, the response is parsed into WeChat pay info and handed to WxPayHelper, the
 * listener is notified and the dialog closes; otherwise the server message is shown as a toast.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.order.pay.model.WechatPayInfo;
import app.util.ToastUtil;
import app.util.UserPrefs;
import app.util.WxPayHelper;
import app.vip.model.LevelDetail;

import org.json.JSONObject;

public class MemberBuyDialog extends Dialog implements OnClickListener, ApiCallback {

    public interface OnBuySuccessListener {

        void onBuySuccess();
    }

    public OnBuySuccessListener listener;

    public ImageView closeButton;
    public RelativeLayout payButton;
    public LinearLayout optionContainer;
    public RelativeLayout optionOne;
    public RelativeLayout optionTwo;
    public RelativeLayout optionThree;
    public TextView titleText;
    public TextView priceText;
    public TextView originalPriceText;
    public TextView discountText;
    public String buyType;
    /**
     * Source of the displayed prices; its value strings are parsed as integers in initViews.
     */
    public LevelDetail plan;

    public MemberBuyDialog(Context context, String type, LevelDetail item) {
        super(context);
        this.buyType = type;
        this.plan = item;
    }

    public void setListener(OnBuySuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_buy_level);
        // Full-screen layout over a transparent window background, so the layout draws its own
        // backdrop. Outside touches don't close it, which leaves the close icon as the visible way
        // out.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setCanceledOnTouchOutside(false);

        // findViewById works only after setContentView, so views are bound here rather than in the
        // constructor.
        initViews();
    }

    public final void initViews() {
        titleText = (TextView) findViewById(R.id.tv_dialog_level_title);
        closeButton = (ImageView) findViewById(R.id.iv_dialog_close);
        payButton = (RelativeLayout) findViewById(R.id.rl_dialog_level_pay);
        optionContainer = (LinearLayout) findViewById(R.id.ll_dialog_level_option_container);
        optionThree = (RelativeLayout) findViewById(R.id.rl_dialog_level_opt_three);
        optionOne = (RelativeLayout) findViewById(R.id.rl_dialog_level_opt_one);
        optionTwo = (RelativeLayout) findViewById(R.id.rl_dialog_level_opt_two);
        priceText = (TextView) findViewById(R.id.tv_dialog_level_price_one);
        originalPriceText = (TextView) findViewById(R.id.tv_dialog_level_price_two);
        discountText =  (TextView) findViewById(R.id.tv_dialog_level_price_three);


        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MemberBuyDialog.this.dismiss();
            }
        });

        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
        payButton.setOnClickListener(this);

        // Types "1" and any value other than "2" show the two-option container with optionTwo
        // hidden; they differ only in whether optionOne or optionThree is highlighted.
        if(buyType.equals("1")){
            optionContainer.setVisibility(View.VISIBLE);
            optionTwo.setVisibility(View.GONE);
           optionOne.setBackgroundResource(R.drawable.bg_dialog_level_option_white);
            // Integer division by 100 drops the remainder: "2990" shows as 29. A null or
            // non-numeric value makes parseInt throw.
            priceText.setText(String.valueOf(Integer.parseInt(plan.firstValue)/100));
            originalPriceText.setText(String.valueOf(Integer.parseInt(plan.thirdValue)/100));

        }
        else if(buyType.equals("2")){
            // Type "2" hides the option container and shows only optionTwo, with its price from
            // secondValue.
            optionContainer.setVisibility(View.GONE);
            optionTwo.setVisibility(View.VISIBLE);
            optionTwo.setBackgroundResource(R.drawable.bg_dialog_level_option_white);
            discountText.setText(String.valueOf((Integer.parseInt(plan.secondValue)/100)));
        }
        else {
            optionContainer.setVisibility(View.VISIBLE);
            optionTwo.setVisibility(View.GONE);
           optionThree.setBackgroundResource(R.drawable.bg_dialog_level_option_white);
            priceText.setText(String.valueOf(Integer.parseInt(plan.firstValue)/100));
            originalPriceText.setText(String.valueOf(Integer.parseInt(plan.thirdValue)/100));
        }

    }

    @Override
    public void onClick(View v) {
        // Option clicks only update buyType and highlights; the request is sent only from the pay
        // button, using whichever type was picked last.
        switch (v.getId()) {
            case R.id.rl_dialog_level_opt_three:
                buyType = "3";
                optionOne.setBackgroundResource(R.drawable.bg_dialog_level_option);
                optionThree.setBackgroundResource(R.drawable.bg_dialog_level_option_white);
                break;

            case R.id.rl_dialog_level_opt_one:
                buyType = "1";
                optionOne.setBackgroundResource(R.drawable.bg_dialog_level_option_white);
                optionThree.setBackgroundResource(R.drawable.bg_dialog_level_option);
                break;

            case R.id.rl_dialog_level_opt_two:
                // Only the type changes here; no background is swapped for optionTwo.
                buyType = "2";
                break;

            case R.id.rl_dialog_level_pay:
                requestBuy(buyType);
                break;
        }
    }


    public final void requestBuy(String type) {
        String clientId = UserPrefs.getInstance().getClientId(this.getContext());
        // Flag 1 tags the request, and onResult handles only flag 1.
        JsonParams params = new JsonParams(1, "api/order/member_buy_interests_v2");
        params.putString("type", type);
        params.putString("client_id", clientId);
        ApiClient.getInstance().sendJson(params, this.getContext(), this);
    }

    @Override
    public void onResult(int flag, int statusCode, JSONObject json) {
        // The outer statusCode is the HTTP status; the "code" field inside the body decides
        // between paying and showing the error message.
        if (statusCode == 200 && flag == 1) {
            int code = json.optInt("code");
            if (code == 200) {
                WechatPayInfo wechat = new WechatPayInfo();
                wechat.parseJson(json);
                // The listener fires and the dialog closes right after the pay info is handed to
                // WxPayHelper, in that order.
                WxPayHelper.pay(this.getContext(), wechat);

                if (listener != null) {
                    listener.onBuySuccess();
                }

                dismiss();
            } else {
                String errMsg = json.optString("message");
                ToastUtil.showText(this.getContext(), errMsg);
            }
        }
    }
}
