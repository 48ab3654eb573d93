/*
 * Runs the payment screen for one order, whose id arrives as the "orderID" extra, with every
 * amount held in cents. Requests go out as handler messages 1 to 4, and their replies return
 * through onResponse by protocol number; a successful order reply fills the screen and then asks
 * for the account balance. Coupon, benefit card and balance choices go to the PayDetailRequest as
 * discounts keyed "coupon", "activity" and "account", and onMoneyUpdated shows the amount left to
 * pay. Each pay button sends a discounted or a plain payment request, and the reply's pay_method
 * picks WeChat Pay, the cash screen or the confirm screen.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.AppConstants;
import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.WechatPay;
import app.baf.com.quavirio.api.PayDetailRequest;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.base.BaseFragment;
import app.quavirio.bean.AccountResponse;
import app.quavirio.bean.CouponBean;
import app.quavirio.bean.OrderDetailBean;
import app.quavirio.bean.OrderInfo;
import app.baf.com.quavirio.bean.QuanyiCodeBean;
import app.baf.com.quavirio.fragment.ActiveNumberFragment;
import app.baf.com.quavirio.fragment.ActiveNumberNoFragment;
import app.baf.com.quavirio.fragment.ActiveNumberUseFragment;
import app.quavirio.popwindows.PayDetailed3;
import app.baf.com.quavirio.weiget.ConfirmDialog;
import app.baf.com.quavirio.weiget.TitleBar;
import app.config.AppConfig;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付系统
 */
public class OrderPayActivity extends BaseActivity implements View.OnClickListener, ModelHandler, PayDetailRequest.PayCallback, ActiveNumberFragment.ActivityChosenListener {

    /**
     * Points at the most recently created pay screen. It is set in onCreate and cleared in
     * onDestroy.
     */
    public static  OrderPayActivity instance;
    /**
     * Set from every order reply, even a failed one, before its code is checked. Message 4, the
     * balance box and the payment reply read it, so they need a successful order load first.
     */
    private OrderDetailBean orderInfo;              // 订单信息

    /**
     * Card number and name last reported by onChosen; message 4 submits the number, and its
     * success reply shows both.
     */
    private String activityNumber;
    private String activityName;
    /**
     * Holds the order total, the discounts and the derived amounts (orderMoney, cashMoney,
     * payableMoney, balanceMoney), and sends every request.
     */
    private PayDetailRequest payManager;
    /**
     * Set true only by an accepted card submission, and it is what makes the pay buttons send the
     * discounted request.
     */
    private boolean activityUsed = false;           // 权益卡是否使用了
    private FragmentManager fragmentManager;

    // 等待显示的控件
    TextView orderNoText;
    TextView nameText;
    TextView parkText;
    TextView parkTimeText;
    TextView moneyCountText;
    LinearLayout groupAccountLayout;
    CheckBox activityCodeCheck;          // 权益卡check box
    RelativeLayout activityCodeLayout;    // 权益卡编码
    CheckBox couponCheck;   // 优惠券
    CheckBox accountMoneyCheck;  // 账户余额
    TextView payNumberText;
    RelativeLayout orderDetailLayout;
    TextView payButton1;
    TextView payButton2;
    TextView balanceText;
    TextView couponMoneyText;
    RelativeLayout submitPay1Layout;
    TextView payButton3;
    RelativeLayout submitPay2Layout;

    private String orderId;
    /**
     * Last amount given to onMoneyUpdated, in cents; the confirm branch passes it on as "money".
     */
    private int payMoney;       // 待支付金额

