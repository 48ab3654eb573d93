/*
 * Builds an order's fee breakdown as a vertical list of rows inside the inflated container.
 * setOrderInfoBean stores the order and calls renderFees, which appends, in order, the total, a
 * divider, a tappable parking-fee row, any activity adjustments, per-item prices, highlighted
 * deductions, another divider and the amount due. Every amount arrives as a whole number of
 * hundredths and is shown divided by 100.0f, so 1250 renders as ¥12.5 and 1200 as ¥12.0. All row
 * helpers write into container, which initViews looks up after inflation. The stored order is read
 * again later, when the parking-fee row is tapped.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.subview;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.LineView;
import app.baf.com.quavirio.weiget.OrderItemView;
import app.baf.com.quavirio.weiget.OrderItemView2;

import app.dialog.ParkingRateDialog;
import app.popup.LabelValue;
import app.order.ui.detail.OrderDetailResponse;

import com.flyco.roundview.RoundLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderFeeView extends RoundLinearLayout {

    /**
     * Read when the parking-fee row is clicked, not when it is built, so the dialog binds
     * whichever order was stored most recently.
     */
    public OrderDetailResponse orderInfoBean;
    /**
     * Target for every row and divider that renderFees produces; each helper appends below what is
     * already there.
     */
    public LinearLayout container;

    /**
     * These are matched against each final payment item's payMethod.
     */
    public String couponCodeKey = "coupon_code";
    public String personalAccountKey = "personal_account";
    public String cashKey = "cash";
    public String wechatKey = "wechat";
    public String integralKey = "integral";
    public String memberDiscountKey = "member_discount";
    public String selfPrepayKey = "self_prepay";
    public String wechatNativeKey = "wechat_native";
    public String alipayNativeKey = "alipay_native";

    public OrderFeeView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.order_fee_view, this, true);
        initViews();
    }

    public OrderFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.order_fee_view, this, true);
        initViews();
    }

    /**
     * Runs in both constructors right after inflation, because the container only exists once
     * order_fee_view has been inflated into this view.
     */
    public final void initViews(){
        container = (LinearLayout) findViewById(R.id.container);
    }



    /**
     * Stores the order for later clicks and renders it straight away, so the view must already be
     * constructed and inflated.
     */
    public void setOrderInfoBean(OrderDetailResponse orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
        renderFees(orderInfoBean);
    }


    /**
     * Two dividers are added by renderFees: one under the total and one above the amount due.
     */
    public final void addDivider(){
        LineView divider = new LineView(getContext());
        container.addView(divider);
    }

    /**
     * Same row as addItem but with the right-hand amount tinted color_FF5722; renderFees uses it
     * only for the deduction entries.
     */
    public final void addColoredItem(String title, String fee){
        OrderItemView orderItemView = new OrderItemView(getContext());
        orderItemView.setLeftText(title);
        orderItemView.setRightText(fee);
        orderItemView.setRightColor(ContextCompat.getColor(getContext(), R.color.color_FF5722));
        container.addView(orderItemView);
    }

    /**
     * Plain row with the title on the left and the already formatted amount on the right.
     */
    public final void addItem(String title, String fee){
        OrderItemView orderItemView = new OrderItemView(getContext());
        orderItemView.setLeftText(title);
        orderItemView.setRightText(fee);
        container.addView(orderItemView);
    }

    /**
     * Uses OrderItemView2, whose check control opens a ParkingRateDialog; the dialog is shown
     * first and then bound to the order held in orderInfoBean at that moment.
     */
    public final void addClickableItem(String title, String fee){
        OrderItemView2 orderItemView = new OrderItemView2(getContext());

        orderItemView.setLeftText(title);
        orderItemView.setRightText(fee);

        container.addView(orderItemView);

        orderItemView.setCheckOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ParkingRateDialog orderRateDialog = new ParkingRateDialog(getContext());
                orderRateDialog.show();
                orderRateDialog.bindOrder(orderInfoBean);
            }
        });
    }

    /**
     * Expects orderPrice, activityPrice, vipDiscount, the single items and finalPaymentItems to be
     * present, since each section reads them directly.
     */
    public final void renderFees(OrderDetailResponse orderInfoBean){
        addItem("订单费用", "￥" + orderInfoBean.orderPrice.getBeforeDiscountTotalPrice() / 100.0f);

        addDivider();

        // Only this row is clickable; it shows the basic total price, before any activity
        // adjustment or deduction.
        addClickableItem("车位费", "¥" + orderInfoBean.orderPrice.getBasicTotalPrice() / 100.0f);

        // Type "1" shows baseActivity as a surcharge; type "2" expects a negative value and flips
        // its sign for display, so -500 becomes "-¥5.0". Any other type adds no row.
        if (orderInfoBean.activityPrice.baseActivityType.equals("1")){
            addItem("节日加价", "¥" + orderInfoBean.activityPrice.baseActivity / 100.0f);
        }else if (orderInfoBean.activityPrice.baseActivityType.equals("2")){
            addItem("活动减价", "-¥" + orderInfoBean.activityPrice.baseActivity * -1 / 100.0f);
        }

        // The weekly activity follows the same rule as the base activity, and both can add a row,
        // so up to two adjustment rows appear.
        if (orderInfoBean.activityPrice.weekActivityType.equals("1")){
            addItem("节日加价", "¥" + orderInfoBean.activityPrice.weekActivity / 100.0f);
        }else if (orderInfoBean.activityPrice.weekActivityType.equals("2")){
            addItem("活动减价", "-¥" + orderInfoBean.activityPrice.weekActivity * -1 / 100.0f);
        }

        float singlePrice;
        // The strike price is a numeric string that is parsed and then scaled, so "880" shows as
        // "¥ 8.8"; a non-numeric value makes parseFloat throw.
        for (int j = 0; j < orderInfoBean.getSingleItems().size(); j ++){
            singlePrice = Float.parseFloat(orderInfoBean.getSingleItems().get(j).getStrikePrice()) / 100.0f;
            addItem(orderInfoBean.getSingleItems().get(j).getTitle(), "¥ " + singlePrice);
        }

        // Deductions are collected first and rendered together after the item rows, the VIP entry
        // first and then payment items in list order.
        List<LabelValue> discountList = new ArrayList<>();
        LabelValue tempDiscount = null;
        discountList.clear();

        // 添加年卡VIP的抵扣项
        if(orderInfoBean.vipDiscount.count > 0){
            // Only a positive count is listed, stored as a float string: 300 becomes "300.0",
            // which the final loop parses back and shows as "-¥3.0".
            discountList.add(new LabelValue("年卡VIP", String.valueOf((float)orderInfoBean.vipDiscount.count)));
        }

        // 添加券抵扣的抵扣项
        for (int l = 0; l < orderInfoBean.finalPaymentItems.size(); l ++){
            // Each payment item is compared against every key. The keys are distinct, so at most
            // one branch matches, and an unknown payMethod adds nothing. Each branch lists its
            // amount only when it is above zero.
            if (orderInfoBean.finalPaymentItems.get(l).getPayMethod().equals(couponCodeKey)){
                // Coupon amounts go through Integer.parseInt, so they must be whole-number
                // strings: "150" passes unchanged, while "1.5" would throw. The other methods
                // accept decimal strings through Float.valueOf.
                String couponString = String.valueOf(Integer.parseInt(orderInfoBean.finalPaymentItems.get(l).getPayAmount()));
                tempDiscount = new LabelValue("优惠券抵扣", couponString);
                // Zero and negative amounts are parsed but not listed.
                if (Float.valueOf(couponString) > 0){
                    discountList.add(tempDiscount);
                }
            }

            // 添加个人账户抵扣项
            if (orderInfoBean.finalPaymentItems.get(l).getPayMethod().equals(personalAccountKey)){
                tempDiscount = new LabelValue("个人账户抵扣",
                        orderInfoBean.finalPaymentItems.get(l).getPayAmount());
                if (Float.valueOf(orderInfoBean.finalPaymentItems.get(l).getPayAmount()) > 0){
                    discountList.add(tempDiscount);
                }
            }

            // 添加现金支付项
            if (orderInfoBean.finalPaymentItems.get(l).getPayMethod().equals(cashKey)){
                tempDiscount = new LabelValue("现金支付",
                        orderInfoBean.finalPaymentItems.get(l).getPayAmount());
                if (Float.valueOf(orderInfoBean.finalPaymentItems.get(l).getPayAmount()) > 0){
                    discountList.add(tempDiscount);
                }
            }

            // 添加微信支付项
            if (orderInfoBean.finalPaymentItems.get(l).getPayMethod().equals(wechatKey)){
                tempDiscount = new LabelValue("微信支付",
                        orderInfoBean.finalPaymentItems.get(l).getPayAmount());
                if (Float.valueOf(orderInfoBean.finalPaymentItems.get(l).getPayAmount()) > 0){
                    discountList.add(tempDiscount);
                }
            }

            // 添加积分项
            if (orderInfoBean.finalPaymentItems.get(l).getPayMethod().equals(integralKey)){
                tempDiscount = new LabelValue("积分",
                        orderInfoBean.finalPaymentItems.get(l).getPayAmount());
                if (Float.valueOf(orderInfoBean.finalPaymentItems.get(l).getPayAmount()) > 0){
                    discountList.add(tempDiscount);
                }
            }

            // 添加会员项
            if (orderInfoBean.finalPaymentItems.get(l).getPayMethod().equals(memberDiscountKey)){
                tempDiscount = new LabelValue("会员优惠",
                        orderInfoBean.finalPaymentItems.get(l).getPayAmount());
                if (Float.valueOf(orderInfoBean.finalPaymentItems.get(l).getPayAmount()) > 0){
                    discountList.add(tempDiscount);
                }
            }

            // 添加微信扫码项
            if (orderInfoBean.finalPaymentItems.get(l).getPayMethod().equals(wechatNativeKey)){
                tempDiscount = new LabelValue("微信扫码支付",
                        orderInfoBean.finalPaymentItems.get(l).getPayAmount());
                if (Float.valueOf(orderInfoBean.finalPaymentItems.get(l).getPayAmount()) > 0){
                    discountList.add(tempDiscount);
                }
            }

            // 添加支付宝扫码
            if (orderInfoBean.finalPaymentItems.get(l).getPayMethod().equals(alipayNativeKey)){
                tempDiscount = new LabelValue("支付宝扫码支付",
                        orderInfoBean.finalPaymentItems.get(l).getPayAmount());

                // 先判断有没有此字段，再判断金额是否需要加入
                if (Float.valueOf(orderInfoBean.finalPaymentItems.get(l).getPayAmount()) > 0){
                    discountList.add(tempDiscount);
                }
            }

            // 添加预支付
            if (orderInfoBean.finalPaymentItems.get(l).getPayMethod().equals(selfPrepayKey)){
                tempDiscount = new LabelValue("预支付",
                        orderInfoBean.finalPaymentItems.get(l).getPayAmount());
                // 先判断有没有此字段，再判断金额是否需要加入
                if (Float.valueOf(orderInfoBean.finalPaymentItems.get(l).getPayAmount()) > 0){
                    discountList.add(tempDiscount);
                }
            }
        }

        // Every collected entry becomes a coloured deduction row, so "250" is shown as "-¥2.5".
        for (int i = 0; i < discountList.size(); i ++){
            addColoredItem(discountList.get(i).label, "-¥" + Float.parseFloat(discountList.get(i).value) / 100.0f);
        }

        addDivider();

        // The amount due comes straight from the order's to-be price and is not computed from the
        // rows above.
        addItem("应支付", "¥" + String.valueOf(orderInfoBean.getOrderPrice().getToBePrice() / 100.0f));
    }
}
