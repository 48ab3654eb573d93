/*
 * Runs an order payment screen. It loads the client's balance and points, then the order detail,
 * and shows fees, discounts and a countdown. The user can apply account balance, points and
 * coupons, and the amount left goes to WeChat pay or to a confirm-only payment. Every network
 * reply arrives in onResult and is told apart by its request code: client info (2) leads to order
 * detail (1), which may send the member discount estimate (3) and usable coupons (4); an order
 * edit (11) leads back to 1, and a pre-order reply (6) may lead to WeChat parameters (12).
 * Deductions live in mapDeduction, and each change goes through refreshPayAmount, which rewrites
 * payableAmount and payParams in cents.
 */
package app.baf.com.quavirio.FourthVersion.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.CouponListReply;

import app.baf.com.quavirio.FourthVersion.order3.OrderFinishActivity;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.UseCouponActivity;
import app.baf.com.quavirio.weiget.veil.VeilLayout2;

import o5.AccountHelper;

import app.config.AnalyticsInitializer;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.model2.ActivityConfig;
import app.model2.ChargeItem;
import app.model2.ClientResponse;
import app.model2.PayInfo;
import app.model2.PriceInfo;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import app.order.pay.model.WechatPayInfo;
import app.util.DateUtils;
import app.util.ToastUtil;
import app.util.UserPrefs;
import app.util.WxPayHelper;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import coupon.UsableCouponList;

import handler.UiHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import o3.OrderInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

import paydata.PayParams;

import payresult.PayResultManager;

import paysupport.CountdownTask;
import paysupport.NormalPayReturnCallback;
import paysupport.PayClickListener;
import paysupport.PayCompleteCallback;
import paysupport.PayViewHolder;

import com.umeng.analytics.MobclickAgent;

/**
 * Acts as the ApiCallback for its own requests and as the click listener for the deduction, coupon
 * and info views. It is also a ChangeListener, registered only after WeChat pay is started and
 * removed when the result arrives.
 */
public class NewOrderPayActivity extends BaseActivity implements ApiCallback, View.OnClickListener, ChangeListener {
    /**
     * Holds the views looked up in onCreate; every UI update in this class goes through it, so it
     * must be set before any reply arrives.
     */
    public PayViewHolder views;
    public VeilLayout2 veilLayout;//过度背景

    public OrderInfoBean orderData;
    /**
     * Read from the "orderID" extra in onCreate and sent with the detail, coupon, discount, edit
     * and return-url requests.
     */
    public String orderId = "";


    /**
     * Filled by the client-info reply (code 2). The detail and discount replies later read its
     * level id and integral, which works because code 2 is the request that triggers the detail
     * request.
     */
    public final ClientResponse clientInfo = new ClientResponse();

    //应付总额
    public int totalAmount = 0;
    //可用余额
    public float accountBalance = 0;
    //可用积分
    public int scorePoints = 0;

    //是否选了默认服务以外的服务
    public boolean hasNonDefault = false;
    /**
     * Sent as coupon_code by submitOrderEdit; reset from the order's payment items on each detail
     * reply and set from the coupon screen's "number1" result.
     */
    public String couponCode = "";
    /**
     * Sent as single_coupon_code; reset the same way and set from the coupon screen's "number2"
     * result.
     */
    public String singleCouponCode = "";
    /**
     * Comma-joined charge ids of the order's fee items, rebuilt on each detail reply and passed to
     * the coupon screen; ids 3 and 11 give "3,11".
     */
    public StringBuffer ChooseServiceID = new StringBuffer();


    /**
     * Records a deduction in cents under a KEY_* type, replacing any earlier one of that type. It
     * recomputes at once so the submit label and payParams stay in step.
     */
    public final void putDeduction(float deductionFee, int type) {
        mapDeduction.put(type, deductionFee);
        refreshPayAmount();
    }


    /**
     * Drops a deduction type and recomputes; removing a type that is absent still triggers the
     * recompute.
     */
    public final void removeDeduction(int type) {
        mapDeduction.remove(type);
        refreshPayAmount();
    }

    /**
     * Orders with status park_appoint or pick_appoint count as not normal and take a different
     * route after payment, both in the confirm branch and in onChanged. orderData must already be
     * parsed, since getParkInfo is dereferenced directly.
     */
    public final boolean isNormalOrder() {
        return !(orderData.getParkInfo().getOrderStatus().equals("park_appoint") || orderData.getParkInfo().getOrderStatus().equals("pick_appoint"));

    }


    /**
     * Request payload for payment, created in onResume and kept current by refreshPayAmount;
     * refreshPayAmount needs it to exist.
     */
    public PayParams payParams;//支付参数

    //抵扣金额
    public final HashMap<Integer, Float> mapDeduction = new HashMap<>();


