/*
 * Renders an order's price breakdown: original total, coupon line, VIP discount and year-card
 * discount, all taken from the priced-order JSON given to setJson, with amounts divided by 100 for
 * display. setJson also stores the pricing mode and is what registers the click on tvCheckMoney,
 * so that link does nothing until setJson has run. Tapping it opens CheckMoneyDialog, which is
 * filled either from the first map_lot_info entry of the cached parkInfo or, by passing the dialog
 * to ApiClient, from a park_lot_all request. Park flags come from the shared
 * Order2Activity.instance.selfTimePark.
 */
package app.baf.com.quavirio.FourthVersion.order2.view;

import a3.OrderCache;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.order2.Order2Activity;
import app.baf.com.quavirio.R;

import androidx.core.content.ContextCompat;

import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.CommonUtil;
import app.util.UserPrefs;

import dialog.CheckMoneyDialog;

import org.json.JSONArray;
import org.json.JSONObject;


public class CouponView extends RelativeLayout implements View.OnClickListener {

    public TextView orderMoneyText;
    public TextView couponText;
    public TextView checkMoneyText;
    public RelativeLayout couponLayout;
    public RelativeLayout vipLayout;
    public RelativeLayout yearCardLayout;
    public TextView vipText;
    public TextView yearCardText;
    public TextView yearCardDiscountText;

