/*
 * Drives an order payment screen: it loads the order, then the user's account, then coupon and
 * payment data, and works out how much is still owed after the stacked discounts. onCreate binds
 * the views and calls presenter.fetch with an OrderCallback, which leads to onOrderLoaded. That
 * method requests user info, which leads to onUserInfoLoaded, which applies a default coupon and
 * loads pay info. All deductions live in discountMap; recalculateAmount turns them into payParams,
 * screen text and a member-type fragment. submitPaymentSet and requestWechatPay send payParams,
 * and onChanged handles the payment result pushed through ListenerRegistry.
 */
package app.baf.com.quavirio.V1.orderPay;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.V1.orderPay.subview.PayDiamondFragment;
import app.baf.com.quavirio.V1.orderPay.subview.PayGoldMemberFragment;
import app.baf.com.quavirio.V1.orderPay.subview.PayRegularMembersFragment;
import app.baf.com.quavirio.base.BaseActivity;

import app.config.AnalyticsInitializer;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import core.app.base.common.model.UserInfoStore;
import app.util.UserPrefs;
import app.util.StatusBarUtil;
import app.net.ApiClient;
import app.net.JsonParams;
import app.baf.com.quavirio.bean.OrderInfo;
import app.baf.com.quavirio.bean.PaymentItem;
import app.baf.com.quavirio.bean.FareInfo;
import app.baf.com.quavirio.thirdVersion.orderInfo.bean.OrderDetail;
import app.order.pay.model.PayItem;
import app.order.pay.model.PaymentRequest;

import core.app.base.common.order.pay.PointSellClickListener;
import core.app.base.common.order.pay.MemberDetailClickListener;
import core.app.base.common.order.pay.BackClickListener;
import core.app.base.common.order.pay.AccountCheckedListener;
import core.app.base.common.order.pay.PointSwitchListener;
import core.app.base.common.order.pay.WechatClickListener;
import core.app.base.common.order.pay.CashClickListener;
import core.app.base.common.order.pay.OrderPayPresenter;
import core.app.base.common.order.pay.PayClickListener;
import core.app.base.common.order.pay.PaymentSetCallback;
import core.app.base.common.order.pay.WechatPayCallback;
import core.app.base.common.order.pay.UserInfoCallback;
import core.app.base.common.order.pay.OrderCouponCallback;
import core.app.base.common.order.pay.CouponUserClickListener;
import core.app.base.common.order.pay.MemberUpgradeCallback;
import core.app.base.common.order.pay.PayInfoCallback;
import core.app.base.common.order.pay.MemberUpgradeClickListener;
import core.app.base.common.order.pay.ApplyCouponCallback;
import core.app.base.common.order.pay.OrderCallback;
import core.app.base.common.order.pay.SelectedCouponCallback;
import core.app.base.common.order.pay.CouponClearedCallback;
import core.app.base.common.order.pay.PayDialogListener;
import core.app.base.common.order.pay.ReturnUrlCallback;
import core.app.base.common.order.pay.UserHomeClickListener;
import core.app.base.common.dialog.PayResultDialog;

import com.bigkoo.svprogresshud.SVProgressHUD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 支付界面
 */
public class OrderPayV1Activity extends BaseActivity implements ChangeListener {
    /**
     * Created in onCreate before any fetch; each request it sends is paired with a callback object
     * that receives this activity.
     */
    public OrderPayPresenter presenter;
    public SVProgressHUD progressHud;
    public String token;
    public String clientId;

    //绑定视图
    public Button btn_pay;
    public TextView vip_sell;
    public TextView tv_coupon;
    public TextView tv_actual_money;
    public TextView tv_user_money;
    public CheckBox cbAccount;
    public CheckBox rb_weixin;
    public CheckBox rb_xianjin;
    public LinearLayout rg_group;
    public TextView tv_coupon_user;
    public TextView tv_pay_method;