    /**
     * Single entry point for every reply. tag is checked first, then code, the request code the
     * request was built with, selects one of the independent blocks below.
     */
    @Override
    public final void onResult(int code, int tag, JSONObject response) {
        // Dismisses the dialog shown by submitOrderEdit whatever reply comes back; the null check
        // covers replies that arrive after onDestroy has cleared it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Any tag other than 200 closes the page, whichever request the reply belongs to.
        if (tag != 200) {
            finish();
            return;
        }

        if (code == 1) {
            // The detail reply removes the placeholder veil shown since onCreate.
            veilLayout.hideVeil();

            // Both collections are rebuilt from scratch, so a reload after a coupon change or a
            // failed payment does not stack old rows or amounts.
            mapPaidAmount.clear();
            items.clear();

            // A new bean is parsed each time instead of reusing the previous one.
            orderData = new OrderInfoBean();
            orderData.parse(response);

            //1.取消/已关闭/挂起 刷新订单状态退出页面
            if (orderData.getParkInfo().getOrderState().equals("cancel") || orderData.getParkInfo().getOrderState().equals("close") || orderData.getParkInfo().getOrderState().equals("hang")) {
                // Closes the page for cancelled, closed or hung orders; finish does not return, so
                // the rest of this block still runs.
                finish();
            }
            //删除所有使用的抵扣项

            useIntegral = false;
            // Local balance and points choices are dropped because the server's detail reply now
            // says what has been paid; the user must choose again.
            useAccount = false;


            //2.删除本地的抵扣金额所有项
            removeDeduction(KEY_ACCOUNT);
            // Each removal recomputes, still against the previous totalAmount; the recompute below
            // uses the new one.
            removeDeduction(KEY_POINTS);


            //3.清楚抵扣的item合计界面：金额，积分，优惠券，
            views.ivAccountSelect.setImageResource(R.drawable.pay_img_close);
            views.ivScoreSelect.setImageResource(R.drawable.pay_img_close);

            mapPaidAmount.remove(KEY_ACCOUNT);
            mapPaidAmount.remove(KEY_POINTS);
            views.tvAccountInfo.setText("");
            views.tvScoreMoney.setText("");


            //4.重新赋值
            //第一个标题
            views.tvParkTitle.setText(orderData.getParkDetail().getTitle());
            // Seeds pickTime from the planned pick time so submitOrderEdit can send it back.
            pickTime = orderData.getParkInfo().getPlanPickTime();
            // Amount still due in cents as reported by the server; every local deduction is taken
            // from it.
            totalAmount = orderData.getOrderPrice().getToBePrice();

            //重新计算金额
            refreshPayAmount();

            //列表展示
            if (orderData.getParkInfo().getChargeType().equals("TIME")

                    && orderData.getParkInfo().getServiceType().equals("self")) {
                // items gains one entry per row shown: one for the base charge here, one per fee
                // item and one per applied activity discount of type "1" or "2".
                items.add(6);
            } else {
                items.add(6);

            }

            //服务费 获取详情
            List<ChargeItem> orderFeeItems = orderData.getSingleItems();

            //多选服务中的一个选项
            ChooseServiceID = new StringBuffer();
            // One pass over the fee items counts rows, notes whether any charge id other than "3"
            // is present and builds the id list.
            for (int i = 0; i < orderFeeItems.size(); i++) {
                items.add(6);

                if (!orderFeeItems.get(i).getChargeid().equals("3")) {
                    // Once set, it is sent to the coupon lookup as service_id=1 and to the coupon
                    // screen as isCheckSingleService.
                    hasNonDefault = true;
                }

                ChooseServiceID.append(orderFeeItems.get(i).getChargeid()).append(",");//服务编号
            }

            //删除多选最后一个,
            if (ChooseServiceID.length() > 0) {
                // Trims the trailing comma, so "3,11," becomes "3,11"; an order with no fee items
                // leaves the buffer empty and skips this.
                ChooseServiceID.delete(ChooseServiceID.length() - 1, ChooseServiceID.length());//删除最后一个逗号
            }


            //已核销的优惠码/优惠券
            ActivityConfig orderAddFees = orderData.activityPrice;
            // A non-zero weekly or base activity adds one row when its type is "1" or "2"; any
            // other type adds none.
            if (orderAddFees.weekActivity != 0) {
                //优惠券/优惠码
                if (orderAddFees.weekActivityType.equals("1")) {
                    items.add(6);
                } else if (orderAddFees.weekActivityType.equals("2")) {
                    items.add(6);
                }
            }
            if (orderAddFees.baseActivity != 0) {
                //优惠券/优惠码
                if (orderAddFees.baseActivityType.equals("1")) {
                    items.add(6);
                } else if (orderAddFees.baseActivityType.equals("2")) {
                    items.add(6);
                }
            }


            //获取抵扣金额 界面显示
            List<PayInfo> discounts = orderData.finalPaymentItems;
            //处理之前进行优惠券金额抵扣数值的获取
            float couponDiscount = 0;
            // Sorts the server's final payment items by pay_method into mapPaidAmount. Amounts
            // arrive as strings in cents, and Float.parseFloat throws on a non-numeric one. Member
            // discount items are skipped here because that discount is read from the price info
            // below.
            for (int i = 0; i < discounts.size(); i++) {
                PayInfo paidItem = discounts.get(i);
                if (paidItem.payMethod.equals("self_prepay")) {
                    mapPaidAmount.put(KEY_PREPAY, Float.parseFloat(paidItem.payAmount));
                } else if (paidItem.payMethod.equals("member_discount")) {
                    //会员折扣

                } else if (paidItem.payMethod.equals("coupon_code")) {
                    float price = Float.parseFloat(paidItem.payAmount);
                    couponDiscount += price;
                    // Both coupon kinds share KEY_COUPONS, so the map keeps the later item's
                    // amount while couponDiscount keeps the sum for the label.
                    mapPaidAmount.put(KEY_COUPONS, price);
                } else if (paidItem.payMethod.equals("single_coupon_code")) {
                    float price = Float.parseFloat(paidItem.payAmount);
                    couponDiscount += price;
                    mapPaidAmount.put(KEY_COUPONS, price);
                } else if (paidItem.payMethod.equals("personal_account")) {
                    mapPaidAmount.put(KEY_ACCOUNT, Float.parseFloat(paidItem.payAmount));
                } else if (paidItem.payMethod.equals("integral")) {
                    mapPaidAmount.put(KEY_POINTS, Float.parseFloat(paidItem.payAmount));
                    // mScore records points already paid on this order; a non-zero value changes
                    // how the points toggle behaves, and 500 blocks it. Integer.parseInt needs a
                    // whole-number string here.
                    mScore = Integer.parseInt(paidItem.payAmount);
                    // Integer division drops cents: 350 points show as "-¥3".
                    views.tvScoreMoney.setText("-\u00a5" + Integer.parseInt(paidItem.payAmount) / 100);//积分抵扣金额
                } else if (paidItem.payMethod.equals("wechat")) {
                    mapPaidAmount.put(KEY_WECHAT, Float.parseFloat(paidItem.payAmount));
                }
            }

            if (couponDiscount > 0) {
                // couponDiscount is in cents: 500 plus 300 gives 800, formatted from 8.0.
                String tmp = AccountHelper.formatMoney(couponDiscount / 100f);
                views.tvCouponInfo.setText("-\u00a5" + tmp);
            }

            // The member discount price in cents is kept under KEY_PARKFEE.
            mapPaidAmount.put(KEY_PARKFEE, (float) orderData.getOrderPrice().getMemberDiscountPrice());

            // The valet fee is recorded only when it is positive.
            if (orderData.valetFee > 0) {
                mapPaidAmount.put(KEY_FRAMINGFEE, (float) orderData.valetFee);
            }

            // Coupon state is cleared before the payment items are read, so an order with no
            // coupon items ends with empty codes instead of the previous selection.
            couponCode = "";
            singleCouponCode = "";
            payParams.couponRuleId = "";
            payParams.couponCode = "";
            payParams.couponId = "";
            PriceInfo priceInfo = orderData.getOrderPrice();
            List<PayInfo> list = orderData.paymentItems;

            // Reads the pending payment items, a different list from finalPaymentItems above; if
            // several items of one coupon kind exist, the last one wins.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPayMethod().equals("coupon_code")) {
                    payParams.couponRuleId = list.get(i).getProid();//活动规则id
                    payParams.couponCode = list.get(i).getCode();//优惠码
                    payParams.couponId = list.get(i).getPayAmount();//优惠券抵扣金额
                    couponCode = list.get(i).getCode();//有活动规则的优惠码
                }
                if (list.get(i).getPayMethod().equals("single_coupon_code")) {
                    singleCouponCode = list.get(i).getCode();//单次优惠券//没有活动规则的优惠券

                }
            }

