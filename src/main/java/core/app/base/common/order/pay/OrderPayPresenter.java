/*
 * Builds the pay page's four requests, each signed with the user's token, and sends them through
 * ApiClient with the page as context and the given callback. findCoupon and useCoupon are static
 * helpers shared by the coupon callbacks. findCoupon picks a coupon out of a coupon-list reply,
 * and useCoupon writes that coupon into the page's discountMap and payParams.
 */
package core.app.base.common.order.pay;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.UserPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pay page's requests: the order, the user's balance and points, the coupons usable on the
 * order and the member prices of the order.
 */
public class OrderPayPresenter {

    public OrderPayV1Activity view;

    public OrderPayPresenter(OrderPayV1Activity view) {
        this.view = view;
    }

    public String token() {
        return UserPrefs.getInstance().getToken(view);
    }

    //订单详情
    public void fetch(String orderId, OrderCallback callback) {
        UrlRequest request = new UrlRequest(1, "api/order/detail", token());
        request.addParam("order_id", orderId);
        ApiClient.getInstance().send(request, view, callback);
    }

    //用户信息（余额、积分、会员等级）
    public void fetch(String clientId, UserInfoCallback callback) {
        UrlRequest request = new UrlRequest(2, "api/client/client_info", token());
        request.addParam("client_id", clientId);
        ApiClient.getInstance().send(request, view, callback);
    }

    //订单可用的优惠券，回调从中找出所选的一张
    public void fetchCoupon(String orderId, String clientId, String couponCode, ApiCallback callback) {
        UrlRequest request = new UrlRequest(3, "api/coupon/get_my_coupon", token());
        request.addParam("order_id", orderId);
        // An empty clientId falls back to the page's own clientId.
        request.addParam("client_id", clientId.isEmpty() ? view.clientId : clientId);
        ApiClient.getInstance().send(request, view, callback);
    }

    //本单各会员等级的价格
    public void fetchForClient(String orderId, String clientId, ApiCallback callback) {
        // Unlike the other three requests, this one is sent as a JSON body through sendJson.
        JsonParams params = new JsonParams(4, "api/client/get_predict_discount_V3", token());
        params.putString("order_id", orderId);
        params.putString("client_id", clientId);
        ApiClient.getInstance().sendJson(params, view, callback);
    }

    /**
     * The usable coupon whose code is number, or null.
     */
    public static JSONObject findCoupon(JSONObject response, String number) {
        JSONObject data = response.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("coupon_list");
        // The loop checks list for null on every pass, so a reply without data or coupon_list
        // simply returns null.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject coupon = list.optJSONObject(i);
            // An empty number never matches, not even a coupon whose own number is empty.
            if (!number.isEmpty() && coupon.optString("number").equals(number)) {
                return coupon;
            }
        }
        return null;
    }

    /**
     * Takes the coupon into the amounts (whole yuan), or drops it when there is none.
     */
    public static void useCoupon(OrderPayV1Activity view, JSONObject coupon, String proId) {
        if (coupon == null) {
            // With no coupon, key 4 and the three coupon fields of payParams are cleared, so an
            // earlier coupon's values do not linger.
            view.discountMap.remove(4);
            view.payParams.couponPayMoney = "";
            view.payParams.couponCode = "";
            view.payParams.proId = "";
            return;
        }
        // Integer division by 100, so a calprice of 1550 gives 15 and any remainder below 100 is
        // dropped.
        int money = coupon.optInt("calprice") / 100;
        view.discountMap.put(4, money);
        view.payParams.couponPayMoney = String.valueOf(money);
        view.payParams.couponCode = coupon.optString("number");
        view.payParams.proId = proId;
        view.couponNumber = coupon.optString("number");
        view.couponApplied = true;
    }
}
