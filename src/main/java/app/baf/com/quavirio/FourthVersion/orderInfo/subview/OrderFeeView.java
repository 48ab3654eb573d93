/*
 * Builds a card of fee rows for one order inside the viewAdd container. setOrderInfoBean is the
 * single entry point. It adds the order total, the parking row, any activity surcharges or
 * reductions and the priced single items. It then collects deductions and payments into a list,
 * draws them as red negative rows, and ends with the amount due or the payment remark. Amounts
 * arrive as cents and are divided by 100 before AccountHelper.formatAmount; this class only ever
 * appends rows.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.HostActionClickListener;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.LineView;
import app.baf.com.quavirio.weiget.OrderItemView;
import app.baf.com.quavirio.weiget.OrderItemView2;

import com.flyco.roundview.RoundLinearLayout;
import androidx.core.content.ContextCompat;

import app.model2.ActivityConfig;
import app.model2.NamedCount;
import app.model2.PayInfo;
import app.popup.LabelValue;

import java.util.ArrayList;
import java.util.List;

import o3.OrderInfoBean;

import o5.AccountHelper;


public class OrderFeeView extends RoundLinearLayout {

    /**
     * Holds every row this class builds, added in call order; it is found by R.id.viewAdd in the
     * inflated layout.
     */
    public final LinearLayout container;
    public OrderInfoBean orderInfoBean;
    /**
     * The keys below are compared with PayInfo.payMethod to choose the label for each payment
     * line.
     */
    public final String couponCodeKey = "coupon_code";//优惠券抵扣
    public final String personalAccountKey = "personal_account";//账户支付
    public final String cashKey = "cash";//现金支付
    public final String wechatKey = "wechat";//微信支付
    public final String integralKey = "integral";//积分抵扣
    public final String memberDiscountKey = "member_discount";//会员折扣
    public final String selfPrepayKey = "self_prepay";//提前支付
    public final String wechatNativeKey = "wechat_native";//微信扫码支付
    public final String alipayNativeKey = "alipay_native";//支付宝扫码支付

    public OrderFeeView(Context context) {
        super(context);
        // Inflating with attachToRoot true makes the layout a child of this view, which lets
        // findViewById on the next line reach viewAdd.
        LayoutInflater.from(context).inflate(R.layout.order_fee_view, this, true);
        container = findViewById(R.id.viewAdd);
    }

    public OrderFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_fee_view, this, true);
        container = findViewById(R.id.viewAdd);
    }

    public final void addItem(String key, String value) {
        OrderItemView itemView = new OrderItemView(getContext());
        itemView.setLeftText(key);
        itemView.setRightText(value);
        container.addView(itemView);
    }

    /**
     * The exact offline-payment text hides the check and colours the value red; any other value
     * shows the check in the normal text colour. value must be non-null because equals is called
     * on it.
     */
    public final void addParkingItem(String value) {
        OrderItemView2 itemView2 = new OrderItemView2(getContext());
        itemView2.setLeftText("停车服务");
        itemView2.setRightText(value);
        container.addView(itemView2);
        if (value.equals("请在离场时线下支付")) {
            itemView2.setCheckVisiable(false);
            itemView2.setRightColor(ContextCompat.getColor(getContext(), R.color.color_f62b2b));
        } else {
            itemView2.setCheckVisiable(true);
            itemView2.setRightColor(ContextCompat.getColor(getContext(), R.color.color_text_blank));
        }
        // The click handler, built from this view and action code 27, is attached whether or not
        // the check is visible.
        itemView2.setCheckOnClick(new HostActionClickListener(this, 27));

    }

    /**
     * bean, its order price, activityPrice, vipDiscount, singleItems, finalPaymentItems and
     * payRemark are all dereferenced without null checks. A second call appends a second full set
     * of rows.
     */
    public void setOrderInfoBean(OrderInfoBean bean) {
        this.orderInfoBean = bean;
        // Prices are integer cents, so 12800 becomes 128.0 before formatting.
        int defaultFee = orderInfoBean.getOrderPrice().getBeforeDiscountTotalPrice();
        addItem("订单费用", "¥" + AccountHelper.formatAmount((float) defaultFee / 100));
        container.addView(new LineView(this.getContext()));
        int parkingFee = orderInfoBean.getOrderPrice().getBasicTotalPrice();
        // A zero basic price leads to the offline-payment row, shown in red with no check.
        if (parkingFee == 0) {
            addParkingItem("请在离场时线下支付");
        } else {
            addParkingItem("¥" + AccountHelper.formatAmount((float) parkingFee / 100));
        }
        ActivityConfig activityPrice = orderInfoBean.activityPrice;
        // Type 1 adds a surcharge row, type 2 a reduction row and any other type nothing. Base and
        // week activities are checked separately, so up to two rows can appear.
        if (activityPrice.baseActivityType.equals("1")) {
            addItem("节日加价", "¥" + AccountHelper.formatAmount((float) activityPrice.baseActivity / 100));
        } else if (activityPrice.baseActivityType.equals("2")) {
            // The amount is negated because the sign is already written as "-¥", so a baseActivity
            // of -500 is formatted from 5.0.
            addItem("活动减价", "-¥" + AccountHelper.formatAmount((float) (-activityPrice.baseActivity) / 100));
        }
        if (activityPrice.weekActivityType.equals("1")) {
            addItem("节日加价", "¥" + AccountHelper.formatAmount((float) activityPrice.weekActivity / 100));
        } else if (activityPrice.weekActivityType.equals("2")) {
            addItem("活动减价", "-¥" + AccountHelper.formatAmount((float) (-activityPrice.weekActivity) / 100));
        }
        for (int i = 0; i < orderInfoBean.getSingleItems().size(); i++) {
            // strikePrice is cent text, and Float.parseFloat throws on non-numeric text. Items of
            // zero or less are left out.
            float value = Float.parseFloat(orderInfoBean.getSingleItems().get(i).getStrikePrice()) / 100;
            String name = orderInfoBean.getSingleItems().get(i).getTitle();
            if (value > 0) addItem(name, "¥" + AccountHelper.formatAmount(value));
        }
        // Deductions and payments are gathered here first, so their display order is fixed before
        // any row is drawn.
        List<LabelValue> result = new ArrayList<>();
        result.clear();
        boolean needShowPayItem = false;
        NamedCount vipDiscount = orderInfoBean.vipDiscount;
        // A positive VIP discount goes first in the deduction list, and it sets the flag that
        // hides the member discount below.
        if (vipDiscount.count > 0) {
            // The count becomes float text such as "300.0", which the render loop parses the same
            // way as the payAmount strings.
            LabelValue line = new LabelValue(vipDiscount.name + "支付", String.valueOf((float) vipDiscount.count));
            result.add(line);
            needShowPayItem = true;
        }
        List<PayInfo> feeLines = orderInfoBean.finalPaymentItems;
        // First pass: coupon, points, member discount, prepay and scan-code payments are added in
        // their order in finalPaymentItems, each only when its amount is above zero.
        for (int i = 0; i < feeLines.size(); i++) {
            if (feeLines.get(i).payMethod.equals(couponCodeKey)) {
                // Integer.parseInt accepts only whole-number text here and throws
                // NumberFormatException on anything else.
                String couponAmount = String.valueOf(Integer.parseInt(feeLines.get(i).payAmount));
                LabelValue lineCoupon = new LabelValue("优惠券抵扣", couponAmount);
                if (Float.valueOf(couponAmount) > 0) result.add(lineCoupon);
            }
            if (feeLines.get(i).payMethod.equals(integralKey)) {
                LabelValue lineIntegral = new LabelValue("积分抵扣", feeLines.get(i).payAmount);
                if (Float.valueOf(feeLines.get(i).payAmount) > 0) result.add(lineIntegral);
            }
            // 有支付项目时不展示会员折扣
            if (!needShowPayItem && feeLines.get(i).payMethod.equals(memberDiscountKey)) {
                LabelValue feeLine = new LabelValue("会员折扣", feeLines.get(i).payAmount);
                if (Float.valueOf(feeLines.get(i).payAmount) > 0) result.add(feeLine);
            }
            if (feeLines.get(i).payMethod.equals(selfPrepayKey)) {
                LabelValue feeLine = new LabelValue("预支付", feeLines.get(i).payAmount);
                if (Float.valueOf(feeLines.get(i).payAmount) > 0) result.add(feeLine);
            }
            if (feeLines.get(i).payMethod.equals(wechatNativeKey)) {
                LabelValue feeLine = new LabelValue("微信扫码支付", feeLines.get(i).payAmount);
                if (Float.valueOf(feeLines.get(i).payAmount) > 0) result.add(feeLine);
            }
            if (feeLines.get(i).payMethod.equals(alipayNativeKey)) {
                LabelValue feeLine = new LabelValue("支付宝扫码支付", feeLines.get(i).payAmount);
                if (Float.valueOf(feeLines.get(i).payAmount) > 0) result.add(feeLine);
            }
        }
        // This second pass over the same list places account, cash and WeChat payments after every
        // first-pass line, whatever their position in finalPaymentItems.
        for (int i = 0; i < feeLines.size(); i++) {
            if (feeLines.get(i).payMethod.equals(personalAccountKey)) {
                LabelValue lineCoupon = new LabelValue("账户支付", feeLines.get(i).payAmount);
                if (Float.valueOf(feeLines.get(i).payAmount) > 0) result.add(lineCoupon);
            }
            if (feeLines.get(i).payMethod.equals(cashKey)) {
                LabelValue lineCoupon = new LabelValue("现金支付", feeLines.get(i).payAmount);
                if (Float.valueOf(feeLines.get(i).payAmount) > 0) result.add(lineCoupon);
            }
            if (feeLines.get(i).payMethod.equals(wechatKey)) {
                LabelValue lineWeChat = new LabelValue("微信支付", feeLines.get(i).payAmount);
                if (Float.valueOf(feeLines.get(i).payAmount) > 0) result.add(lineWeChat);
            }
        }
        for (int i = 0; i < result.size(); i++) {
            String key = result.get(i).label;
            // Each stored value is cent text, so "300.0" becomes "-¥" formatted from 3.0, drawn in
            // red.
            String value = "-¥" + AccountHelper.formatAmount(Float.parseFloat(result.get(i).value) / 100);
            OrderItemView itemView = new OrderItemView(getContext());
            itemView.setLeftText(key);
            itemView.setRightText(value);
            itemView.setRightColor(ContextCompat.getColor(getContext(), R.color.color_red));
            container.addView(itemView);
        }
        // The amount due appears only when it is positive and there is no remark; when a remark
        // exists, the remark row takes its place.
        if (orderInfoBean.getOrderPrice().getToBePrice() > 0 && orderInfoBean.payRemark.isEmpty()) {
            container.addView(new LineView(this.getContext()));
            addItem("应支付", "¥" + AccountHelper.formatAmount((float) orderInfoBean.getOrderPrice().getToBePrice() / 100));
        }
        // This separator is always added, just before the optional remark.
        container.addView(new LineView(this.getContext()));
        if (!orderInfoBean.payRemark.isEmpty()) {
            addItem("支付备注", orderInfoBean.payRemark);
        }
    }
}