            // Member discount in cents as a string; when it is zero the VIP discount row is
            // hidden.
            payParams.discount = String.valueOf(priceInfo.getMemberDiscountPrice());//优惠金额

            if (priceInfo.getMemberDiscountPrice() == 0) {
                views.viewVipDiscount.setVisibility(View.GONE);
            } else {
                // The row is shown only for level ids "2" and "3"; "1" hides it, and any other id
                // leaves its visibility as it was.
                String levelId = clientInfo.client.levelId;
                if (levelId.equals("1")) {
                    //非会员
                    views.viewVipDiscount.setVisibility(View.GONE);
                } else if (levelId.equals("2")) {
                    //金牌会员 9.2折
                    views.viewVipDiscount.setVisibility(View.VISIBLE);
                    views.tvVipTitle.setText("会员92折扣");
                    views.tvVipMoney.setText("-\u00a5" + AccountHelper.formatMoney(priceInfo.getMemberDiscountPrice() / 100f));
                } else if (levelId.equals("3")) {
                    //钻石会员 8.8折
                    views.viewVipDiscount.setVisibility(View.VISIBLE);
                    views.tvVipTitle.setText("会员88折扣");
                    views.tvVipMoney.setText("-\u00a5" + AccountHelper.formatMoney(priceInfo.getMemberDiscountPrice() / 100f));
                }
            }


            // Caps the client's points at 500 for the label. With 800 points and totalAmount 350
            // the first branch shows "3元"; with 340 points the else branch shows "3元" too, by
            // integer division; with 600 points and a total of 80 it shows "1元".
            int scorrrre = Integer.parseInt(clientInfo.client.integral);
            if (scorrrre >= 500) {
                scorrrre = 500;
            }
            if (totalAmount <= 500 && scorrrre >= 500) {
                if (totalAmount <= 100) {
                    views.tvScoreDikou.setText("1元");
                } else {
                    views.tvScoreDikou.setText((totalAmount / 100) + "元");
                }
            } else {
                views.tvScoreDikou.setText((scorrrre / 100) + "元");
            }


