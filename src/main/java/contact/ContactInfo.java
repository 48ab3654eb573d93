package contact;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.AnnualCard.AnnualCardActivity;
import app.dialog.ConfirmDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.notify.ListenerRegistry;
import app.order.pay.model.WechatPayInfo;
import app.util.ToastUtil;
import app.util.UserPrefs;
import app.util.WxPayHelper;

import org.json.JSONObject;

/**
 * Two jobs under one name, picked by the index. 10: the presenter of the five-tab screen, which
 * keeps the screen (view) and the listener its answers go to. 11: the annual card purchase dialog:
 * confirming it asks the server for the card's WeChat payment and waits for its result.
 */
public class ContactInfo implements ConfirmDialog.ConfirmDialogListener, ApiCallback {

    public final int index;
    public Object view;
    public Object listener;
    public Activity activity;
    public ConfirmDialog dialog;

    public ContactInfo(int index) {
        this.index = index;
    }

    public ContactInfo(int index, Activity activity, ConfirmDialog dialog) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
        if (index == 11 && dialog.isShowing()) {
            dialog.showTitleAndMessage("购买年卡", "确认购买畅停年卡吗？");
            dialog.showButtons("取消", "确认购买");
        }
    }

    @Override
    public void onConfirm() {
        if (index != 11) {
            return;
        }
        String clientId = UserPrefs.getInstance().getClientId(activity);
        if (clientId.isEmpty()) {
            ToastUtil.showText(activity, "请先登录");
            return;
        }
        // The screen hears of the payment through the registry, as the WeChat callback reports it.
        ListenerRegistry.getInstance().addListener((AnnualCardActivity) activity);
        UrlRequest request = new UrlRequest(1, "apiv2/card/buy_year_card", UserPrefs.getInstance().getToken(activity));
        request.addParam("client_id", clientId);
        ApiClient.getInstance().send(request, activity, this);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null) {
            ToastUtil.showText(activity, "网络异常，请检查网络");
            return;
        }
        // A prepaid order goes to WeChat, which reports back through the registry; any other
        // answer leaves the card unpaid.
        if (data.optInt("code") == 200) {
            WechatPayInfo info = new WechatPayInfo();
            info.parseJson(data);
            WxPayHelper.pay(activity, info);
        } else {
            ToastUtil.showText(activity, data.optString("message"));
            ListenerRegistry.getInstance().notifyChanged(String.valueOf(data.optInt("code")), false);
        }
    }
}