    /**
     * Filled from the "orderID" intent extra in onCreate; stays empty until then.
     */
    public String orderId = "";
    /**
     * Order total in whole yuan: fareInfo's total amount divided by 100 with integer division, so
     * 12950 becomes 129.
     */
    public int totalMoney;
    /**
     * The three payMode values sent to the server; confirmMode is chosen only by recalculateAmount
     * when nothing remains to pay.
     */
    public final String wechatMode = "wechat";
    public final String cashMode = "cash";
    public final String confirmMode = "confirm";
    /**
     * recalculateAmount reads this to set payParams.payMode and the two check boxes; any value
     * other than wechatMode is treated as cash.
     */
    public String payMethod = wechatMode;

    public String ownerName = "";
    public String phone = "";
    public String contactName = "";

    public OrderDetail orderData;
    /**
     * Same keys as discountMap, but each value is the yuan amount times 100 as a float, so a 5
     * yuan deduction is stored as 500.0.
     */
    public HashMap<Integer, Float> discountsByType = new HashMap<>();
    public HashMap<Integer, PayItem> payItems = new HashMap<>();

    // 键: 1 账户余额, 2 积分, 3 会员抵扣, 4 优惠券
    public HashMap<Integer, Integer> discountMap = new HashMap<>();
    /**
     * Request body built up across recalculateAmount, onActivityResult and onCreate, then sent by
     * submitPaymentSet; actualPayMoney is also shown in the result dialog.
     */
    public PaymentRequest payParams = new PaymentRequest();
    /**
     * Sent with order_id to the return_url endpoint after a successful payment.
     */
    public String orderNo = ""; //order_no
    /**
     * While false, onUserInfoLoaded asks the presenter for a coupon with empty codes.
     */
    public boolean couponApplied = false;
    public ArrayList<PayItem> items = new ArrayList<>();
    /**
     * Derived in onUserInfoLoaded from the account money divided by 100; caps the account
     * deduction in recalculateAmount.
     */
    public int userMoney; //用户余额 单位：元
    public String points = "0";
    /**
     * "1", "2" and "3" pick the regular, gold or diamond fragment in showPayFragment; any other
     * value shows none.
     */
    public String memberType = "1";
    /**
     * Set by recalculateAmount to the amount left after all deductions.
     */
    public int payable = 0;  //金额
    /**
     * fareInfo's member amount divided by 100; passed to the gold and diamond fragments.
     */
    public int memberLevel = 0;
    public String couponNumber = ""; //优惠券码,未选择优惠券时为空字符串