    /**
     * Turns message codes into requests: 1 order detail, 2 the card list for the user's phone, 3
     * the balance for clientId, 4 the card submission. Each passes this screen as the reply
     * handler. Message 4 reads the car and parking data from orderInfo, so it must follow a
     * successful order load.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:     // 订单
                    payManager.requestOrderDetail(orderId, authToken, authKey, OrderPayActivity.this);
                    break;
                case 2:     // 权益卡
                    payManager.requestActivityCode(userPhone, authToken, authKey, OrderPayActivity.this);
                    break;
                case 3:     // 账户余额
                    Map<String, Object> param = new HashMap<>();
                    param.put("client_id", clientId);
                    payManager.requestAccount(param, authToken, authKey, OrderPayActivity.this);
                    break;
                case 4:     // 提交权益卡数据
                    String licensNo = orderInfo.getCarInfo().getLicenseNo();
                    String planDate = orderInfo.getCarInfo().getPlanDate();
                    String parkId = orderInfo.getParking().getParkId();
                    String orderMoney = String.valueOf(orderInfo.getOrderMoney());
                    payManager.submitActivityCode(userPhone, activityNumber, clientId, licensNo, planDate, parkId
                            ,orderMoney, authToken, authKey, OrderPayActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    // 显示提交按钮
    private void showSubmitButton(boolean isShow)
    {
        // True shows the first submit layout and hides the second; false does the reverse, which
        // both a zero pay price and a zero remaining amount choose.
        if (isShow)
        {
            submitPay1Layout.setVisibility(View.VISIBLE);
            submitPay2Layout.setVisibility(View.GONE);
        }
        else
        {
            submitPay1Layout.setVisibility(View.GONE);
            submitPay2Layout.setVisibility(View.VISIBLE);
        }
    }

    // 发送消息
    private void sendMessage(int what)
    {
        // The request runs later from the handler's queue, not inside the caller.
        Message message = Message.obtain();
        message.what = what;
        mHandler.sendMessage(message);
    }

    // 显示订单信息
    private void showOrderInfo(OrderDetailBean orderDetail)
    {
        OrderInfo orderInfo = orderDetail.getOrderInfo();
        orderNoText.setText(orderInfo.getOrderNo());
        nameText.setText(orderInfo.getContactName()+" "+orderInfo.getContactPhone()+" "+orderInfo.getCarLicenseNo());
        parkText.setText(orderDetail.getParkInfo().getParkName());
        // Keeps the first 16 characters of the planned park time; a shorter string would throw
        // StringIndexOutOfBoundsException.
        parkTimeText.setText(orderInfo.getPlanParkTime().substring(0, 16));

        // The retail price is divided as a float, so 3000 shows "￥30.0".
        float retail = orderDetail.getPriceInfo().getRetailPrice();      // 价格
        moneyCountText.setText("￥"+String.valueOf(retail/100));
        // 默认就是全额支付
        payManager.orderMoney = orderDetail.getPriceInfo().getPayPrice();
        // A pay price of 2550 shows "￥25.5".
        payNumberText.setText("￥"+String.valueOf(payManager.orderMoney/100f));
        if (payManager.orderMoney<=0)     // 判断是否有值,如果没值强制走提交
        {
            showSubmitButton(false);
            payManager.cashMoney = 0;
        }
        else
        {
            // With something to pay, the cash and payable amounts both start at the full pay
            // price, before any discount.
            payManager.cashMoney = payManager.orderMoney;
            payManager.payableMoney = payManager.orderMoney;
        }

        // Each coupon of the coupon type is ticked and added under "coupon". Its money is a string
        // in cents, so "500" shows "-￥5.0"; with several, the label keeps the last. setChecked
        // here doesn't reach the coupon box's click listener.
        List<CouponBean> couponBeans = orderDetail.getCoupons();
        for (int i=0; i<couponBeans.size(); i++)
        {
            if (couponBeans.get(i).getType().equals(AppConstants.CouponType.COUPON))     // 是优惠券
            {
                couponCheck.setChecked(true);
                couponMoneyText.setText("-￥"+String.valueOf(Integer.parseInt(couponBeans.get(i).getMoney())/100F));
                payManager.addDiscount("coupon", couponBeans.get(i).getCouponId(), Integer.parseInt(couponBeans.get(i).getMoney()));
            }
        }

    }

    private void showFragment(BaseFragment fragment)
    {
        // Replaces whatever fills the card area, so only one of the no-card, card list and
        // card-used views shows at a time.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.rl_activity_code, fragment);
        transaction.commit();
    }

    // 显示余额
    private void showBalance(AccountResponse.BalanceInfo balanceInfo)
    {
        // The balance string is in cents: "0" stores 0, and "1234" stores 1234 and shows
        // "余额：￥12.34".
        if (balanceInfo.getBalance().equals("0"))
        {
            payManager.balanceMoney = 0;
            balanceText.setText("余额：￥0");
        }
        else
        {
            payManager.balanceMoney = Integer.parseInt(balanceInfo.getBalance());
            balanceText.setText("余额："+"￥"+payManager.balanceMoney/100f);
        }

    }

    // 初始化控件
    private void initViews()
    {
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        nameText = (TextView) findViewById(R.id.tv_name);
        parkText = (TextView) findViewById(R.id.tv_park);
        moneyCountText = (TextView) findViewById(R.id.tv_money_count);
        groupAccountLayout = (LinearLayout) findViewById(R.id.ll_group_account);
        activityCodeCheck = (CheckBox) findViewById(R.id.cb_acitvity_code);
        activityCodeLayout = (RelativeLayout) findViewById(R.id.rl_activity_code);
        couponCheck = (CheckBox) findViewById(R.id.cb_coupon);
        accountMoneyCheck = (CheckBox) findViewById(R.id.cb_account_money);
        payNumberText = (TextView) findViewById(R.id.tv_pay_number);
        orderDetailLayout = (RelativeLayout) findViewById(R.id.order_detail);
        payButton1 = (TextView) findViewById(R.id.btn_pay_1);
        payButton2 = (TextView) findViewById(R.id.btn_pay_2);
        parkTimeText = (TextView) findViewById(R.id.tv_park_time);
        balanceText = (TextView) findViewById(R.id.tv_yu_e);
        couponMoneyText = (TextView) findViewById(R.id.tv_coupon_money);
        submitPay1Layout = (RelativeLayout) findViewById(R.id.btn_submit_pay_1);
        payButton3 = (TextView) findViewById(R.id.btn_pay_3);
        submitPay2Layout = (RelativeLayout) findViewById(R.id.btn_submit_pay_2);

        // Only these five views report to onClick; the check boxes get their own listeners in
        // onCreate.
        orderDetailLayout.setOnClickListener(this);
        payButton1.setOnClickListener(this);
        payButton2.setOnClickListener(this);
        groupAccountLayout.setOnClickListener(this);
        payButton3.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_pay);
        initViews();
        // Published once the views exist and before any request is sent; onDestroy clears it.
        instance = this;
        new TitleBar(this).setTitle(getString(R.string.order_pay)).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                back();
            }
        });

        // The same id is passed on to the coupon picker, the cash screen and the confirm screen.
        orderId = getIntent().getStringExtra("orderID");


        // Created before message 1 is sent, because the handler uses it when that message runs.
        payManager = new PayDetailRequest(this);
        payManager.setPayCallback(this);

        fragmentManager = getSupportFragmentManager();      // fragment 管理者
        // Starts the load chain: a successful order reply then sends message 3 for the balance.
        sendMessage(1);

        // The card area shows the no-card view until the card box is ticked.
        showFragment(new ActiveNumberNoFragment());

        // 权益卡
        activityCodeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Card and coupon exclude each other. Unticking here re-enters this listener with
                // isChecked false, which meets the same coupon check and returns, so no discount
                // is removed.
                if (couponCheck.isChecked())
                {
                    activityCodeCheck.setChecked(false);
                    showToast("已选中优惠券,不能再选权益账户");
                    return;
                }
                if (isChecked)
                {
                    // Ticking only fetches the card list; activityUsed turns true only once a
                    // chosen card is submitted and accepted.
                    activityUsed = false;
                    sendMessage(2);
                }
                else
                {
                    activityUsed = false;
                    showFragment(new ActiveNumberNoFragment());
                    payManager.removeDiscount("activity");        // 移除权益卡
                }
            }
        });

        // 优惠券
        couponCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Runs on click, after the box has toggled, so isChecked() gives the new state;
                // setChecked calls from code, as in onActivityResult, never reach this listener.
                if (activityCodeCheck.isChecked())
                {
                    couponCheck.setChecked(false);
                    showToast("已选中权益账户,不能再选优惠券");
                    return;
                }
                if (couponCheck.isChecked())
                {
                    Intent intent = new Intent(OrderPayActivity.this, UseCouponActivity.class);
                    intent.putExtra("orderID", orderId);
                    // Unticking removed any coupon, so none starts out selected in the picker.
                    intent.putExtra("couponCodeID", "");
                    // Request code 1 sends the picker's result to onActivityResult.
                    startActivityForResult(intent, 1);
                }
                else
                {
                    couponMoneyText.setText("");
                    payManager.removeDiscount("coupon");        // 移除优惠券
                }
            }
        });

        // 余额
        accountMoneyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                {
                    // 默认是全额付款
                    payManager.addDiscount("account", "",payManager.balanceMoney);
                    // The whole balance goes to the pay manager, but the label shows at most the
                    // retail price: a balance of 5000 against a retail price of 3000 shows
                    // "-￥30.0". Reading the retail price needs the order loaded.
                    if (payManager.balanceMoney>0)
                    {
                        float balance = payManager.balanceMoney/100f;
                        float retailPrice = orderInfo.getPriceInfo().getRetailPrice()/100f;
                        if (balance>retailPrice)
                            balanceText.setText("-￥"+retailPrice);
                        else
                            balanceText.setText("-￥"+balance);
                    }
                }
                else
                {
                    payManager.removeDiscount("account");        // 删除账户余额
                    // The label goes back to the full balance, here without the ￥ sign that
                    // showBalance writes.
                    balanceText.setText("余额："+String.valueOf(payManager.balanceMoney/100f));
                }
            }
        });
    }


    // 支付结果
    @Override
    public void onMoneyUpdated(String money)
    {
        // money is the remaining amount in whole cents: "1999" shows "￥19.99", and "0" switches to
        // the second submit layout.
        payMoney = Integer.parseInt(money);
        payNumberText.setText("￥"+String.valueOf(payMoney/100f));     // 金额返回进行显示

        if (money.equals("0") || money.equals("0.00"))
        {
            showSubmitButton(false);
        }
        else
        {
            showSubmitButton(true);
        }

    }

    /**
     * Handles every reply by protocol number: 1 order, 2 card list, 3 balance, 4 card submission,
     * 5 payment. A reply with any other number is ignored.
     */
    @Override
    public void onResponse(int protocol, JSONObject response)
    {
        // 订单
        if (protocol == 1)
        {
            orderInfo = new OrderDetailBean();
            orderInfo.parseJson(response);
            // A failed request or any other code carries no order to show.
            if (orderInfo.getCode() == 200)
            {
                showOrderInfo(orderInfo);
                // The balance is asked for only after a successful order load; after a failed one
                // it keeps its default.
                sendMessage(3);
            }
        }
        else if (protocol == 3)
        {
            AccountResponse accountResponse = new AccountResponse();
            accountResponse.parseJson(response);
            if (accountResponse.getCode() == 200)       // 用户可用余额
            {
                showBalance(accountResponse.getBalanceInfo());
            }
        }
        else if (protocol == 2)
        {
            QuanyiCodeBean quanyiCodeBean = new QuanyiCodeBean();
            quanyiCodeBean.parse(response);
            if (quanyiCodeBean.getCode() == 200)        // 获取权益账户信息
            {
                ActiveNumberFragment fragment = new ActiveNumberFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("activityCode", quanyiCodeBean);
                fragment.setArguments(bundle);
                // The fragment reports the chosen card through onChosen, which then
                // submits it (message 4).
                fragment.listener = this;
                showFragment(fragment);
            }
            else if (quanyiCodeBean.getCode() == 1)
            {
                showToast("缺少参数手机号码");
            }
            else if (quanyiCodeBean.getCode() == 2)
            {
                showToast("没有权益卡账号");
            }
            else
            {
                showToast("未知定义的参数");
            }
        }
        else if (protocol == 4)
        {
            try
            {
                // Only the code uses getInt, so a missing or non-numeric code is what reaches the
                // catch; message and data fall back to empty strings.
                int code = response.getInt("code");
                String message = response.optString("message");
                String data = response.optString("data");

                if (code == 200)
                {
                    // data is the amount the card covers, in cents. It is added under "activity"
                    // with the card number, and activityUsed makes the pay buttons send the
                    // discounted request.
                    activityUsed = true;
                    int allint = Integer.parseInt(data);
                    payManager.addDiscount("activity", activityNumber, allint);
                    // 权益卡数字验证成功，则跳转到验证成功界面
                    ActiveNumberUseFragment heyFragment = new ActiveNumberUseFragment();
                    Bundle groupAccountBundle = new Bundle();
                    groupAccountBundle.putString("numberCode", activityNumber);
                    groupAccountBundle.putString("money", String.valueOf(allint));
                    groupAccountBundle.putString("activityName", activityName);
                    heyFragment.setArguments(groupAccountBundle);
                    showFragment(heyFragment);

                }
                else if (code == 1)
                {
                    showToast("不存在或者已经失效"+message);
                }
                else
                {
                    showToast("未知的定义方法"+message);
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else if (protocol == 5)
        {
            try
            {
                // A code of 200 carries pay_method and trade_no in data, and pay_method decides
                // the next step.
                int code = response.getInt("code");

                if (code == 200)        // 请求发送成功
                {
                    String message = response.optString("message");
                    JSONObject dataJsonObject = response.optJSONObject("data");
                    String payMethod = dataJsonObject.optString("pay_method");
                    String tradeNo = dataJsonObject.optString("trade_no");
                    if (payMethod.equals("wechat"))
                    {
                        // WeChat Pay starts with the pay manager's payableMoney and the server's
                        // trade number; this screen stays open.
                        WechatPay pay = new WechatPay(this, String.valueOf(payManager.payableMoney));
                        pay.pay(false, orderInfo.getOrderInfo().getOrderNo(), orderId
                                , orderInfo.getOrderInfo().getParkId(), orderInfo.getOrderInfo().getContactPhone()
                                , tradeNo, AppConfig.baseUrl + "api/pay/app_notify_url");
                    }
                    else if (payMethod.equals("cash"))
                    {
                        // Cash and confirm hand the order to another screen and close this one;
                        // cash passes payableMoney, while confirm passes payMoney, the last amount
                        // shown by onMoneyUpdated.
                        Intent intent = new Intent(this, CashPayActivity.class);
                        intent.putExtra("money", String.valueOf(payManager.payableMoney));
                        intent.putExtra("orderID", orderId);
                        intent.putExtra("parkID", orderInfo.getOrderInfo().getParkId());
                        intent.putExtra("phone", orderInfo.getOrderInfo().getContactPhone());
                        intent.putExtra("cash", "is");       // 是现金支付
                        startActivity(intent);
                        finish();
                    }
                    else if (payMethod.equals("confirm"))
                    {
                        Intent intent = new Intent(this, CrashPaySuccessActivity.class);
                        intent.putExtra("money", String.valueOf(payMoney));
                        intent.putExtra("orderID", orderId);
                        intent.putExtra("parkID", orderInfo.getOrderInfo().getParkId());
                        intent.putExtra("phone", orderInfo.getOrderInfo().getContactPhone());
                        intent.putExtra("cash", "no");       // 不是现金支付
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        showToast("支付失败,未知的来源");
                    }

                }
                else if (code == 1)
                {
                    showToast("待确认支付中");
                }
                else if (code == 2)
                {
                    showToast("缺少参数");
                }
                else if (code == 3)
                {
                    showToast("订单待支付确认设置失败");
                }
                else
                {
                    showToast("订单待支付确认设置失败");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 点击看订单详情
            case R.id.order_detail:
                // The detail popup gets the payable amount, the discount list and the account
                // deduction from the pay manager, then toggle is called with the tapped view.
                PayDetailed3 dialog = new PayDetailed3(this, orderId, authToken, authKey);
                dialog.setAccountMoney(payManager.payableMoney);
                dialog.showDeductions(payManager.getDiscounts(), payManager.accountDeduction);
                dialog.toggle(v);
                break;

            case R.id.btn_pay_1:    // 微信支付
                // Any chosen discount (an accepted card, a ticked coupon or a ticked balance)
                // sends payWithDiscount; with none, payOrder pays the full price. The cash and
                // submit buttons use the same test.
                if (activityUsed || couponCheck.isChecked() |accountMoneyCheck.isChecked())        // 所有余额+优惠使用
                {
                    payManager.payWithDiscount(orderId, clientId, "wechat", authToken,  authKey, this);
                }
                else
                {
                    payManager.payOrder(orderId, clientId, "wechat", authToken,  authKey, this);
                }
                break;
            case R.id.btn_pay_2:    // 现金支付
                // Cash payment asks for confirmation first, and cancelling sends nothing.
                ConfirmDialog confirmDialog = new ConfirmDialog(this, "提示", "是否使用现金支付?", 3);

                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm()
                    {
                        if (activityUsed || couponCheck.isChecked() |accountMoneyCheck.isChecked())        // 所有余额+优惠使用
                        {
                            payManager.payWithDiscount(orderId, clientId, "cash", authToken,  authKey, OrderPayActivity.this);
                        }
                        else
                        {
                            payManager.payOrder(orderId, clientId, "cash", authToken,  authKey, OrderPayActivity.this);
                        }
                    }

                    @Override
                    public void cancel()
                    {

                    }
                });

                break;
            case R.id.btn_pay_3:    // 提交支付
                if (activityUsed || couponCheck.isChecked() |accountMoneyCheck.isChecked())        // 所有余额+优惠使用
                {
                    payManager.payWithDiscount(orderId, clientId, "confirm", authToken,  authKey, this);
                }
                else
                {
                    payManager.payOrder(orderId, clientId, "confirm", authToken,  authKey, this);
                }
                break;
            case R.id.ll_group_account:     // 企业账户
                showToast("企业账户暂未开通,请等待...");
                break;
        }
    }

    // 权益卡号返回
    @Override
    public void onChosen(String name, String number)
    {
        // Stored before the check, so the success reply of message 4 can show them.
        activityNumber = number;
        activityName = name;
        if (number.equals(""))
        {
            showToast("权益卡不能为空");
        }
        else
            sendMessage(4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        if (requestCode == 1)   // 返回优惠券结果
        {
            // A null result (the coupon screen closed without a choice) clears the coupon the same
            // way as an empty id or money. The id is the coupon's number, and a result with ischeck
            // false (the choice cleared) gives none.
            if (data != null)
            {
                String id = data.getBooleanExtra("ischeck", false) ? data.getStringExtra("number") : "";
                String money = data.getStringExtra("money");
                String name = data.getStringExtra("name");
                if (id.equals("") || money.equals(""))
                {
                    couponCheck.setChecked(false);
                    couponMoneyText.setText("");
                    payManager.removeDiscount("coupon");        // 删除优惠券
                }
                else
                {
                    // The coupon money arrives in yuan and is stored in cents: "12.5" becomes
                    // 1250. It is rounded to the nearest cent, so "0.29" gives 29.
                    int dayMoney = Math.round(Float.parseFloat(money) * 100);
                    couponCheck.setChecked(true);
                    // 默认是全额抵扣
                    couponMoneyText.setText(name+"    "+"-￥"+String.valueOf(dayMoney/100F));
                    payManager.addDiscount("coupon", id, dayMoney);
                }
            }
            else
            {
                couponCheck.setChecked(false);
                couponMoneyText.setText("");
                payManager.removeDiscount("coupon");        // 删除优惠券
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Analytics page timing: onResume starts the page and onPause ends it.
        MobclickAgent.onPageEnd("支付");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("支付");
    }

    @Override
    protected void onDestroy()
    {
        // Cleared only while it still points here, so destroying an older screen never wipes the
        // reference to a newer one.
        if (instance == this)
            instance = null;
        super.onDestroy();
    }
}