    public CouponView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.coupon_view, this, true);
        this.initViews();
    }

    public CouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.coupon_view, this, true);
        this.initViews();
    }

    public final void initViews() {
        this.couponText = (TextView) this.findViewById(R.id.tvCoupon);
        this.orderMoneyText = (TextView) this.findViewById(R.id.orderMoney);
        this.checkMoneyText = (TextView) this.findViewById(R.id.tvCheckMoney);
        this.couponLayout = (RelativeLayout) this.findViewById(R.id.viewCoupon);
        this.vipLayout = (RelativeLayout) this.findViewById(R.id.viewVip);
        this.yearCardLayout = (RelativeLayout) this.findViewById(R.id.viewYearCard);
        this.vipText = (TextView) this.findViewById(R.id.tvVIP);
        this.yearCardText = (TextView) this.findViewById(R.id.tvYearCard);
        this.yearCardDiscountText = (TextView) this.findViewById(R.id.tvNianKaDIKou);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCheckMoney) {
            // Agent parks request lot data only in TIME mode; non-agent parks below request it in
            // every mode except the distal case.
            if (Order2Activity.instance.selfTimePark.isAgentPark) {
                CheckMoneyDialog dialog = new CheckMoneyDialog(this.getContext());
                dialog.show();
                // isDistal 1 takes cached lot data for both park kinds and returns before any
                // request is made.
                if (Order2Activity.instance.selfTimePark.isDistal == 1) {
                    // Requires parkInfo to hold a non-empty map_lot_info array; optJSONArray gives
                    // null when the key is missing.
                    JSONObject json = OrderCache.getInstance().parkInfo.optJSONArray("map_lot_info").optJSONObject(0);

                    dialog.setData(json, Order2Activity.instance.selfTimePark.isDistal, Order2Activity.instance.selfTimePark.chargeType2);
                    return;
                }
                if (mode.equals("TIME")) {
                    String mapId = Order2Activity.instance.selfTimePark.mapId;
                    final String parkType = Order2Activity.instance.selfTimePark.parkType;

                    // chargeType and parkType are set before the dialog is passed to send.
                    dialog.chargeType = Order2Activity.instance.selfTimePark.chargeType2;
                    dialog.parkType = parkType;
                    UrlRequest request = new UrlRequest(1, "api/parkV2/park_lot_all");
                    request.addParam("park_id", mapId);
                    ApiClient.getInstance().send(request, getContext(), dialog);
                } else {
                    JSONObject json = OrderCache.getInstance().parkInfo.optJSONArray("map_lot_info").optJSONObject(0);

                    dialog.setData(json, Order2Activity.instance.selfTimePark.isDistal, Order2Activity.instance.selfTimePark.chargeType2);
                }
            } else {
                CheckMoneyDialog dialog = new CheckMoneyDialog(this.getContext());
                dialog.show();
                if (Order2Activity.instance.selfTimePark.isDistal == 1) {
                    JSONObject json = OrderCache.getInstance().parkInfo.optJSONArray("map_lot_info").optJSONObject(0);

                    dialog.setData(json, Order2Activity.instance.selfTimePark.isDistal, Order2Activity.instance.selfTimePark.chargeType2);
                    return;
                }
                String mapId = Order2Activity.instance.selfTimePark.mapId;
                final String parkType = Order2Activity.instance.selfTimePark.parkType;

                dialog.chargeType = Order2Activity.instance.selfTimePark.chargeType2;
                dialog.parkType = parkType;
                UrlRequest request = new UrlRequest(1, "api/parkV2/park_lot_all");
                request.addParam("park_id", mapId);
                ApiClient.getInstance().send(request, getContext(), dialog);
            }
        }
    }

    /**
     * Pricing mode from the last setJson call; it starts empty, which onClick treats as not TIME.
     */
    public String mode = "";
    public String couponCode = "";
    public String singleCouponCode = "";
    public String couponTitle = "";
    public String isAll = "";

    public void setJson(JSONObject json, JSONObject car, String mode) {
        this.mode = mode;
        // Amounts are divided by N for display, so a value of 1250 is shown through
        // formatPrice(12.5).
        final int N = 100;
        // json must carry order_price and car must be non-null, since both are dereferenced
        // without checks; discount_price is optional.
        JSONObject priceJson = json.optJSONObject("order_price");
        JSONObject yearCardJson = json.optJSONObject("discount_price");
        // optInt yields 0 for a missing key, and a zero coupon or discount amount selects the hide
        // or placeholder branches below.
        float totalPrice = priceJson.optInt("after_discount_total_price");// 订单的总价格
        float orderMoney = priceJson.optInt("before_discount_total_price");// 订单原价
        float couponPrice = priceJson.optInt("coupon_price");// 优惠金额
        float memberOff = priceJson.optInt("member_discount_price");// vip 折扣金额

        float yearCardMoney = 0;// 年卡金额
        String yearCardTitle = "";
        // Without discount_price the year-card amount stays 0, so its row is hidden later; with
        // it, the title falls back to 年卡 when discount_info is missing, empty or untitled.
        if (yearCardJson != null) {
            yearCardMoney = yearCardJson.optInt("discount_total");
            JSONArray discountJson = yearCardJson.optJSONArray("discount_info");
            if (discountJson != null && discountJson.length() > 0) {
                yearCardTitle = discountJson.optJSONObject(0).optString("title");
            }
            if (yearCardTitle.isEmpty()) {
                yearCardTitle = "年卡";
            }
        }

        this.orderMoneyText.setText("¥" + CommonUtil.formatPrice(orderMoney / N));

        // No coupon applied: show how many cached coupons are available, with wording that depends
        // on user_type.
        if (couponPrice == 0) {
            JSONArray couponList = OrderCache.getInstance().coupons;
            // A null coupon list returns early, so the VIP row, the year-card row and the
            // tvCheckMoney listener are not updated on that call.
            if (couponList == null) return;

            // user_type "0" gets a red free-coupon prompt when the list is empty; other users get
            // a grey none-available text. Any non-empty list shows its count, e.g. 3 gives 3张可用 in
            // red.
            if (UserPrefs.getInstance().get(this.getContext(), "user_type").equals("0")) {
                if (couponList.length() == 0) {
                    this.couponText.setText("新人免费领券");
                    this.couponText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_F94444));
                } else {
                    this.couponText.setText(couponList.length() + "张可用");
                    this.couponText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_F94444));
                }
            } else {
                if (couponList.length() == 0) {
                    this.couponText.setText("暂无可用");
                    this.couponText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_505050));
                } else {
                    this.couponText.setText(couponList.length() + "张可用");
                    this.couponText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_F94444));
                }
            }
        } else {
            // A coupon is applied, so its amount is shown as a deduction, e.g. 500 gives "-¥"
            // followed by formatPrice(5.0).
            this.couponText.setText("-¥" + CommonUtil.formatPrice(couponPrice / N));
            this.couponText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_F94444));
        }
        // Member and year-card discounts are shown only for an order that has a plate number.
        if (!car.optString("carnum").isEmpty()) {
            if (memberOff == 0) {
                this.vipLayout.setVisibility(View.GONE);
            } else {
                this.vipLayout.setVisibility(View.VISIBLE);
                this.vipText.setText("-¥" + CommonUtil.formatPrice(memberOff / N));
            }

            if (yearCardMoney == 0) {
                this.yearCardLayout.setVisibility(View.GONE);
            } else {
                this.yearCardLayout.setVisibility(View.VISIBLE);
                this.yearCardText.setText("-¥" + CommonUtil.formatPrice(yearCardMoney / N));
                // The label is the title plus 抵扣, e.g. the fallback title gives 年卡抵扣.
                this.yearCardDiscountText.setText(yearCardTitle + "抵扣");
            }
            this.checkMoneyText.setOnClickListener(this);
        } else {
            // Without a plate the VIP row is hidden, but the year-card row keeps whatever
            // visibility it had.
            this.vipLayout.setVisibility(View.GONE);
            this.checkMoneyText.setOnClickListener(this);
        }
    }
}
