/*
 * Shows a purchase dialog for one membership type and asks the server to create the order when its
 * pay button is tapped. The dialog is itself the network callback, so requestBuy and onResult form
 * one round trip. A reply whose body code is 200 hands the payment data to WeChat and closes the
 * dialog. Any other code shows the server's message and leaves the dialog open.
 */
package app.client.common.core.feature.selection.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.order.pay.model.WechatPayInfo;
import app.util.ToastUtil;
import app.util.UserPrefs;
import app.util.WxPayHelper;

import org.json.JSONObject;

/**
 * Buys one membership of the featured page through WeChat: type 1 Tencent video, 2 the app's gold
 * membership, 3 Youku, 4 iQIYI.
 */
public class MemberBuyDialog extends Dialog implements ApiCallback {

    /**
     * Indexed by type. Index 0 is left blank so that types 1 to 4 line up with their names, and a
     * type outside 0 to 4 throws when the title is set.
     */
    public static final String[] NAMES = {"", "腾讯视频VIP月卡", "金牌会员", "优酷VIP月卡", "爱奇艺VIP月卡"};

    public int type;

    public MemberBuyDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_buy_video);
        ((TextView) findViewById(R.id.tv_buy_title)).setText("购买" + NAMES[type]);
        findViewById(R.id.tv_buy_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBuy();
            }
        });
        findViewById(R.id.tv_buy_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public final void requestBuy() {
        JsonParams params = new JsonParams(1, "Api/YearCard/video_buy");
        params.putString("clientid", UserPrefs.getInstance().getClientId(getContext()));
        params.putInt("type", type);
        ApiClient.getInstance().sendJson(params, getContext(), this);
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // A failed HTTP exchange is dropped without a message, and the dialog stays open for
        // another try.
        if (statusCode != 200) {
            return;
        }
        // The body carries its own code field, separate from the HTTP status checked above.
        if (data.optInt("code") == 200) {
            WechatPayInfo wechat = new WechatPayInfo();
            wechat.parseJson(data);
            WxPayHelper.pay(getContext(), wechat);
            dismiss();
        } else {
            ToastUtil.showText(getContext(), data.optString("message"));
        }
    }
}
