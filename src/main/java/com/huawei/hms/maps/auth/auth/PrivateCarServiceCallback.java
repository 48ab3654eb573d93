/*
 * Handles the reply to a private-car request and opens the car page. Only kind 4 with status 200
 * and a non-null body goes on; a body code other than 200 shows its message in a toast instead. On
 * success it builds an intent for CaoCaoWebActivity carrying travel_url and isOrderInTo true. When
 * the view's caoCaoCallback is an OrderInfo1Activity it is launched through that activity's
 * launcher; otherwise it is started from the view's context.
 */
package com.huawei.hms.maps.auth.auth;

import android.app.Activity;
import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoWebActivity;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.BanCheAndZhuanCheView2;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.net.ApiCallback;
import app.util.ToastUtil;

import o3.OrderInfoBean;

import org.json.JSONObject;

/**
 * 应用自己的回调（被混淆进了这个包名）：订单详情专车卡片请求专车服务的回复（构造参数 4），打开专车页面；
 * 页面是订单详情时经它的 launcher 打开，回来后订单详情会刷新。
 */
public class PrivateCarServiceCallback implements ApiCallback {

    public final BanCheAndZhuanCheView2 view;
    public final OrderInfoBean order;
    public final String type;
    public final int kind;

    public PrivateCarServiceCallback(BanCheAndZhuanCheView2 view, OrderInfoBean order, String type, int kind) {
        this.view = view;
        this.order = order;
        this.type = type;
        this.kind = kind;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // Other kinds, failed statuses and empty bodies are ignored with no message to the user.
        if (kind != 4 || statusCode != 200 || data == null) {
            return;
        }
        if (data.optInt("code") != 200) {
            ToastUtil.showText(view.getContext(), data.optString("message"));
            return;
        }
        JSONObject info = data.optJSONObject("data");
        // A missing data object gives an empty url string rather than null.
        Intent intent = new Intent(view.getContext(), CaoCaoWebActivity.class)
                .putExtra("url", info == null ? "" : info.optString("travel_url"))
                .putExtra("isOrderInTo", true);
        // In the else branch the view's context is cast to Activity, so the view must sit directly
        // in an Activity.
        if (view.caoCaoCallback instanceof OrderInfo1Activity) {
            ((OrderInfo1Activity) view.caoCaoCallback).launcher.launch(intent);
        } else {
            ((Activity) view.getContext()).startActivity(intent);
        }
    }
}