            // True when the pending payment items include WeChat or the personal account.
            boolean isUseWeChat = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPayMethod().equals("wechat") || list.get(i).getPayMethod().equals("personal_account")) {
                    isUseWeChat = true;
                    break;
                }
            }

            // 金额为0
            if (isUseWeChat && payableAmount == 0) {
                // When such a method is already recorded and refreshPayAmount left nothing
                // payable, the success path of onChanged runs as if a payment result had arrived.
                onChanged("", true);
            }

            // Looks for a coupon already applied to the order; the usable-coupon lookup is sent
            // only when there is none.
            boolean isHasCoupon = false;
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getPayMethod().equals("coupon_code") || list.get(j).getPayMethod().equals("single_coupon_code")) {
                    isHasCoupon = true;
                    break;
                }
            }


            if (!isHasCoupon) {
                //获取可用的优惠券，去判断是否存在如果存在，提示可用优惠券
                String ts = UserPrefs.getInstance().getClientId(this);
                String token = UserPrefs.getInstance().getToken(this);
                // Request code 4 routes the reply to the coupon-count block.
                UrlRequest liu = new UrlRequest(4, "apiv2/coupon/get_my_coupon", token);
                liu.addParam("order_id", orderId);
                liu.addParam("client_id", ts);
                liu.addParam("service_type", orderData.getParkInfo().getServiceType());
                liu.addParam("park_lot_type", orderData.getParkInfo().getParkLotType());
                liu.addParam("business_id", orderData.getParkInfo().getBusinessId());

                //多选的服务编号
                StringBuffer charge_id = new StringBuffer();
                // Only charge ids 11, 12, 13 and 3 go into charge_id, in item order; ids 3, 7 and
                // 12 give "3,12" after trimming.
                for (int i = 0; i < orderData.getSingleItems().size(); i++) {
                    if (orderData.getSingleItems().get(i).getChargeid().equals("11")
                            || orderData.getSingleItems().get(i).getChargeid().equals("12")
                            || orderData.getSingleItems().get(i).getChargeid().equals("13")) {
                        charge_id.append(orderData.getSingleItems().get(i).getChargeid());
                        charge_id.append(",");
                    }

                    //单选的服务编号
                    if (orderData.getSingleItems().get(i).getChargeid().equals("3")) {
                        charge_id.append(orderData.getSingleItems().get(i).getChargeid());
                        charge_id.append(",");
                    }
                }

                //删除多选最后一个,
                if (charge_id.length() > 0) {
                    charge_id.delete(charge_id.length() - 1, charge_id.length());//删除最后一个逗号
                }
                liu.addParam("charge_id", charge_id.toString());
                // service_id=1 is added only when hasNonDefault is set.
                if (hasNonDefault) {
                    liu.addIntParam("service_id", 1);
                }
                ApiClient.getInstance().send(liu, this, this);
            }


            // Uses the level id stored in prefs: "3" hides the membership block, and any other
            // level requests the predicted discount (code 3).
            if (UserPrefs.getInstance().getLevelId(this).equals("3")) {
                views.viewVip.setVisibility(View.GONE);

            } else {
                //获取会员预估折扣 gold,diamond
                String ts = UserPrefs.getInstance().getClientId(this);
                String token = UserPrefs.getInstance().getToken(this);
                JsonParams liu = new JsonParams(3, "apiv2/client/get_predict_discount_V3", token);
                liu.putString("order_id", orderId);
                liu.putString("client_id", ts);

                ApiClient.getInstance().sendJson(liu, this, this);
            }


            // The 15-minute payment countdown shows only for orders that are not supplementary
            // payments and whose charge method is not "after".
            if (orderData.isSupplementPay) {
                views.viewCount.setVisibility(View.GONE);
            } else {
                if (orderData.chargeMethod.equals("after")) {
                    views.viewCount.setVisibility(View.GONE);
                } else {
                    views.viewCount.setVisibility(View.VISIBLE);
                    // The earlier timer is cancelled first, so repeated detail replies do not
                    // leave several countdown tasks running.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    long createTime = DateUtils.parseToMillis(orderData.createTime);

                    try {
                        // The deadline is the creation time plus 900000 ms; the task runs at once
                        // and then every second. If creating or scheduling it throws, the
                        // countdown row is hidden instead.
                        CountdownTask countdownTask = new CountdownTask(NewOrderPayActivity.this, createTime + 15 * 60 * 1000, 0);
                        timer.schedule(countdownTask, 0, 1000);
                    } catch (Exception e) {
                        views.viewCount.setVisibility(View.GONE);
                    }
                }
            }


            // parkingMode 2 hides the payment details block.
            if (orderData.parkingMode == 2) {
                views.viewPayInfo.setVisibility(View.GONE);
            }
        }

        //用户信息
        if (code == 2) {
            // Client-info reply: stores the balance in cents and the points, then sends the
            // order-detail request (code 1).
            clientInfo.parseFromJson(response);

            views.tvDikou.setText("可用余额：");
            views.tvAccountInfo.setText("");
            // The balance arrives as a cents string, so "1234" shows as "12.34元" through float
            // division.
            float balance = Float.parseFloat(clientInfo.client.account);
            views.tvAccountDikou.setText((balance / 100f) + "元");
            views.tvDikouScore.setText("可用" + clientInfo.client.integral + "积分，可抵扣");

            // onClick checks these two values before it applies balance or points.
            accountBalance = balance;
            scorePoints = Integer.parseInt(clientInfo.client.integral);


            //刷新订单
            String token = UserPrefs.getInstance().getToken(this);
            UrlRequest r = new UrlRequest(1, "apiv2/orderV2/detail", token);
            r.addParam("order_id", orderId);
            ApiClient.getInstance().send(r, this, this);
        }


        //预下单的结果
        if (code == 6) {
            //code, message, data
            int code2 = response.optInt("code");
            // Pre-order reply: the outer code field decides success, then data.pay_method and
            // data.pay_version choose the next step.
            String message = response.optString("message");

            if (code2 == 200) {
                JSONObject dataJSON = response.optJSONObject("data");
                String payMethod = dataJSON.optString("pay_method");
                // Kept for the WeChat parameter request and later sent as order_no in onChanged.
                tradeNo = response.optJSONObject("data").optString("trade_no");

                int pay_version = response.optJSONObject("data").optInt("pay_version");
                //预下单成功按pay_method的类型进行分类
                //1.微信pay_method为wechat
                //2.账户/优惠券支付为confirm

                if (pay_version == 1) {
                    // pay_version 1 with wechat requests WeChat parameters (code 12). The payable
                    // amount in cents is parsed from payParams.payAmount, which refreshPayAmount
                    // writes from an int.
                    if (payMethod.equals("wechat")) {
                        MobclickAgent.onEvent(this, "click_order_pay", "微信支付");
                        //微信支付 获取支付参数

                        int total_fee = Integer.parseInt(payParams.payAmount);//当前应付金额

                        String token = UserPrefs.getInstance().getToken(this);
                        JsonParams cou = new JsonParams(12, "apiv2/orderV2/app_wechat_pay", token);
                        cou.putString("out_trade_no", tradeNo);
                        cou.putInt("total_fee", total_fee);
                        cou.putString("pay_type", "payment");
                        ApiClient.getInstance().sendJson(cou, this, this);
                    }
                    // confirm means nothing is left for WeChat: the account is refreshed and the
                    // page moves on by order type.
                    if (payMethod.equals("confirm")) {
                        MobclickAgent.onEvent(this, "click_order_pay", "账户/优惠券支付");
                        AccountHelper.refreshAccount(this);
                        // For normal orders, a supplementary payment opens the order info screen;
                        // otherwise a success dialog is shown and its PayCompleteCallback handles
                        // the confirm button.
                        if (isNormalOrder()) {
                            if (orderData.isSupplementPay) {
                                finish();
                                startActivity(new Intent(this, OrderInfo1Activity.class)
                                        .putExtra("orderID", orderId)
                                );
                            } else {
                                ConfirmDialog cancelDialog = new ConfirmDialog(this);
                                cancelDialog.show();
                                cancelDialog.showMessage("支付成功");
                                cancelDialog.showConfirm("确定");
                                cancelDialog.listener = new PayCompleteCallback(this);
                                String tmp = String.valueOf(totalAmount);
                            }
                        } else {
                            // Orders that are not normal go to the order info screen for a
                            // supplementary payment, and otherwise to the finish screen with the
                            // amount paid in cents as actual_money.
                            if (orderData.isSupplementPay) {
                                finish();
                                startActivity(new Intent(this, OrderInfo1Activity.class)
                                        .putExtra("orderID", orderId)
                                );
                            } else {
                                finish();
                                startActivity(new Intent(this, OrderFinishActivity.class)
                                        .putExtra("orderID", orderId)
                                        .putExtra("isPayUI", true)
                                        .putExtra("actual_money", payableAmount)
                                );
                            }
                        }
                    }
                }

                // pay_version 2: an amount of "0" finishes as above, and any other amount opens
                // the cashier through AccountHelper. Matching "0" works because payAmount is
                // written from an int.
                if (pay_version == 2) {
                    if (payParams.payAmount.equals("0")) {
                        if (orderData.isSupplementPay) {
                            finish();
                            startActivity(new Intent(this, OrderInfo1Activity.class)
                                    .putExtra("orderID", orderId)
                            );
                        } else {
                            finish();
                            startActivity(new Intent(this, OrderFinishActivity.class)
                                    .putExtra("orderID", orderId)
                                    .putExtra("isPayUI", true)
                                    .putExtra("actual_money", payableAmount)
                            );
                        }
                    } else {
                        AccountHelper.openCashier(this);
                    }
                }

            } else {
                //错误处理
                ToastUtil.showText(this, message);
            }
        }

        //微信支付参数
        if (code == 12) {
            // WeChat parameters reply: on success the pay call is made and this activity registers
            // to receive the result in onChanged.
            int code2 = response.optInt("code");
            String message = response.optString("message");

            if (code2 == 200) {
                WechatPayInfo aliOrder = new WechatPayInfo();
                aliOrder.parseJson(response);

                WxPayHelper.pay(this, aliOrder);
                // onChanged removes this registration as its first step, so each payment attempt
                // gets its own registration.
                ListenerRegistry.getInstance().addListener(this);

            } else {
                //错误处理
                ToastUtil.showText(this, message);
            }
        }

        //修改订单接口
        if (code == 11) {
            // Order-edit reply: success fetches the detail again (code 1), which rebuilds amounts,
            // coupons and deductions from the server; failure only shows the message.
            int code2 = response.optInt("code");
            String message = response.optString("message");

            if (code2 == 200) {
                String token = UserPrefs.getInstance().getToken(this);
                UrlRequest r = new UrlRequest(1, "apiv2/orderV2/detail", token);
                r.addParam("order_id", orderId);
                ApiClient.getInstance().send(r, this, this);
            } else {
                //错误处理
                ToastUtil.showText(this, message);
            }
        }


        //会员预估折扣
        if (code == 3) {
            // Member discount estimate: price and describe fill the gold row, price_v2 and
            // describe_v2 the diamond row. The rows shown depend on the client's level and on
            // whether the lot allows members.
            if (response.optInt("code") == 200) {
                views.viewVip.setVisibility(View.VISIBLE);
                String gold = response.optJSONObject("data").optString("price");
                String dimon = response.optJSONObject("data").optString("price_v2");
                String vip = response.optJSONObject("data").optInt("1") + "";
                String jin = response.optJSONObject("data").optInt("2") + "";
                String zuanshi = response.optJSONObject("data").optInt("3") + "";

                String gold_vip = response.optJSONObject("data").optString("describe");
                String dimon_vip = response.optJSONObject("data").optString("describe_v2");

                String levelId = clientInfo.client.levelId;
                // Level "1" on a lot marked "able" shows both upgrade rows; otherwise the block is
                // hidden.
                if (levelId.equals("1")) {
                    //非会员
                    if (orderData.getParkInfo().isMemberAble.equals("able")) {
                        views.viewVip.setVisibility(View.VISIBLE);
                        views.viewGold.setVisibility(View.VISIBLE);
                        views.viewDiamond.setVisibility(View.VISIBLE);
                        views.tvGold.setText(String.valueOf(gold) + "元");
                        views.tvDiamond.setText(String.valueOf(dimon) + "元");
                        views.tvJinPai.setText(gold_vip);
                        views.tvZuanshi.setText(dimon_vip);
                    } else {
                        views.viewVip.setVisibility(View.GONE);
                    }


                } else if (levelId.equals("2")) {
                    //金牌会员
                    if (orderData.getParkInfo().isMemberAble.equals("able")) {
                        // A level "2" client sees only the diamond row, filled from the price and
                        // describe fields.
                        views.viewVip.setVisibility(View.VISIBLE);
                        views.viewDiamond.setVisibility(View.VISIBLE);
                        views.viewGold.setVisibility(View.GONE);

                        views.tvDiamond.setText(String.valueOf(gold) + "元");
                        views.tvZuanshi.setText(gold_vip);
                    } else {
                        views.viewVip.setVisibility(View.GONE);
                    }


                } else if (levelId.equals("3")) {
                    //钻石会员
                    views.viewVip.setVisibility(View.GONE);

                }

            } else {
                // Any code other than 200 hides the block.
                views.viewVip.setVisibility(View.GONE);
            }
        }

        //可用优惠券数量
        if (code == 4) {
            // Usable-coupons reply: a non-empty list shows its size, for example "2张可用". An empty
            // list leaves the label unchanged, and a null list returns early.
            CouponListReply couponListReply = new CouponListReply(8);
            couponListReply.parse(response);
            if (couponListReply.code == 200) {
                UsableCouponList data = (UsableCouponList) couponListReply.couponList;
                if (data == null) return;
                ArrayList couponCodeTransArrayList = (ArrayList) data.list;
                int size = couponCodeTransArrayList.size();
                if (size > 0) {
                    views.tvCouponInfo.setText(size + "张可用");

                }
            }
        }
    }

    /**
     * Empty until a pre-order reply sets it; sent as order_no in onChanged.
     */
    public String tradeNo = "";

    /**
     * Handler created with this activity and the value 6.
     */
    public final UiHandler handler = new UiHandler(this, 6);

    /**
     * Receives a payment result, either from the WeChat listener or called directly by the detail
     * reply. It unregisters first, so a later attempt registers afresh.
     */
    @Override
    public final void onChanged(String content, boolean state) {
        ListenerRegistry.getInstance().removeListener(this);
        if (state) {
            // On success the account is refreshed, and isLoadClientInfo is set so onResume stops
            // reloading. The return-url request (code 7) reports the trade; its reply goes to a
            // callback chosen by order type, not to onResult.
            AccountHelper.refreshAccount(this);

            isLoadClientInfo = true;
            if (isNormalOrder()) {

                String token = UserPrefs.getInstance().getToken(this);
                JsonParams ali = new JsonParams(7, "apiv2/pay/return_url", token);
                ali.putString("order_no", tradeNo);
                ali.putString("order_id", orderId);
                ali.putString("order_payment_state", "1");
                ApiClient.getInstance().sendJson(ali, this, new NormalPayReturnCallback(this));
            } else {
                String token = UserPrefs.getInstance().getToken(this);
                JsonParams ali = new JsonParams(7, "apiv2/pay/return_url", token);
                ali.putString("order_no", tradeNo);
                ali.putString("order_id", orderId);
                ali.putString("order_payment_state", "1");
                ApiClient.getInstance().sendJson(ali, this, new PayCompleteCallback(this));
            }

        } else {
            //支付失败：清除优惠券并重新编辑订单
            views.tvCouponInfo.setText("");
            // Clearing both codes and editing the order takes the coupon off; the edit reply then
            // reloads the detail.
            couponCode = "";
            singleCouponCode = "";
            submitOrderEdit();
        }
    }

    /**
     * Set only after a successful payment; while it is true, onResume neither rebuilds payParams
     * nor reloads.
     */
    public boolean isLoadClientInfo = false;

    /**
     * Created in onCreate and shown by submitOrderEdit; the next reply dismisses it and onDestroy
     * clears it.
     */
    public LoadingDialog loadingDialog;


    /**
     * Computes the amount left to pay in cents: totalAmount minus points, then minus the account
     * deduction, floored at 0. With total 1250, 400 points and an account deduction of 800:
     * 1250-400=850, min(800,850)=800 is taken, 50 remains, payAmount is "50" and the method is
     * wechat.
     */
    public final void refreshPayAmount() {
        //计算应付金额
        payParams.accountDeduction = "0";
        payParams.integralDeduction = "0";
        payableAmount = totalAmount;
        //积分
        if (mapDeduction.containsKey(KEY_POINTS)) {
            // Compound assignment from a Float narrows back to int, so a fractional deduction is
            // truncated.
            payableAmount -= mapDeduction.get(KEY_POINTS);
            payParams.integralDeduction = String.valueOf(mapDeduction.get(KEY_POINTS));
            mapPaidAmount.put(KEY_POINTS, mapDeduction.get(KEY_POINTS));

            // Shown in whole yuan: a 400-point deduction displays as "-¥4".
            int mHeader = mapDeduction.get(KEY_POINTS).intValue();
            views.tvScoreMoney.setText("-\u00a5" + mHeader / 100);//积分抵扣金额
        }
        //余额
        if (mapDeduction.containsKey(KEY_ACCOUNT)) {
            // The account deduction was sized against the payable amount at the moment it was
            // chosen. If points are added later, only the part still payable is taken from it.
            float accountDeduct = Math.min(mapDeduction.get(KEY_ACCOUNT), Math.max(payableAmount, 0));
            payableAmount -= accountDeduct;
            payParams.accountDeduction = String.valueOf(accountDeduct);
            mapPaidAmount.put(KEY_ACCOUNT, accountDeduct);
        }
        // Zero or below is clamped to 0 and switches the method to confirm; anything above stays
        // wechat.
        if (payableAmount <= 0) {
            payableAmount = 0;
            payParams.payMethod = "confirm";
        } else {
            payParams.payMethod = "wechat";
        }

        // payAmount is the int amount as a string, which the pre-order handling parses and
        // compares with "0".
        payParams.payAmount = String.valueOf(payableAmount);//最终应付
        // Both labels show yuan: a payable of 50 is formatted from 0.5.
        views.tvSubmit.setText("立即支付 ¥" + AccountHelper.formatMoney(payableAmount / 100f));
        views.tvMoney.setText(AccountHelper.formatMoney(payableAmount / 100f));
    }

    public static final int DEFAULT_FLAG = 0;

    /**
     * Sends the whole order back with the current coupon codes and pickTime as request code 11.
     * When actualPickTime equals the zero date string, a pickTime must be set, or a toast is shown
     * and nothing is sent. It needs orderData from a detail reply and the loading dialog from
     * onCreate.
     */
    public final void submitOrderEdit() {
        if (orderData.getParkInfo().actualPickTime.equals("0000-00-00 00:00:00")) {
            //浮动桩取车时间
            if (pickTime.isEmpty() || pickTime.equals("0000-00-00 00:00:00")) {
                ToastUtil.showText(this, "请填写取车时间");
                return;
            }
        }
        // Dismissed at the start of onResult when the reply comes in.
        loadingDialog.show();
        String ts = UserPrefs.getInstance().getClientId(this);
        String token = UserPrefs.getInstance().getToken(this);
        JsonParams cou = new JsonParams(11, "apiv2/orderV2/edit", token);
        cou.putString("coupon_code", couponCode);//多人优惠券
        cou.putString("single_coupon_code", singleCouponCode);//单人优惠券
        cou.putString("leave_passenger_number", orderData.getParkInfo().leavePassengerNumber);
        cou.putString("order_id", orderData.getParkInfo().orderId);
        cou.putString("leave_terminal_id", orderData.getParkInfo().leaveTerminalId);
        cou.putString("back_terminal_id", orderData.getParkInfo().backTerminalId);
        cou.putString("park_id", orderData.getParkInfo().parkId);

        String city_id = orderData.getParkInfo().cityId;

        cou.putString("city_id", city_id);
        cou.putString("contact_phone", orderData.getParkInfo().contactPhone);
        cou.putString("order_source", orderData.getParkInfo().orderSource);
        cou.putString("contact_name", orderData.getParkInfo().contactName);
        cou.putString("car_license_no", orderData.getParkInfo().carLicenseNo);
        cou.putString("actual_park_time", orderData.getParkInfo().actualParkTime);
        cou.putString("plan_park_time", orderData.getParkInfo().planParkTime);

        cou.putString("plan_pick_time", pickTime);
        cou.putString("actual_pick_time", orderData.getParkInfo().actualPickTime);
        cou.putString("client_id", ts);
        cou.putString("is_coupon_able", orderData.getParkInfo().isCouponAble);
        cou.putString("is_member_able", orderData.getParkInfo().isMemberAble);
        cou.putString("charge_type", orderData.getParkInfo().chargeType);
        cou.putString("order_version", orderData.getParkInfo().orderVersion);

        //列表
        List<ChargeItem> orderFeeItems = orderData.getSingleItems();
        // Services go as one JSON object keyed by charge id with each item's remark as the value;
        // a repeated id keeps the last remark.
        JSONObject jsonStrJSON = new JSONObject();
        //服务编号作为key
        for (int i = 0; i < orderFeeItems.size(); i++) {
            ChargeItem orderFee = orderFeeItems.get(i);
            try {
                jsonStrJSON.put(orderFee.getChargeid(), orderFee.getRemark());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        cou.putJson("service", jsonStrJSON);
        ApiClient.getInstance().sendJson(cou, this, this);
    }

    /**
     * Runs the countdown; replaced on each detail reply and cancelled in onDestroy.
     */
    public Timer timer;
    /**
     * Amount still to pay in cents, kept by refreshPayAmount; the balance and points toggles size
     * their deductions from it.
     */
    public int payableAmount = 0;


    /**
     * Request code 1 is the coupon screen. On RESULT_OK, any combination of returned codes leads
     * to submitOrderEdit, and returning neither clears both codes; any other result changes
     * nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            //优惠券
            if (resultCode == Activity.RESULT_OK) {
                String conponID = data.getStringExtra("number1");
                String singleID = data.getStringExtra("number2");
                if (conponID != null && singleID != null) {
                    couponCode = conponID;
                    singleCouponCode = singleID;
                    submitOrderEdit();
                } else if (conponID != null) {
                    couponCode = conponID;
                    singleCouponCode = "";
                    submitOrderEdit();
                } else if (singleID != null) {
                    singleCouponCode = singleID;
                    couponCode = "";
                    submitOrderEdit();
                } else {
                    //移除优惠券
                    views.tvCouponInfo.setText("");
                    couponCode = "";
                    singleCouponCode = "";
                    submitOrderEdit();
                }
            }
        }
    }

    /**
     * Supplementary payments close at once; other orders ask for confirmation first and pass the
     * button handling to PayResultManager.
     */
    @Override
    public final void onBackPressed() {
        if (orderData.isSupplementPay) {
            finish();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.showMessage("还差一步车位预订成功，确定离开吗");
            dialog.setCanceledOnTouchOutside(false);
            dialog.showButtons("放弃", "继续支付");
            dialog.listener = new PayResultManager(this, 22);

        }

    }


    //params
    public String pickTime = "";//编辑订单需要的取车时间

    //金额 积分 优惠券抵扣
    private final int KEY_ACCOUNT = 1;//账户
    /**
     * These keys are shared by mapDeduction and mapPaidAmount, so each number must mean the same
     * kind of amount in both maps.
     */
    private final int KEY_POINTS = 2;//积分
    private final int KEY_PARKFEE = 3;//停车费
    private final int KEY_COUPONS = 4;//优惠券
    private final int KEY_PREPAY = 5;//预付
    private final int KEY_WECHAT = 6;//微信
    private final int KEY_FRAMINGFEE = 7;//代泊费的支付


    //已支付金额,1.账户 2.积分 3.停车费 4.优惠券ID 5.预付金额, 6微信, 7代泊费
    public final HashMap<Integer, Float> mapPaidAmount = new HashMap<>();
    /**
     * One entry per row built by the detail reply; cleared and refilled each time.
     */
    public final ArrayList<Integer> items = new ArrayList<>();


    //选择余额
    public boolean useAccount = false;
    //选择积分
    public boolean useIntegral = false;

    /**
     * Points already paid on this order, taken from the integral payment item; 0 when there is
     * none.
     */
    public int mScore = 0;//使用了积分

    /**
     * Handles the balance and points toggles, the coupon picker, the help dialogs and navigation.
     * Each toggle updates the UI and goes through putDeduction or removeDeduction so payableAmount
     * follows.
     */
    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.iv_account_select) {
            // A balance of exactly 0 cannot be toggled. Turning it on takes the whole payable
            // amount when the balance covers it, otherwise the whole balance: payable 1250 with
            // balance 800 takes 800 and leaves 450.
            if (accountBalance == 0) {
                ToastUtil.showText(this, "账户余额为0，不能选择");
            } else {
                if (!useAccount) {
                    views.ivAccountSelect.setImageResource(R.drawable.pay_img_open);
                    if (accountBalance >= payableAmount) {
                        //支付金额=需支付金额
                        views.tvAccountInfo.setText("-\u00a5" + AccountHelper.formatMoney(payableAmount / 100f));
                        putDeduction(payableAmount, KEY_ACCOUNT);
                    } else {
                        // Float division is used here, so a balance of 800 shows as "-¥8.0"
                        // instead of going through formatMoney.
                        views.tvAccountInfo.setText("-\u00a5" + accountBalance / 100f);
                        putDeduction(accountBalance, KEY_ACCOUNT);
                    }

                } else {
                    //移除抵扣——余额
                    views.ivAccountSelect.setImageResource(R.drawable.pay_img_close);
                    removeDeduction(KEY_ACCOUNT);
                    views.tvAccountInfo.setText("");
                    mapPaidAmount.remove(KEY_ACCOUNT);


                }
                useAccount = !useAccount;
            }


        }

        if (v.getId() == R.id.iv_score_select) {
            //支持使用积分情况下
            if (orderData.isIntegralAble.equals("unable")) {
                ToastUtil.showText(this, "该车场不支持使用积分");
            } else if (scorePoints < 100) {
                //小于1元不能使用
                ToastUtil.showText(this, "积分为不足100，不能选择");
            } else {
                if (mScore >= 500) {
                    ToastUtil.showText(this, "不能重复使用积分进行抵扣");
                } else {
                    // With no points paid yet, turning on takes whole hundreds. When payable is at
                    // most 500 and the points cover it, payable 80 takes 100 and payable 350 takes
                    // 300. Otherwise the points bracket decides, so 340 points take 300 and 800
                    // take 500. With nothing payable the toggle does nothing and stays off.
                    if (mScore == 0) {
                        if (useIntegral) {
                            views.ivScoreSelect.setImageResource(R.drawable.pay_img_close);
                            removeDeduction(KEY_POINTS);

                            mapPaidAmount.remove(KEY_POINTS);
                            views.tvScoreMoney.setText("");
                            useIntegral = !useIntegral;
                        } else {
                            //应付金额不为0
                            if (payableAmount != 0) {

                                views.ivScoreSelect.setImageResource(R.drawable.pay_img_open);

                                //应付<=500的全用掉
                                if (payableAmount <= 500 && scorePoints >= payableAmount) {
                                    if (payableAmount <= 100) {
                                        putDeduction(100, KEY_POINTS);
                                    } else {
                                        int dik = (payableAmount / 100) * 100;
                                        putDeduction(dik, KEY_POINTS);
                                    }
                                } else {
                                    if (scorePoints >= 100 && scorePoints < 200) {
                                        putDeduction(100f, KEY_POINTS);
                                    }

                                    if (scorePoints >= 200 && scorePoints < 300) {
                                        putDeduction(200f, KEY_POINTS);
                                    }

                                    if (scorePoints >= 300 && scorePoints < 400) {
                                        putDeduction(300f, KEY_POINTS);
                                    }

                                    if (scorePoints >= 400 && scorePoints < 500) {
                                        putDeduction(400f, KEY_POINTS);
                                    }

                                    if (scorePoints >= 500) {
                                        putDeduction(500f, KEY_POINTS);
                                    }
                                }
                                useIntegral = !useIntegral;
                            }
                        }
                    } else {
                        // Here useIntegral flips after either branch, while in the first case it
                        // stays off when nothing is payable.
                        if (useIntegral) {
                            views.ivScoreSelect.setImageResource(R.drawable.pay_img_close);
                            removeDeduction(KEY_POINTS);
                            mapPaidAmount.remove(KEY_POINTS);

                        } else {
                            views.ivScoreSelect.setImageResource(R.drawable.pay_img_open);

                            // Only the part of the 500-point cap not already used, and no more than
                            // is still payable, may be added. If 200 were already paid, up to 300.
                            int canUseMaxScore = Math.min(500 - mScore, payableAmount);
                            // When the points cannot cover the limit, the same hundred steps as in
                            // the first case are used.
                            if (scorePoints >= canUseMaxScore) {
                                putDeduction(canUseMaxScore, KEY_POINTS);
                            } else {
                                if (scorePoints >= 100 && scorePoints < 200) {
                                    putDeduction(100f, KEY_POINTS);
                                }

                                if (scorePoints >= 200 && scorePoints < 300) {
                                    putDeduction(200f, KEY_POINTS);
                                }

                                if (scorePoints >= 300 && scorePoints < 400) {
                                    putDeduction(300f, KEY_POINTS);
                                }

                                if (scorePoints >= 400 && scorePoints < 500) {
                                    putDeduction(400f, KEY_POINTS);
                                }

                                if (scorePoints >= 500) {
                                    putDeduction(500f, KEY_POINTS);
                                }
                            }


                        }
                        useIntegral = !useIntegral;
                    }

                }
            }
        }


        if (v.getId() == R.id.rl_select_coupon) {
            // A lot marked "unable" blocks coupons. Otherwise the coupon screen opens with the
            // current codes and service details, and its result comes back to onActivityResult
            // under request code 1.
            if (orderData.getParkInfo().isCouponAble.equals("unable")) {
                ToastUtil.showText(this, "该车场不支持使用优惠券");
            } else {
                //优惠券
                Intent couponActivity = new Intent(this, UseCouponActivity.class);
                couponActivity.putExtra("orderID", orderId);
                couponActivity.putExtra("couponCodeID", couponCode);
                couponActivity.putExtra("selectSingleCouponCodeID", singleCouponCode);
                couponActivity.putExtra("park_lot_type", orderData.getParkInfo().getParkLotType());
                couponActivity.putExtra("service_type", orderData.getParkInfo().getServiceType());
                couponActivity.putExtra("isCheckSingleService", hasNonDefault);
                couponActivity.putExtra("business_id", orderData.getParkInfo().getBusinessId());
                couponActivity.putExtra("selectServiceID", ChooseServiceID.toString());
                startActivityForResult(couponActivity, 1);
            }
        }


        // Shows the points rules, including the 500-point limit that the toggle enforces.
        if (v.getId() == R.id.tv_score_help) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.showTitle("积分使用规则");
            dialog.showConfirm("确定");
            dialog.showMessage("1.积分可抵扣停车服务；\n" +
                    "2.100积分以上可使用，按100积分倍数扣减，100积分等1元，剩余部分累积使\u2f64；\n" +
                    "3.单次结算最多扣减500积分；\n" +
                    "4.更多规则见积分规则说明。");
            dialog.setCanceledOnTouchOutside(true);
        }


        // Opens the membership screen with the "isMain" and "pay" extras set to true.
        if (v.getId() == R.id.viewVip) {
            startActivity(new Intent(this, Vip2Activity.class)
                    .putExtra("isMain", true)
                    .putExtra("pay", true)
            );
        }

        if (v.getId() == R.id.viewOrderinfo) {
            startActivity(new Intent(this, OrderInfo1Activity.class)
                    .putExtra("orderID", orderId)
            );
        }


        if (v.getId() == R.id.tvVipTitle) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.showTitle("会员权益说明");
            dialog.showConfirm("确定");
            dialog.showMessage("1.会员折扣仅可用于停车服务打折，其他如代泊、专车、洗车等增值服务不享受折扣;\n" +
                    "2.金牌会员每单最高优惠12元;\n" +
                    "3.钻石会员每单最高优惠18元;");
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Reads the order id, builds the view holder and wires the listeners; loading starts in
     * onResume, which runs after this.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_order_pay);


        orderId = getIntent().getStringExtra("orderID");
        // Starts the page with no deductions.
        mapDeduction.clear();

        loadingDialog = new LoadingDialog(this);

        // The close button and, further down, the submit button use PayClickListener instances
        // instead of onClick.
        findViewById(R.id.ivClose).setOnClickListener(new PayClickListener(this, 0));
        //参数
        PayViewHolder holder = new PayViewHolder();

        holder.tvParkTitle = (TextView) findViewById(R.id.tv_park_title);

        holder.tvCouponInfo = (TextView) findViewById(R.id.tv_coupon_info);//优惠券
        holder.ivAccountSelect = (ImageView) findViewById(R.id.iv_account_select);
        holder.ivScoreSelect = (ImageView) findViewById(R.id.iv_score_select);

        holder.rlSelectCoupon = (RelativeLayout) findViewById(R.id.rl_select_coupon);
        holder.tvAccountInfo = (TextView) findViewById(R.id.tv_account_info);
        TextView tv_account_help = (TextView) findViewById(R.id.tv_account_help);        //抵扣 start
        holder.tvDikou = (TextView) findViewById(R.id.tv_dikou);
        holder.tvScoreHelp = (TextView) findViewById(R.id.tv_score_help);
        holder.tvScoreDikou = (TextView) findViewById(R.id.tv_score_dikou);
        holder.tvDikouScore = (TextView) findViewById(R.id.tv_dikou_score);
        holder.tvAccountDikou = (TextView) findViewById(R.id.tv_account_dikou);
        holder.tvScoreMoney = (TextView) findViewById(R.id.tv_score_money);

        holder.tvGold = (TextView) findViewById(R.id.tvGold);
        holder.tvDiamond = (TextView) findViewById(R.id.tvDiamond);//钻石

        holder.tvContDown = (TextView) findViewById(R.id.tvContDown);
        holder.viewCount = (LinearLayout) findViewById(R.id.viewCount);


        holder.tvMoney = (TextView) findViewById(R.id.tvMoney);


        //提交按钮
        holder.tvSubmit = (RoundTextView) findViewById(R.id.tvSubmit);


        holder.viewVip = (RelativeLayout) findViewById(R.id.viewVip);
        holder.viewGold = (RoundRelativeLayout) findViewById(R.id.viewGold);
        holder.viewDiamond = (RoundRelativeLayout) findViewById(R.id.viewDiamond);
        holder.tvVipMoney = (TextView) findViewById(R.id.tvVIPMoney);
        holder.tvVipTitle = (TextView) findViewById(R.id.tvVipTitle);
        holder.viewVipDiscount = (RelativeLayout) findViewById(R.id.viewVipDiscount);
        holder.viewOrderInfo = (LinearLayout) findViewById(R.id.viewOrderinfo);
        holder.tvJinPai = (TextView) findViewById(R.id.tvJinPai);//金牌
        holder.tvZuanshi = (TextView) findViewById(R.id.tvZuanshi);//钻石
        RelativeLayout viewAccount = (RelativeLayout) findViewById(R.id.viewAccount);
        holder.viewPayInfo = (LinearLayout) findViewById(R.id.viewPayInfo);
        RelativeLayout viewIntegral = (RelativeLayout) findViewById(R.id.viewIntegral);

        views = holder;

        // The veil covers the page with a loading layout until the detail reply hides it.
        veilLayout = (VeilLayout2) findViewById(R.id.veilLayout2);
        veilLayout.showVeil();
        veilLayout.setLoadingLayout(R.layout.your_order_pay_layout);

        views.ivAccountSelect.setOnClickListener(this);
        views.ivScoreSelect.setOnClickListener(this);
        views.rlSelectCoupon.setOnClickListener(this);
        views.viewVip.setOnClickListener(this);
        views.viewOrderInfo.setOnClickListener(this);
        views.tvVipTitle.setOnClickListener(this);
        views.tvScoreHelp.setOnClickListener(this);
        views.tvSubmit.setOnClickListener(new PayClickListener(this, 1));

        // Paired with the release in onDestroy.
        AnalyticsInitializer.init(this);
    }

    /**
     * Cancels the countdown timer so its task stops firing once the page is gone, and clears the
     * loading dialog, which onResult checks for null.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        loadingDialog = null;
        AnalyticsInitializer.release(this);
    }


    /**
     * On every resume until a payment succeeds, this resets payParams and orderData and restarts
     * the chain of client info (2) then order detail (1); returning from the coupon, membership or
     * order info screens also counts as a resume.
     */
    @Override
    public final void onResume() {

        super.onResume();

        if (!isLoadClientInfo) {
            payParams = new PayParams();
            payParams.title = "";
            payParams.remark = "";
            payParams.discount = "0";
            payParams.integralDeduction = "0";
            payParams.accountDeduction = "";
            payParams.payAmount = "";
            payParams.couponRuleId = "";
            payParams.couponCode = "";
            payParams.couponId = "";
            // Stays wechat until refreshPayAmount decides otherwise.
            payParams.payMethod = "wechat";

            // An empty bean keeps orderData non-null until the detail reply replaces it, since
            // onBackPressed reads it.
            orderData = new OrderInfoBean();

            String id = UserPrefs.getInstance().getClientId(this);
            String token = UserPrefs.getInstance().getToken(this);
            JsonParams liu = new JsonParams(2, "apiv2/client/client_info", token);
            liu.putString("client_id", id);
            ApiClient.getInstance().sendJson(liu, this, this);
        }
    }
}
