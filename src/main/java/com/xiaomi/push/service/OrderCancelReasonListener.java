/*
 * Sends the cancel-order request once a reason is picked in the list dialog. The order fields come
 * in through the constructor. onSelect rejects an empty reason with a toast. Otherwise it builds
 * the request, adds the client id from UserPrefs, and sends it through ApiClient with host both as
 * the context source and as the receiver. cancel does nothing, so dismissing the dialog sends no
 * request.
 */
package com.xiaomi.push.service;

import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderBottomStatus;
import app.dialog.ListDialog;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.ToastUtil;
import app.util.UserPrefs;

/**
 * 应用自己的监听（被混淆进了这个包名）：订单详情底部“取消”选好原因后，带着订单号、已付金额和所用优惠券
 * 请求取消订单，结果回到底栏（请求号即构造参数 1）。
 */
public class OrderCancelReasonListener implements ListDialog.ListDialogListener {

    public final OrderBottomStatus host;
    public final String orderNo;
    public final String orderId;
    public final String parkName;
    public final String carLicenseNo;
    /**
     * Sent as its decimal string, e.g. 1500 becomes "1500"; the unit is whatever the caller
     * passed.
     */
    public final int paidAmount;
    public final String couponCode;
    /**
     * Passed to JsonParams together with the endpoint path as the request's number.
     */
    public final int code;

    public OrderCancelReasonListener(OrderBottomStatus host, String orderNo, String orderId, String parkName, String carLicenseNo, int paidAmount, String couponCode, int code) {
        this.host = host;
        this.orderNo = orderNo;
        this.orderId = orderId;
        this.parkName = parkName;
        this.carLicenseNo = carLicenseNo;
        this.paidAmount = paidAmount;
        this.couponCode = couponCode;
        this.code = code;
    }

    @Override
    public void onSelect(String item) {
        // Item must be non-null, since isEmpty on null throws.
        if (item.isEmpty()) {
            ToastUtil.showText(host.getContext(), "请输入原因");
            return;
        }
        JsonParams params = new JsonParams(code, "api/orderV2/cancel");
        params.putString("order_no", orderNo);
        params.putString("order_id", orderId);
        // Client id is read at send time, so it reflects the user logged in when the reason is
        // chosen.
        params.putString("client_id", UserPrefs.getInstance().getClientId(host.getContext()));
        params.putString("reason", item);
        params.putString("actual_payment", String.valueOf(paidAmount));
        params.putString("coupon_code", couponCode);
        ApiClient.getInstance().sendJson(params, host.getContext(), host);
    }

    @Override
    public void cancel() {
    }
}