    /**
     * Uses the default locale and time zone; input that does not match throws ParseException,
     * which onOrderLoaded catches, leaving that date label empty.
     */
    public final Date parseDate(String value) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.parse(value);
    }


    //绑定积分抵扣、余额抵扣、支付方式等点击事件
    public final void bindViews() {
        findViewById(R.id.tv_point_sell).setOnClickListener(new PointSellClickListener(this));
        findViewById(R.id.rl_huiyuan_detail).setOnClickListener(new MemberDetailClickListener(this));
        findViewById(R.id.btn_top_back).setOnClickListener(new BackClickListener(this));

        cbAccount = findViewById(R.id.cb_account);
        cbAccount.setOnCheckedChangeListener(new AccountCheckedListener(this));
        Switch switchPoint = findViewById(R.id.switch_point);
        switchPoint.setOnCheckedChangeListener(new PointSwitchListener(this, switchPoint));


        rb_weixin = findViewById(R.id.rb_weixin);
        rb_xianjin = findViewById(R.id.rb_xianjin);
        rb_weixin.setChecked(true);
        rb_weixin.setOnClickListener(new WechatClickListener(this)); //微信支付
        rb_xianjin.setOnClickListener(new CashClickListener(this)); //现金支付

        btn_pay.setOnClickListener(new PayClickListener(this)); //点击支付
    }

    /**
     * The response goes to PayInfoCallback; this is called after user info loads and again after
     * the coupon screen returns.
     */
    public final void loadPayInfo() {
        presenter.fetchForClient(orderId, clientId, new PayInfoCallback(this));
    }

    //提交订单支付设置
    public final void submitPaymentSet() {
        // clientId and token are re-read from UserPrefs rather than taken from the fields, so the
        // latest stored values are sent.
        String clientId = UserPrefs.getInstance().getClientId(this);
        // Written into payParams before sending, so the stored request matches what was sent.
        payParams.orderId = orderId;
        payParams.clientId = clientId;
        payParams.source = "1";

        String token = UserPrefs.getInstance().getToken(this);

        // The braces after this line form a plain block, so the puts run straight after
        // construction.
        JsonParams request = new JsonParams(10, "api/order/order_payment_set", token) ;
        {
            request.putString("order_id", payParams.orderId);
            request.putString("client_id", payParams.clientId);
            request.putString("paymode", payParams.payMode);
            request.putString("member_discount", payParams.memberDiscount);
            request.putString("integral_pay_money", payParams.integralPayMoney);
            request.putString("account_pay_money", payParams.accountPayMoney);
            request.putString("actual_pay_money", payParams.actualPayMoney);
            request.putString("proid", payParams.proId);
            request.putString("coupon_pay_money", payParams.couponPayMoney);
            request.putString("coupon_code", payParams.couponCode);
        }
        // The server reply is handled by PaymentSetCallback.
        ApiClient.getInstance().sendJson(request, this, new PaymentSetCallback(this));
    }

    /**
     * Applies deductions in a fixed order: member, points, coupon, then account balance. The
     * account share is recomputed on every call from what remains, so it never covers more than is
     * owed. Example: total 100, member 10, points 5, coupon 20, balance 50: 100→90→85→65, account
     * takes min(50,65)=50, leaving 15 to pay by WeChat or cash. With a balance of 200 the account
     * takes 65, payable becomes 0 and payMode turns to confirmMode.
     */
    public void recalculateAmount() {
        //初始值是原始的金额
        payable = totalMoney;
        //首先判断是否是会员抵扣
        if (discountMap.containsKey(3)) {
            vip_sell.setText("-¥" + discountMap.get(3));
            payParams.memberDiscount = String.valueOf(discountMap.get(3));

            payable -= discountMap.get(3);
            // Clamped here, after the points and after the coupon so that a large discount cannot
            // push the amount below zero before the next step subtracts more.
            if (payable <= 0) payable = 0;

            // Stored in hundredths, so a 10 yuan member discount is kept as 1000.0.
            discountsByType.put(3, 100.0F * discountMap.get(3));
        }
        //判断积分
        if (discountMap.containsKey(2)) {
            //添加积分支付金额
            payParams.integralPayMoney = String.valueOf(discountMap.get(2));
            payable -= discountMap.get(2);
            if (payable <= 0) payable = 0;
            discountsByType.put(2, 100.0F * discountMap.get(2));
        } else {
            // Cleared to empty rather than "0" when points are off, unlike accountPayMoney below.
            payParams.integralPayMoney = "";
            discountsByType.remove(2);
        }

        //判断优惠券
        if (discountMap.containsKey(4)) {
            payable -= discountMap.get(4);  //继续减掉相应的金额

            if (payable <= 0) payable = 0;
            //账户抵扣取剩余金额与用户余额中较小者
            if (discountMap.containsKey(1)) {
                // Overwrites the stored account amount with the smaller of balance and remaining
                // amount; for example, remaining 65 and balance 50 gives 50.
                discountMap.put(1, userMoney >= payable ? payable : userMoney);
            }
            discountsByType.put(4, 100.0F * discountMap.get(4));
        } else {
            //未选择优惠券时，账户抵扣同样取剩余金额与用户余额中较小者
            if (discountMap.containsKey(1)) {
                // Same cap as the coupon branch, taken from payable after member and points only.
                discountMap.put(1, userMoney >= payable ? payable : userMoney);
            }
            discountsByType.remove(4);
        }

        //最后考虑用户账户余额
        if (discountMap.containsKey(1)) {
            // Never drives payable below zero, because the amount was just capped to payable.
            payable -= discountMap.get(1);
            payParams.accountPayMoney = String.valueOf(discountMap.get(1));
            tv_user_money.setText("-¥" + String.valueOf(discountMap.get(1)));
            discountsByType.put(1, 100.0F * discountMap.get(1));
        } else {
            tv_user_money.setText("¥" + userMoney);
            discountsByType.remove(1);
            payParams.accountPayMoney = "0";
        }
        //应付金额为0则隐藏微信、现金支付方式的选择
        if (payable <= 0) {
            payable = 0;
            payParams.payMode = confirmMode;
            rg_group.setVisibility(View.GONE);
            tv_pay_method.setVisibility(View.GONE);
        } else {
            rg_group.setVisibility(View.VISIBLE);
            tv_pay_method.setVisibility(View.VISIBLE);
            if (payMethod.equals(wechatMode)) {
                payParams.payMode = wechatMode;
                rb_weixin.setChecked(true);
                rb_xianjin.setChecked(false);
            } else {
                payParams.payMode = cashMode;
                rb_weixin.setChecked(false);
                rb_xianjin.setChecked(true);
            }
        }
        // Whole yuan as a string; the result dialog in onChanged shows this same value.
        payParams.actualPayMoney = String.valueOf(payable);
        tv_actual_money.setText(String.valueOf(payable));

        // The fragment is rebuilt on every recalculation so it always shows the current payable.
        showPayFragment(payable);
    }

    /**
     * Replaces rl_pay_container with a fragment for the current memberType; for an unknown type no
     * transaction is made and the old fragment stays. commitNowAllowingStateLoss runs at once and
     * does not throw if state was already saved.
     */
    public final void showPayFragment(int payable) {
        Fragment fragment = null;
        FragmentTransaction transaction = null;
        if (memberType.equals("1")) {
            transaction = getSupportFragmentManager().beginTransaction();
            fragment = PayRegularMembersFragment.newInstance(payable);
        } else if (memberType.equals("2")) {
            transaction = getSupportFragmentManager().beginTransaction();
            fragment = PayGoldMemberFragment.newInstance(memberLevel, payable);
        } else if (memberType.equals("3")) {
            transaction = getSupportFragmentManager().beginTransaction();
            fragment = PayDiamondFragment.newInstance(memberLevel, payable);
        }

        if (null != transaction) {
            transaction.replace(R.id.rl_pay_container, fragment).commitNowAllowingStateLoss();
        }
    }

    /**
     * Drops the year and seconds for the compact check-in and check-out labels.
     */
    public final String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(date);
    }


    //使用优惠券
    public final void applyCoupon(final String couponCode, String couponNumber, final PayCallback callback) {
        presenter.fetchCoupon(orderId, clientId, couponNumber, new ApplyCouponCallback(this, couponCode, callback));
    }

    @Override
    public void onChanged(String outTradeNo, boolean payResult) {
        ListenerRegistry.getInstance().removeListener(this);
        final PayResultDialog dialog = new PayResultDialog(this);
        dialog.setAmount(payParams.actualPayMoney);
        dialog.setListener(new PayDialogListener(this));

        if (payResult) {
            String token = UserPrefs.getInstance().getToken(this);
            // Reports the paid order to the server; ReturnUrlCallback receives the dialog to show
            // for the reply.
            JsonParams request = new JsonParams(14, "api/pay/return_url", token);
            {
                request.putString("order_no", orderNo);
                request.putString("order_id", orderId);
            }
            ApiClient.getInstance().sendJson(request, this, new ReturnUrlCallback(this, dialog));
        }
    }

    /**
     * 微信支付
     */
    public final void requestWechatPay(String outTradeNo, int totalFee) {
        // Reads the stored token, as submitPaymentSet does, rather than the field set in onCreate.
        String token = UserPrefs.getInstance().getToken(this);

        JsonParams request = new JsonParams(11, "api/order/app_wechat_pay", token);
        {
            request.putString("out_trade_no", outTradeNo);
            // Sent as given; callers pick the unit.
            request.putInt("total_fee", totalFee);
            request.putString("pay_type", "payment");
        }
        ApiClient.getInstance().sendJson(request, this, new WechatPayCallback(this));
    }

    /**
     * Reached through UserInfoCallback after onOrderLoaded. Money and points are parsed as
     * integers, so a non-numeric value throws NumberFormatException. The points label is points
     * divided by 100, capped at 5: 350 points shows 3元, 800 points shows 5元.
     */
    public final void onUserInfoLoaded(UserInfoStore store) {
        memberType = store.getData().getMemberType();
        // Stores memberType as the level id, so later reads of the level match this screen.
        UserPrefs.getInstance().setLevelId(this, store.getData().getMemberType());
        userMoney = Integer.parseInt(store.getData().getMoney()) / 100;
        tv_user_money.setText((userMoney == 0 ? "￥0" : "￥" + userMoney));
        ((TextView) findViewById(R.id.tv_point)).setText(store.getData().getPoints() + "积分可抵扣");
        ((TextView) findViewById(R.id.tv_point_sell)).setText(
                String.valueOf(Integer.parseInt(store.getData().getPoints()) / 100 >= 5 ? 5 : (Integer.parseInt(store.getData().getPoints()) / 100)) + "元");
        points = store.getData().getPoints();
        if (!couponApplied) {
            // Empty codes ask the presenter for a coupon when the order has none applied yet.
            applyCoupon("", "", null);
        }
        // Runs after memberType and userMoney are set, so anything that recalculates from its
        // reply sees the current account data.
        loadPayInfo();
    }

    /**
     * Reached through OrderCallback from onCreate. It fills the order labels, sets totalMoney and
     * memberLevel, and then starts the user info, coupon and member upgrade requests.
     */
    public final void onOrderLoaded(OrderDetail data) {
        orderData = data;

        OrderInfo orderDetail = data.getOrder();
        FareInfo fareInfo = data.getFareInfo();
        String nights = data.getDuration().getDays();

        ownerName = orderDetail.getName();
        phone = orderDetail.getTel();
        // Filled from the same getName value as ownerName.
        contactName = orderDetail.getName();

        String checkinDateStr = "";
        try {
            checkinDateStr = formatDate(parseDate(orderDetail.getAppointParkTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String checkoutDateStr = "";
        try {
            checkoutDateStr = formatDate(parseDate(orderDetail.getAppointPickTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((TextView) findViewById(R.id.tv_start_date)).setText(checkinDateStr);
        ((TextView) findViewById(R.id.tv_end_date)).setText(checkoutDateStr);
        ((TextView) findViewById(R.id.tv_room_name)).setText(orderDetail.getParkName());
        ((TextView) findViewById(R.id.txt_stay_night)).setText("合计" + nights + "天");
        memberLevel = fareInfo.getMemberAmount() / 100;

        // tv_actual_money is first assigned here, not in onCreate, so recalculateAmount must not
        // run before this method.
        tv_actual_money = (TextView) findViewById(R.id.tv_actual_money);
        totalMoney = (fareInfo.getTotalAmount() / 100);
        tv_actual_money.setText(String.valueOf(totalMoney));

        // Leads to onUserInfoLoaded, which continues the loading chain.
        presenter.fetch(clientId, new UserInfoCallback(this));

        //已有优惠券时展示其名称
        List<PaymentItem> items = data.getPaymentItems();
        // Only the first payment item keyed "coupon_code" is used; the loop breaks after it.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getKey().equals("coupon_code")) {
                tv_coupon.setText(items.get(i).getName());
                final String name = items.get(i).getCode();
                String number = items.get(i).getNumber();
                presenter.fetchCoupon(orderId, clientId, items.get(i).getCode(), new OrderCouponCallback(this, name, number));
                break;
            }
        }
        findViewById(R.id.rl_coupon_user).setOnClickListener(new CouponUserClickListener(this, data));
        // Sends the same fetchForClient request as loadPayInfo, but with MemberUpgradeCallback.
        presenter.fetchForClient(orderId, clientId, new MemberUpgradeCallback(this));
    }

    /**
     * The upgrade banner shows only when the reply code is 200. Prices under keys "1", "2" and "3"
     * are divided by 100 into yuan. describe decides the price text: the gold or diamond price, or
     * hiding the banner for the regular level. Any other describe leaves the price label
     * unchanged.
     */
    public final void showMemberUpgrade(JSONObject json) {
        TextView saveHuiYuanMoneyTv = (TextView) findViewById(R.id.tv_member_save_money);
        TextView upgradeMoneyTv = (TextView) findViewById(R.id.tv_upgrade_money);
        TextView huiyuanPriceTv = (TextView) findViewById(R.id.tv_huiyuan_price);
        TextView upgradeDescTv = (TextView) findViewById(R.id.tv_upgrade_desc);
        RelativeLayout rlUpgradeContainer = (RelativeLayout) findViewById(R.id.rl_member_upgrade);
        // The click listener is attached whether or not the banner ends up visible.
        rlUpgradeContainer.setOnClickListener(new MemberUpgradeClickListener(this));

        if (json.optInt("code") == 200) {
            rlUpgradeContainer.setVisibility(View.VISIBLE);
            int goldMoney = json.optJSONObject("data").optInt("1") / 100;
            int diamondMoney = json.optJSONObject("data").optInt("2") / 100;
            int ordinaryMoney = json.optJSONObject("data").optInt("3") / 100;
            String describe = json.optJSONObject("data").optString("describe");
            String gift = json.optJSONObject("data").optString("gift");
            String upgradePrice = json.optJSONObject("data").optString("price");
            if (describe.equals("金牌会员")) {
                huiyuanPriceTv.setText(describe + "/" + goldMoney + "元");
            } else if (describe.equals("钻石会员")) {
                huiyuanPriceTv.setText(describe + "/" + diamondMoney + "元");
            } else if (describe.equals("普通会员")) {
                rlUpgradeContainer.setVisibility(View.GONE);
            }
            upgradeDescTv.setText(gift);
            saveHuiYuanMoneyTv.setText("升级" + describe + "本单可省");
            upgradeMoneyTv.setText(upgradePrice + "元");
        } else {
            rlUpgradeContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Pay info is reloaded in both branches before the coupon change is applied.
            loadPayInfo();
            String couponId = data.getStringExtra("proid");
            couponNumber = data.getStringExtra("number"); //优惠券码
            String name = data.getStringExtra("name");

            if (!couponNumber.equals("")) {
                tv_coupon.setText(name);
                // couponNumber is sent to the server; the "proid" value goes only to
                // SelectedCouponCallback.
                presenter.fetchCoupon(orderId, clientId, couponNumber, new SelectedCouponCallback(this, couponId));
            } else {
                tv_coupon.setText("");  //未选择优惠券时移除优惠券抵扣
                payParams.couponPayMoney = "";
                payParams.couponCode = "";
                // Removing key 4 makes the next recalculateAmount drop the coupon and let the
                // account cover the freed amount.
                discountMap.remove(4);
                applyCoupon("", couponNumber, new CouponClearedCallback(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.activity_order_v1_pay);
        token = UserPrefs.getInstance().getToken(this);
        clientId = UserPrefs.getInstance().getClientId(this);
        progressHud = new SVProgressHUD(this);
        progressHud.showWithStatus("正在加载...");
        AnalyticsInitializer.init(this);

        presenter = new OrderPayPresenter(this);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        vip_sell = (TextView) findViewById(R.id.vip_sell);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        tv_user_money = (TextView) findViewById(R.id.tv_user_money);
        rg_group = (LinearLayout) findViewById(R.id.rg_group);
        tv_coupon_user = (TextView) findViewById(R.id.tv_coupon_user);
        tv_pay_method = (TextView) findViewById(R.id.tv_pay_method);
        bindViews();

        orderId = getIntent().getStringExtra("orderID");

        // Read again from UserPrefs, as submitPaymentSet does, instead of using the field set
        // above.
        String clientId = UserPrefs.getInstance().getClientId(this);
        payParams.orderId = orderId;
        payParams.clientId = clientId;
        payParams.payMode = wechatMode;
        // Starts the loading chain; the reply reaches onOrderLoaded through OrderCallback.
        presenter.fetch(orderId, new OrderCallback(this));
        findViewById(R.id.iv_top_user_home).setOnClickListener(new UserHomeClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passed through applyCoupon to ApplyCouponCallback; it may be null.
     */
    public interface PayCallback {
        void onDone();
    }
}
