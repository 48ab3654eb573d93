package app.baf.com.quavirio.FourthVersion.pay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.g_2;
import androidx.recyclerview.widget.o1_2;

import app.baf.com.quavirio.FourthVersion.order3.OrderFinishActivity;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.UseCouponActivity;
import app.baf.com.quavirio.weiget.veil.VeilLayout2;

import account.AccountHelper;

import activitystack.ActivityRegistry;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.textfield.k_2;

import coupon.LocationCallbackTask;

import date.DateUtils;

import dialog.CancelOrderDialog;
import dialog.ConfirmDialog;
import dialog.LoadingDialog;

import handler.UiHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import model.ClientInfoBean;
import model.FeeItem;
import model.KeyValuePair;
import model.LocationInfo;

import net.ApiClient;
import net.ApiRequest;
import net.ApiRequest2;
import net.ItemSelectListener;

import orderbean.OrderInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

import paydata.OrderResponse;
import paydata.PayParams;

import payresult.PayResultListener;
import payresult.PayResultManager;

import paysupport.CountdownTask;
import paysupport.NormalPayReturnCallback;
import paysupport.PayClickListener;
import paysupport.PayCompleteCallback;
import paysupport.PayViewHolder;

import session.UserSession;

import stats.StatsAgent;

import tools.ToastUtil;
import tools.WechatPayHelper;

public class NewOrderPayActivity extends BaseActivity implements ItemSelectListener, View.OnClickListener, PayResultListener {
    public PayViewHolder views;
    public VeilLayout2 veilLayout;//过度背景

    public OrderInfoBean orderData;
    public String orderId = "";


    public final ClientInfoBean clientInfo = new ClientInfoBean();

    //应付总额
    public int totalAmount = 0;
    //可用余额
    public float accountBalance = 0;
    //可用积分
    public int scorePoints = 0;

    //是否选了默认服务以外的服务
    public boolean hasNonDefault = false;
    public String couponCode = "";
    public String singleCouponCode = "";
    public StringBuffer ChooseServiceID = new StringBuffer();


    /**
     * Replaces any earlier deduction of the same type, then recomputes the payable amount.
     */
    public final void putDeduction(float deductionFee, int type) {
        mapDeduction.put(type, deductionFee);
        refreshPayAmount();
    }


    public final void removeDeduction(int type) {
        mapDeduction.remove(type);
        refreshPayAmount();
    }

    /**
     * Both appointment order types count as non-normal. They take the other path after a confirm
     * payment, and they use a different return-url callback.
     */
    public final boolean isNormalOrder() {
        return !(orderData.order.orderType.equals("park_appoint") || orderData.order.orderType.equals("pick_appoint"));

    }


    public PayParams payParams;//支付参数

    //抵扣金额
    public final HashMap<Integer, Float> mapDeduction = new HashMap<>();


    @Override
    public final void onResponse(int code, int tag, JSONObject response) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The loading dialog is dismissed before this check, so a failed request never leaves it
        // on screen. Any tag other than 200 closes the page.
        if (tag != 200) {
            finish();
            return;
        }

        // Order detail. It is requested only after code 2 has filled clientInfo, and it reads the
        // member level and integral from there.
        if (code == 1) {
            veilLayout.hideVeil();

            mapPaidAmount.clear();
            items.clear();

            orderData = new OrderInfoBean();
            orderData.parse(response);

            //1.取消/已关闭/挂起 刷新订单状态退出页面
            if (orderData.order.orderState.equals("cancel") || orderData.order.orderState.equals("close") || orderData.order.orderState.equals("hang")) {
                finish();
            }
            //删除所有使用的抵扣项

            useIntegral = false;
            useAccount = false;


            //2.删除本地的抵扣金额所有项
            removeDeduction(KEY_ACCOUNT);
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
            LocationInfo location = orderData.park;
            views.tvParkTitle.setText(location.name);
            pickTime = orderData.order.planPickTime;
            totalAmount = orderData.priceInfo.c;

            //重新计算金额
            refreshPayAmount();

            //列表展示
            if (orderData.order.chargeType.equals("TIME")

                    && orderData.order.serviceType.equals("self")) {
                items.add(new UserSession(6));
            } else {
                items.add(new UserSession(6));

            }

            //服务费 获取详情
            ArrayList<FeeItem> orderFeeItems = orderData.feeItems;

            //多选服务中的一个选项
            ChooseServiceID = new StringBuffer();
            // One list row per fee item. Any charge id other than "3" counts as a non-default
            // service for the coupon query and the coupon picker.
            for (int i = 0; i < orderFeeItems.size(); i++) {
                items.add(new UserSession(6));

                if (!orderFeeItems.get(i).chargeId.equals("3")) {
                    hasNonDefault = true;
                }

                ChooseServiceID.append(orderFeeItems.get(i).chargeId).append(",");//服务编号
            }

            //删除多选最后一个,
            if (ChooseServiceID.length() > 0) {
                ChooseServiceID.delete(ChooseServiceID.length() - 1, ChooseServiceID.length());//删除最后一个逗号
            }


            //已核销的优惠码/优惠券
            k_2 orderAddFees = orderData.verifiedCoupons;
            if (orderAddFees.a != 0) {
                //优惠券/优惠码
                if (orderAddFees.c.equals("1")) {
                    items.add(new UserSession(6));
                } else if (orderAddFees.c.equals("2")) {
                    items.add(new UserSession(6));
                }
            }
            if (orderAddFees.b != 0) {
                //优惠券/优惠码
                if (orderAddFees.d.equals("1")) {
                    items.add(new UserSession(6));
                } else if (orderAddFees.d.equals("2")) {
                    items.add(new UserSession(6));
                }
            }


            //获取抵扣金额 界面显示
            ArrayList<KeyValuePair> discounts = orderData.paidItems;
            //处理之前进行优惠券金额抵扣数值的获取
            float couponDiscount = 0;
            // Paid item values are in cents. Both coupon kinds add to couponDiscount, but
            // KEY_COUPONS keeps only the last value seen.
            for (int i = 0; i < discounts.size(); i++) {
                KeyValuePair kep = discounts.get(i);
                if (kep.payType.equals("self_prepay")) {
                    mapPaidAmount.put(KEY_PREPAY, Float.parseFloat(kep.value));
                } else if (kep.payType.equals("member_discount")) {
                    //会员折扣

                } else if (kep.codeType.equals("coupon_code")) {
                    float price = Float.parseFloat(kep.value);
                    couponDiscount += price;
                    mapPaidAmount.put(KEY_COUPONS, price);
                } else if (kep.codeType.equals("single_coupon_code")) {
                    float price = Float.parseFloat(kep.value);
                    couponDiscount += price;
                    mapPaidAmount.put(KEY_COUPONS, price);
                } else if (kep.payType.equals("personal_account")) {
                    mapPaidAmount.put(KEY_ACCOUNT, Float.parseFloat(kep.value));
                } else if (kep.payType.equals("integral")) {
                    mapPaidAmount.put(KEY_POINTS, Float.parseFloat(kep.value));
                    // Integer.parseInt needs whole-number text here, while the float parse just
                    // above also accepts decimals. Integer division shows 250 points as "-¥2".
                    mScore = Integer.parseInt(kep.value);
                    views.tvScoreMoney.setText("-\u00a5" + Integer.parseInt(kep.value) / 100);//积分抵扣金额
                } else if (kep.payType.equals("wechat")) {
                    mapPaidAmount.put(KEY_WECHAT, Float.parseFloat(kep.value));
                }
            }

            if (couponDiscount > 0) {
                String tmp = AccountHelper.formatMoney(couponDiscount / 100f);
                views.tvCouponInfo.setText("-\u00a5" + tmp);
            }

            mapPaidAmount.put(KEY_PARKFEE, (float) orderData.priceInfo.e);

            if (orderData.valetFee.amount > 0) {
                mapPaidAmount.put(KEY_FRAMINGFEE, (float) orderData.valetFee.amount);
            }

            // The coupon state is cleared and then rebuilt only from the current payItems. A
            // coupon that is no longer on the order therefore stops being sent in later edits.
            couponCode = "";
            singleCouponCode = "";
            payParams.couponRuleId = "";
            payParams.couponCode = "";
            payParams.couponId = "";
            o1_2 priceInfo = orderData.priceInfo;
            ArrayList<KeyValuePair> list = orderData.payItems;

            // If several items share a code type, the last one wins.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).codeType.equals("coupon_code")) {
                    payParams.couponRuleId = list.get(i).value;//活动规则id
                    payParams.couponCode = list.get(i).code;//优惠码
                    payParams.couponId = list.get(i).couponId;//优惠券id
                    couponCode = list.get(i).code;//有活动规则的优惠码
                }
                if (list.get(i).codeType.equals("single_coupon_code")) {
                    singleCouponCode = list.get(i).code;//单次优惠券//没有活动规则的优惠券

                }
            }

            payParams.discount = String.valueOf(priceInfo.e);//优惠金额

            // Zero hides the member discount row. It is shown only for levels "2" and "3"; level
            // "1" hides it even when the value is nonzero.
            if (priceInfo.e == 0) {
                views.viewVipDiscount.setVisibility(View.GONE);
            } else {
                String isVip = clientInfo.client.memberLevel;
                if (isVip.equals("1")) {
                    //非会员
                    views.viewVipDiscount.setVisibility(View.GONE);
                } else if (isVip.equals("2")) {
                    //金牌会员 9.2折
                    views.viewVipDiscount.setVisibility(View.VISIBLE);
                    views.tvVipTitle.setText("会员92折扣");
                    views.tvVipMoney.setText("-\u00a5" + AccountHelper.formatMoney(priceInfo.e / 100f));
                } else if (isVip.equals("3")) {
                    //钻石会员 8.8折
                    views.viewVipDiscount.setVisibility(View.VISIBLE);
                    views.tvVipTitle.setText("会员88折扣");
                    views.tvVipMoney.setText("-\u00a5" + AccountHelper.formatMoney(priceInfo.e / 100f));
                }
            }


            // Display only: points are capped at the 500 per settlement. With a total of 350 and
            // 500+ points this shows "3元"; with 480 points it shows "4元".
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


            boolean isUseWeChat = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).payType.equals("wechat") || list.get(i).payType.equals("personal_account")) {
                    isUseWeChat = true;
                    break;
                }
            }

            // 金额为0
            if (isUseWeChat && payableAmount == 0) {
                onConfirmResult("", true);
            }

            boolean isHasCoupon = false;
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).codeType.equals("coupon_code") || list.get(j).codeType.equals("single_coupon_code")) {
                    isHasCoupon = true;
                    break;
                }
            }


            // Only when no coupon is applied is the coupon list fetched (code 4), so the row can
            // show how many are usable.
            if (!isHasCoupon) {
                //获取可用的优惠券，去判断是否存在如果存在，提示可用优惠券
                String ts = UserSession.getClientId(this);
                String token = UserSession.getToken(this);
                ApiRequest liu = new ApiRequest(4, "apiv2/coupon/get_my_coupon", token);
                liu.put("order_id", orderId);
                liu.put("client_id", ts);
                liu.put("service_type", orderData.order.serviceType);
                liu.put("park_lot_type", orderData.order.parkLotType);
                liu.put("business_id", orderData.order.businessId);

                //多选的服务编号
                StringBuffer charge_id = new StringBuffer();
                for (int i = 0; i < orderData.feeItems.size(); i++) {
                    if (((FeeItem) orderData.feeItems.get(i)).chargeId.equals("11")
                            || ((FeeItem) orderData.feeItems.get(i)).chargeId.equals("12")
                            || ((FeeItem) orderData.feeItems.get(i)).chargeId.equals("13")) {
                        charge_id.append(((FeeItem) orderData.feeItems.get(i)).chargeId);
                        charge_id.append(",");
                    }

                    //单选的服务编号
                    if (((FeeItem) orderData.feeItems.get(i)).chargeId.equals("3")) {
                        charge_id.append(((FeeItem) orderData.feeItems.get(i)).chargeId);
                        charge_id.append(",");
                    }
                }

                //删除多选最后一个,
                if (charge_id.length() > 0) {
                    charge_id.delete(charge_id.length() - 1, charge_id.length());//删除最后一个逗号
                }
                liu.put("charge_id", charge_id.toString());
                if (hasNonDefault) {
                    liu.putInt(1, "service_id");
                }
                ApiClient.getInstance().get(liu, this);
            }


            // Level "3" has no upgrade to offer, so the upsell is hidden and no prediction is
            // requested.
            if (UserSession.getMemberLevel(this).equals("3")) {
                views.viewVip.setVisibility(View.GONE);

            } else {
                //获取会员预估折扣 gold,diamond
                String ts = UserSession.getClientId(this);
                String token = UserSession.getToken(this);
                ApiRequest2 liu = new ApiRequest2(3, "apiv2/client/get_predict_discount_V3", token);
                liu.put("order_id", orderId);
                liu.put("client_id", ts);

                ApiClient.getInstance().post(liu, this);
            }


            if (orderData.isSupplementPay) {
                views.viewCount.setVisibility(View.GONE);
            } else {
                if (orderData.order.payMode.equals("after")) {
                    views.viewCount.setVisibility(View.GONE);
                } else {
                    views.viewCount.setVisibility(View.VISIBLE);
                    // Cancelling first keeps repeated order reloads from running several
                    // countdowns on the same view.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    long createTime = DateUtils.toMillis(orderData.order.createTime);

                    try {
                        // The deadline is 15 minutes after order creation: 15 * 60 * 1000 = 900000
                        // ms. The task ticks every second, starting now.
                        CountdownTask countdownTask = new CountdownTask(NewOrderPayActivity.this, createTime + 15 * 60 * 1000, 0);
                        timer.schedule(countdownTask, 0, 1000);
                    } catch (Exception e) {
                        views.viewCount.setVisibility(View.GONE);
                    }
                }
            }


            if (orderData.order.parkingMode == 2) {
                views.viewPayInfo.setVisibility(View.GONE);
            }
        }

        //用户信息
        if (code == 2) {
            clientInfo.parse(response);

            views.tvDikou.setText("可用余额：");
            views.tvAccountInfo.setText("");
            // The balance is in cents and is shown by plain float division, so 1230 prints as
            // "12.3元".
            float balance = Float.parseFloat(clientInfo.client.balance);
            views.tvAccountDikou.setText((balance / 100f) + "元");
            views.tvDikouScore.setText("可用" + clientInfo.client.integral + "积分，可抵扣");

            accountBalance = balance;
            scorePoints = Integer.parseInt(clientInfo.client.integral);


            //刷新订单
            String token = UserSession.getToken(this);
            // The order is loaded only after client info, because code 1 depends on the member
            // level and integral parsed here.
            ApiRequest r = new ApiRequest(1, "apiv2/orderV2/detail", token);
            r.put("order_id", orderId);
            ApiClient.getInstance().get(r, this);
        }


        //预下单的结果
        if (code == 6) {
            //code, message, data
            int code2 = response.optInt("code");
            String message = response.optString("message");

            if (code2 == 200) {
                JSONObject dataJSON = response.optJSONObject("data");
                String payMethod = dataJSON.optString("pay_method");
                tradeNo = response.optJSONObject("data").optString("trade_no");

                int pay_version = response.optJSONObject("data").optInt("pay_version");
                //预下单成功按pay_method的类型进行分类
                //1.微信pay_method为wechat
                //2.账户/优惠券支付为confirm

                if (pay_version == 1) {
                    if (payMethod.equals("wechat")) {
                        StatsAgent.getInstance(this).onEvent("click_order_pay", "微信支付");
                        //微信支付 获取支付参数

                        String out_trade_no = tradeNo;
                        // Cents. This parse works because refreshPayAmount always stores an int as
                        // text here.
                        int total_fee = Integer.parseInt(payParams.payAmount);//当前应付金额

                        String token = UserSession.getToken(this);
                        ApiRequest2 cou = new ApiRequest2(12, "apiv2/orderV2/app_wechat_pay", token);
                        cou.put("out_trade_no", out_trade_no);
                        cou.putInt(total_fee, "total_fee");
                        cou.put("pay_type", "payment");
                        ApiClient.getInstance().post(cou, this);
                    }
                    if (payMethod.equals("confirm")) {
                        StatsAgent.getInstance(this).onEvent("click_order_pay", "账户/优惠券支付");
                        AccountHelper.refreshAccount(this);
                        if (isNormalOrder()) {
                            if (orderData.isSupplementPay) {
                                finish();
                                startActivity(new Intent(this, OrderInfo1Activity.class)
                                        .putExtra("orderID", orderId)
                                );
                            } else {
                                CancelOrderDialog cancelDialog = new CancelOrderDialog(this, 2, (byte) 0);
                                cancelDialog.show();
                                cancelDialog.listener = new PayCompleteCallback(this);
                                String tmp = String.valueOf(totalAmount);
                            }
                        } else {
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

                if (pay_version == 2) {
                    // With nothing left to pay, the order is finished at once. Otherwise the
                    // cashier takes over.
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
                ToastUtil.show(this, message);
            }
        }

        //微信支付参数
        if (code == 12) {
            int code2 = response.optInt("code");
            String message = response.optString("message");

            if (code2 == 200) {
                OrderResponse aliOrder = new OrderResponse();
                aliOrder.parse(response);

                // The listener is registered after the pay call. onConfirmResult unregisters
                // first, so each registration handles only one result.
                WechatPayHelper.pay(this, aliOrder);
                PayResultManager.getInstance().register(this);

            } else {
                //错误处理
                ToastUtil.show(this, message);
            }
        }

        //修改订单接口
        if (code == 11) {
            int code2 = response.optInt("code");
            String message = response.optString("message");

            // After an edit the order is reloaded, which rebuilds every amount and the coupon
            // state in code 1.
            if (code2 == 200) {
                String token = UserSession.getToken(this);
                ApiRequest r = new ApiRequest(1, "apiv2/orderV2/detail", token);
                r.put("order_id", orderId);
                ApiClient.getInstance().get(r, this);
            } else {
                //错误处理
                ToastUtil.show(this, message);
            }
        }


        //会员预估折扣
        if (code == 3) {
            int code2 = response.optInt("code");
            if (code2 == 200) {
                views.viewVip.setVisibility(View.VISIBLE);
                String gold = response.optJSONObject("data").optString("price");
                String dimon = response.optJSONObject("data").optString("price_v2");
                String vip = response.optJSONObject("data").optInt("1") + "";
                String jin = response.optJSONObject("data").optInt("2") + "";
                String zuanshi = response.optJSONObject("data").optInt("3") + "";

                String gold_vip = response.optJSONObject("data").optString("describe");
                String dimon_vip = response.optJSONObject("data").optString("describe_v2");

                String isVip = clientInfo.client.memberLevel;
                // Level "1" sees both tiers, level "2" sees only the diamond tier, and "3" sees
                // none. Both levels "1" and "2" also require the order to allow membership.
                if (isVip.equals("1")) {
                    //非会员
                    if (orderData.order.isMemberAble.equals("able")) {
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


                } else if (isVip.equals("2")) {
                    //金牌会员
                    if (orderData.order.isMemberAble.equals("able")) {
                        views.viewVip.setVisibility(View.VISIBLE);
                        views.viewDiamond.setVisibility(View.VISIBLE);
                        views.viewGold.setVisibility(View.GONE);

                        views.tvDiamond.setText(String.valueOf(gold) + "元");
                        views.tvZuanshi.setText(gold_vip);
                    } else {
                        views.viewVip.setVisibility(View.GONE);
                    }


                } else if (isVip.equals("3")) {
                    //钻石会员
                    views.viewVip.setVisibility(View.GONE);

                }

            } else {
                views.viewVip.setVisibility(View.GONE);
            }
        }

        //可用优惠券数量
        if (code == 4) {
            // The list size is shown only for a 200 with data present; an empty list leaves the
            // row text as it was.
            g_2 response1 = new g_2(8);
            response1.g(response);
            if (response1.c == 200) {
                LocationCallbackTask data = (LocationCallbackTask) response1.d;
                if (data == null) return;
                ArrayList couponCodeTransArrayList = (ArrayList) data.list;
                int size = couponCodeTransArrayList.size();
                if (size > 0) {
                    views.tvCouponInfo.setText(size + "张可用");

                }
            }
        }
    }

    public String tradeNo = "";

    public final UiHandler handler = new UiHandler(this, 6);

    @Override
    public final void onConfirmResult(String content, boolean state) {
        // Unregistered before any handling, so a second result for the same payment is not
        // processed.
        PayResultManager.getInstance().unregister(this);
        if (state) {
            AccountHelper.refreshAccount(this);

            isLoadClientInfo = true;
            // Both branches post the same return request and differ only in the callback that
            // handles its reply.
            if (isNormalOrder()) {

                String token = UserSession.getToken(this);
                ApiRequest2 ali = new ApiRequest2(7, "apiv2/pay/return_url", token);
                ali.put("order_no", tradeNo);
                ali.put("order_id", orderId);
                // "1" reports the payment as done.
                ali.put("order_payment_state", "1");
                ApiClient.getInstance().post(ali, new NormalPayReturnCallback(this));
            } else {
                String token = UserSession.getToken(this);
                ApiRequest2 ali = new ApiRequest2(7, "apiv2/pay/return_url", token);
                ali.put("order_no", tradeNo);
                ali.put("order_id", orderId);
                ali.put("order_payment_state", "1");
                ApiClient.getInstance().post(ali, new PayCompleteCallback(this));
            }

        } else {
            //支付失败：清除优惠券并重新编辑订单
            views.tvCouponInfo.setText("");
            couponCode = "";
            singleCouponCode = "";
            submitOrderEdit();
        }
    }

    public boolean isLoadClientInfo = false;

    public LoadingDialog loadingDialog;


    /**
     * Rebuilds the payable amount from totalAmount on every call, so deductions never pile up
     * however often this runs. All amounts are integer cents, and one point is worth one cent:
     * with a total of 1250 and a 300-point deduction, the payable is 950, shown as "9.50".
     */
    public final void refreshPayAmount() {
        //计算应付金额
        payParams.accountDeduction = "0";
        payParams.integralDeduction = "0";
        payableAmount = totalAmount;
        //积分
        if (mapDeduction.containsKey(KEY_POINTS)) {
            // The compound assignment subtracts a float from an int and truncates toward zero.
            // Points come off before the account balance.
            payableAmount -= mapDeduction.get(KEY_POINTS);
            payParams.integralDeduction = String.valueOf(mapDeduction.get(KEY_POINTS));
            mapPaidAmount.put(KEY_POINTS, mapDeduction.get(KEY_POINTS));

            int mHeader = mapDeduction.get(KEY_POINTS).intValue();
            // Integer division turns points into whole yuan for display, so 350 points shows as
            // "-¥2"... correction: 350 shows as "-¥3", because 350 / 100 is 3.
            views.tvScoreMoney.setText("-\u00a5" + mHeader / 100);//积分抵扣金额
        }
        //余额
        if (mapDeduction.containsKey(KEY_ACCOUNT)) {
            // The account deduction was sized against the payable amount at the moment it was
            // chosen. If points are added later, the result can go below zero, and the clamp below
            // then brings it to 0.
            payableAmount -= mapDeduction.get(KEY_ACCOUNT);
            payParams.accountDeduction = String.valueOf(mapDeduction.get(KEY_ACCOUNT));
            mapPaidAmount.put(KEY_ACCOUNT, mapDeduction.get(KEY_ACCOUNT));
        }
        // Zero or less means the deductions cover the order, so payment goes through "confirm"
        // instead of "wechat". payAmount then becomes "0", which the pay_version 2 branch checks
        // for.
        if (payableAmount <= 0) {
            payableAmount = 0;
            payParams.payMethod = "confirm";
        } else {
            payParams.payMethod = "wechat";
        }

        payParams.payAmount = String.valueOf(payableAmount);//最终应付
        views.tvSubmit.setText("立即支付 ¥" + AccountHelper.formatMoney(payableAmount / 100f));
        views.tvMoney.setText(AccountHelper.formatMoney(payableAmount / 100f));
    }

    public static final int DEFAULT_FLAG = 0;

    public final void submitOrderEdit() {
        // The pick time is required only when no actual pick time is recorded, which shows up as
        // the all-zero timestamp.
        if (orderData.order.actualPickTime.equals("0000-00-00 00:00:00")) {
            //浮动桩取车时间
            if (pickTime.isEmpty() || pickTime.equals("0000-00-00 00:00:00")) {
                ToastUtil.show(this, "请填写取车时间");
                return;
            }
        }
        // onResponse dismisses this dialog, and it does so for every response.
        loadingDialog.show();
        String ts = UserSession.getClientId(this);
        String token = UserSession.getToken(this);
        ApiRequest2 cou = new ApiRequest2(11, "apiv2/orderV2/edit", token);
        cou.put("coupon_code", couponCode);//多人优惠券
        cou.put("single_coupon_code", singleCouponCode);//单人优惠券
        cou.put("leave_passenger_number", orderData.order.leavePassengerNumber);
        cou.put("order_id", orderData.order.orderId);
        cou.put("leave_terminal_id", orderData.order.leaveTerminalId);
        cou.put("back_terminal_id", orderData.order.backTerminalId);
        cou.put("park_id", orderData.order.parkId);

        String city_id = orderData.order.cityId;

        cou.put("city_id", city_id);
        cou.put("contact_phone", orderData.order.contactPhone);
        cou.put("order_source", orderData.order.orderSource);
        cou.put("contact_name", orderData.order.contactName);
        cou.put("car_license_no", orderData.order.carLicenseNo);
        cou.put("actual_park_time", orderData.order.actualParkTime);
        cou.put("plan_park_time", orderData.order.planParkTime);

        cou.put("plan_pick_time", pickTime);
        cou.put("actual_pick_time", orderData.order.actualPickTime);
        cou.put("client_id", ts);
        cou.put("is_coupon_able", orderData.order.isCouponAble);
        cou.put("is_member_able", orderData.order.isMemberAble);
        cou.put("charge_type", orderData.order.chargeType);
        cou.put("order_version", orderData.order.orderVersion);

        //列表
        ArrayList<FeeItem> orderFeeItems = orderData.feeItems;
        JSONObject jsonStrJSON = new JSONObject();
        //服务编号作为key
        for (int i = 0; i < orderFeeItems.size(); i++) {
            FeeItem orderFee = orderFeeItems.get(i);
            try {
                jsonStrJSON.put(orderFee.chargeId, orderFee.amount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        cou.putJson(jsonStrJSON);
        ApiClient.getInstance().post(cou, this);
    }

    public Timer timer;
    public int payableAmount = 0;


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the coupon picker started with request code 1. A missing extra means that
        // coupon kind is removed. Every path submits an edit, so the server reprices the order.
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

    @Override
    public final void onBackPressed() {
        // A supplementary payment can be left freely. A first payment asks for confirmation before
        // leaving.
        if (orderData.isSupplementPay) {
            finish();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this, 1);
            dialog.show();
            dialog.setContent("还差一步车位预订成功，确定离开吗");
            dialog.setOutsideCancel(false);
            dialog.setButtons("放弃", "继续支付");
            dialog.listener = new PayResultManager(this, 22);

        }

    }


    //params
    public String pickTime = "";//编辑订单需要的取车时间

    //金额 积分 优惠券抵扣
    private final int KEY_ACCOUNT = 1;//账户
    private final int KEY_POINTS = 2;//积分
    private final int KEY_PARKFEE = 3;//停车费
    private final int KEY_COUPONS = 4;//优惠券
    private final int KEY_PREPAY = 5;//预付
    private final int KEY_WECHAT = 6;//微信
    private final int KEY_FRAMINGFEE = 7;//代泊费的支付


    //已支付金额,1.账户 2.积分 3.停车费 4.优惠券ID 5.预付金额, 6微信, 7代泊费
    public final HashMap<Integer, Float> mapPaidAmount = new HashMap<>();
    public final ArrayList<UserSession> items = new ArrayList<>();


    //选择余额
    public boolean useAccount = false;
    //选择积分
    public boolean useIntegral = false;

    public int mScore = 0;//使用了积分

    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.iv_account_select) {
            // Only an exact 0 is blocked here, since the balance is parsed as a float from client
            // info.
            if (accountBalance == 0) {
                ToastUtil.show(this, "账户余额为0，不能选择");
            } else {
                if (!useAccount) {
                    views.ivAccountSelect.setImageResource(R.drawable.pay_img_open);
                    // When the balance covers the payable, exactly the payable is deducted,
                    // leaving 0 to pay. Otherwise the whole balance is used. The balance is in
                    // cents, so 800 shows as "-¥8.0".
                    if (accountBalance >= payableAmount) {
                        //支付金额=需支付金额
                        views.tvAccountInfo.setText("-\u00a5" + AccountHelper.formatMoney(payableAmount / 100f));
                        putDeduction(payableAmount, KEY_ACCOUNT);
                    } else {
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
            if (orderData.order.isIntegralAble.equals("unable")) {
                ToastUtil.show(this, "该车场不支持使用积分");
            } else if (scorePoints < 100) {
                //小于1元不能使用
                ToastUtil.show(this, "积分为不足100，不能选择");
            } else {
                // mScore is the number of points already paid on this order, read from the paid
                // items. At 500, the per-settlement cap, no more points may be added.
                if (mScore >= 500) {
                    ToastUtil.show(this, "不能重复使用积分进行抵扣");
                } else {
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
                                if (payableAmount <= 500 && scorePoints >= 500) {
                                    if (payableAmount <= 100) {
                                        putDeduction(100, KEY_POINTS);
                                    } else {
                                        int dik = (payableAmount / 100) * 100;
                                        putDeduction(dik, KEY_POINTS);
                                    }
                                } else {
                                    // Otherwise points are used in whole hundreds, capped at 500.
                                    // For example, 350 available points deducts 300.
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
                        if (useIntegral) {
                            views.ivScoreSelect.setImageResource(R.drawable.pay_img_close);
                            removeDeduction(KEY_POINTS);
                            mapPaidAmount.remove(KEY_POINTS);

                        } else {
                            views.ivScoreSelect.setImageResource(R.drawable.pay_img_open);

                            // Only the part of the 500-point cap not already used may be added. If
                            // 200 were already paid, up to 300 more are allowed.
                            int canUseMaxScore = 500 - mScore;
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
                        // In this branch the flag flips on every click, even when no range above
                        // matched.
                        useIntegral = !useIntegral;
                    }

                }
            }
        }


        if (v.getId() == R.id.rl_select_coupon) {
            if (orderData.order.isCouponAble.equals("unable")) {
                ToastUtil.show(this, "该车场不支持使用优惠券");
            } else {
                //优惠券
                Intent couponActivity = new Intent(this, UseCouponActivity.class);
                couponActivity.putExtra("orderID", orderId);
                couponActivity.putExtra("couponCodeID", couponCode);
                couponActivity.putExtra("selectSingleCouponCodeID", singleCouponCode);
                couponActivity.putExtra("park_lot_type", orderData.order.parkLotType);
                couponActivity.putExtra("service_type", orderData.order.serviceType);
                couponActivity.putExtra("isCheckSingleService", hasNonDefault);
                couponActivity.putExtra("business_id", orderData.order.businessId);
                couponActivity.putExtra("selectServiceID", ChooseServiceID.toString());
                startActivityForResult(couponActivity, 1);
            }
        }


        if (v.getId() == R.id.tv_score_help) {
            ConfirmDialog dialog = new ConfirmDialog(this, 1);
            dialog.show();
            dialog.setTitle("积分使用规则");
            dialog.setConfirmText("确定");
            dialog.setContent("1.积分可抵扣停车服务；\n" +
                    "2.100积分以上可使用，按100积分倍数扣减，100积分等1元，剩余部分累积使\u2f64；\n" +
                    "3.单次结算最多扣减500积分；\n" +
                    "4.更多规则见积分规则说明。");
            dialog.setOutsideCancel(true);
        }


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
            ConfirmDialog dialog = new ConfirmDialog(this, 1);
            dialog.show();
            dialog.setTitle("会员权益说明");
            dialog.setConfirmText("确定");
            dialog.setContent("1.会员折扣仅可用于停车服务打折，其他如代泊、专车、洗车等增值服务不享受折扣;\n" +
                    "2.金牌会员每单最高优惠12元;\n" +
                    "3.钻石会员每单最高优惠18元;");
            dialog.setOutsideCancel(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_order_pay);


        orderId = getIntent().getStringExtra("orderID");
        // Starts without any deduction before the first order load.
        mapDeduction.clear();

        loadingDialog = new LoadingDialog(this, 0, (byte) 0);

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

        ActivityRegistry.add(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the countdown, which refers to this activity, once the page is gone.
        if (timer != null) {
            timer.cancel();
        }
        loadingDialog = null;
        ActivityRegistry.remove(this);
    }


    @Override
    public final void onResume() {

        super.onResume();

        // Set to true after a successful payment, so returning from the payment screen neither
        // resets payParams nor reloads the order. Otherwise every resume starts again with client
        // info (code 2), which then requests the order detail (code 1).
        if (!isLoadClientInfo) {
            // Reset before the client-info request so that refreshPayAmount, run in code 1, writes
            // into fresh parameters.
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
            payParams.payMethod = "wechat";

            orderData = new OrderInfoBean();

            String id = UserSession.getClientId(this);
            String token = UserSession.getToken(this);
            ApiRequest2 liu = new ApiRequest2(2, "apiv2/client/client_info", token);
            liu.put("client_id", id);
            ApiClient.getInstance().post(liu, this);
        }
    }
}
