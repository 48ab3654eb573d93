/*
 * Runs the order payment screen. On resume it fetches the client's account, then the order detail,
 * then coupons and an optional membership upgrade offer, all through one onResult callback keyed
 * by request id. The amount to pay is toBePrice minus the point and balance deductions the user
 * toggles, and refreshPrice recomputes remainingPrice and the PaymentRequest fields after every
 * change. Changing the coupon or pick-up time sends an order edit and reloads the detail, which
 * clears all deductions. Submitting posts the payment settings, and the server's pay_method leads
 * either to a WeChat payment, whose outcome arrives through onChanged, or straight to a
 * confirmation dialog or the success screen.
 */
package app.baf.com.quavirio.thirdVersion.newOrder.pay.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.payResult.PaySuccessActivity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.UseCouponActivity;
import app.baf.com.quavirio.weiget.TitleBarView;

import app.config.AppConfig;
import app.dialog.ConfirmDialog;
import app.dialog.PriceDialog;
import app.model2.ActivityConfig;
import app.model2.ChargeItem;
import app.model2.ClientResponse;
import app.model2.CouponResponse2;
import app.model2.MapInfo;
import app.model2.OrderDetail;
import app.model2.PayInfo;
import app.model2.PriceInfo;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import app.order.pay.holder.PayViewHolder;
import app.order.pay.model.PayItem;
import app.order.pay.model.PaymentRequest;
import app.order.pay.model.WechatPayInfo;
import app.order.ui.detail.OrderDetailResponse;
import app.popup.DateTimePickerPopup;
import app.popup.PaymentDetailPopup;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.StatusBarUtil;
import app.util.UserPrefs;
import app.util.WxPayHelper;

import com.bigkoo.svprogresshud.SVProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own network callback, click listener and payment-result listener, so every request
 * below passes this and is told apart in onResult by its numeric request id.
 */
public class NewOrderPayActivity extends BaseActivity implements ApiCallback, View.OnClickListener, ChangeListener {

    //页面展示数据相关
    public PayViewHolder viewHolder;

    //订单id、支付类型、优惠券code、金额相关
    public PaymentRequest paymentRequest;

    //数据模型
    public OrderDetailResponse orderDetail;
    /**
     * Replaced in loadClientInfo before each client fetch, filled by request 2, and read for the
     * member level, balance, points and avatar.
     */
    public ClientResponse clientResponse;
    /**
     * Created in onCreate; requests show it and onResult dismisses it on any reply it receives.
     */
    public SVProgressHUD progressHud;
    /**
     * Recreated by loadClientInfo, so showPickTimePicker relies on onResume having run.
     */
    public DateTimePickerPopup datePicker;

    //其他参数
    public String orderId = "";
    /**
     * Order price in cents after discounts but before points or balance, taken from the order
     * detail; refreshPrice starts from it each time.
     */
    public int toBePrice = 0;
    /**
     * Account balance in cents, parsed in showAccountInfo; zero blocks toggleBalance.
     */
    public float balance = 0;
    /**
     * Available points, compared directly with cent amounts: 100 points equal one yuan, which is
     * 100 cents.
     */
    public int points = 0;
    public boolean isBalanceChecked = false; //账户余额是否已抵扣
    public boolean isPointsChecked = false;  //积分是否已抵扣
    public String couponCodeId = ""; //优惠券codeID
    public String planPickTime = "";

    //要使用的优惠抵扣返回参数
    public HashMap<Integer, Float> deductions = new HashMap<>();

    /**
     * Line items for the payment detail popup; the order detail reply clears it before
     * buildPriceItems appends again.
     */
    public ArrayList<PayItem> priceItems = new ArrayList<>();
    /**
     * Cent amounts by kind: 1 balance, 2 points, 3 member discount, 4 coupon, 5 self prepay, 6
     * WeChat, 7 VIP discount count. Keys 1 and 2 are also written by refreshPrice for the current
     * selection.
     */
    public HashMap<Integer, Float> paidItems = new HashMap<>();
    /**
     * Points already paid on this order, set from the integral payment item; togglePoints limits
     * further points so the total stays within 500.
     */
    public int integralAmount = 0;
    /**
     * Set once a WeChat payment reports success, so onResume stops reloading client and order
     * data.
     */
    public boolean isReturnFromPay = false;


    /**
     * Kept so the pick-time picker can rebuild the subtitle with a new end time.
     */
    public String startTimeText = "";
    /**
     * Holds a prompt instead of a time when neither pick-up time is set.
     */
    public String endTimeText = "";

    /**
     * Last coupon choice returned by the coupon list, passed back to it when it is reopened.
     */
    public boolean isCouponChecked = false;

    /**
     * Trade number from the payment settings reply, reused for the WeChat order and the return
     * notification.
     */
    public String tradeNo = "";

    /**
     * Pre-discount total in cents, shown as the first figure in the detail popup.
     */
    public int beforeDiscountPrice = 0;

    /**
     * Never negative, because refreshPrice clamps it at 0.
     */
    public int remainingPrice = 0;  //待支付金额，最终支付时使用

    //获取订单信息，用于显示订单的基本信息
    public final void loadOrderDetail(){
        showProgress();
        UserPrefs.getInstance().getToken(this);
        // Request id 1. Its reply clears paidItems and priceItems and rebuilds the whole screen
        // through showOrderInfo.
        UrlRequest urlRequest = new UrlRequest(1, "api/orderV2/detail");
        urlRequest.addParam("order_id", orderId);
        ApiClient.getInstance().send(urlRequest,this, this);
    }


    //展示订单信息
    public final void showOrderInfo() {

        //恢复优惠抵扣的默认状态
        resetDeductions();

        //初始化一些基本数据
        MapInfo mapInfo = orderDetail.getParkDetail();
        OrderDetail orderInfo = orderDetail.getParkInfo();
        PriceInfo priceInfo = orderDetail.orderPrice;

        //设置基本信息
        viewHolder.titleView.setText(mapInfo.getTitle());
        // Splits the licence number into its first character and the rest, shown in two views; for
        // example "X1234" gives "X" and "1234". An empty number would make substring(0, 1) throw.
        String licensePrefix = orderInfo.getCarLicenseNo().substring(0, 1);
        String licenseRest = orderInfo.getCarLicenseNo().substring(1);
        viewHolder.payButton.setText(licensePrefix);
        viewHolder.discountView.setText(licenseRest);

        // An actual park time containing 0000-00-00 means none is recorded yet, so the planned
        // time is shown instead. A formatting failure leaves the previous text in place.
        boolean isParking = orderInfo.getActualParkTime().contains("0000-00-00");
        try {
            startTimeText = isParking?
                    DateUtils.reformatDateTime(orderInfo.getPlanParkTime(), "MM月dd日 HH:mm"):DateUtils.reformatDateTime(orderInfo.getActualParkTime(), "MM月dd日 HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
        }
        planPickTime = orderInfo.getPlanPickTime();

        // Same rule for pick-up: the actual pick time is preferred once it no longer holds the
        // 0000-00-00 placeholder.
        boolean isPickUp = orderInfo.getActualPickTime().contains("0000-00-00");
        try {
            endTimeText = isPickUp?
                    DateUtils.reformatDateTime(orderInfo.getPlanPickTime(), "MM月dd日 HH:mm"):DateUtils.reformatDateTime(orderInfo.getActualPickTime(), "MM月dd日 HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When both pick-up times are placeholders, the end text becomes a prompt. The submit
        // handler in setListeners refuses to pay in this same case.
        if(orderInfo.getActualPickTime().contains("0000-00-00") && orderInfo.getPlanPickTime().contains("0000-00-00")){
            endTimeText = "请选择取车时间";
        }

        viewHolder.subtitleView.setText(startTimeText + " - " + endTimeText);
        // Orders that do not allow member pricing show a single price at level 1; otherwise the
        // view shows the client's level with both the pre-discount and the discounted totals, e.g.
        // 1250 cents as 12.5. refreshPrice below overwrites this display.
        if(orderInfo.getIsMemberAble().equals("unable")){
            toBePrice = priceInfo.getToBePrice();
            beforeDiscountPrice = priceInfo.getBeforeDiscountTotalPrice();
            viewHolder.costView.setLevel("1", priceInfo.getToBePrice() / 100f, 0, true);
        }else {
            toBePrice = priceInfo.getToBePrice();
            beforeDiscountPrice = priceInfo.getBeforeDiscountTotalPrice();
            viewHolder.costView.setLevel(clientResponse.getClient().getLevelId(), priceInfo.getBeforeDiscountTotalPrice() / 100f, toBePrice / 100f, true);
        }
        // Self-service time-charged orders show the exact duration and skip zero parts, e.g. day
        // "2", hour 3, minute 0 gives 2天3小时; other orders show days only.
        if(orderDetail.getParkInfo().getChargeType().equals("TIME") && orderDetail.parkInfo.getServiceType().equals("self")){
            StringBuffer stringBuffer = new StringBuffer();
            if(!orderDetail.getPriceSummary().getParkDay().equals("0")){
                stringBuffer.append(orderDetail.getPriceSummary().getParkDay());
                stringBuffer.append("天");
            }
            if(orderDetail.getPriceSummary().getParkHour() != 0){
                stringBuffer.append(orderDetail.getPriceSummary().getParkHour());
                stringBuffer.append("小时");
            }
            if(orderDetail.getPriceSummary().getParkMinute() != 0){
                stringBuffer.append(orderDetail.getPriceSummary().getParkMinute());
                stringBuffer.append("分钟");
            }
            viewHolder.amountView.setText(stringBuffer.toString());
            viewHolder.remarkView.setText("(");
        }else {
            viewHolder.amountView.setText(orderDetail.priceSummary.getParkDay()+"天");
            viewHolder.remarkView.setText("(合计");
        }
        // Order matters here. resetDeductions ran first, so remainingPrice equals toBePrice at
        // this point. applyPaymentItems then writes the server's paid amounts, including keys 1
        // and 2 that the reset cleared.
        refreshPrice();
        buildPriceItems();

        //记录已支付的各项金额
        applyPaymentItems();

        // Runs after applyPaymentItems and overwrites couponCodeId with the coupon code from
        // paymentItems, or with empty text if there is none.
        resetCouponState();

        // loadCoupons needs the freshly parsed service type and lot type.
        loadCoupons();

        // The upgrade offer is requested only for member-priced orders flagged YES. Otherwise the
        // row is hidden, and the request 3 reply may hide it again.
        if (orderInfo.getIsMemberAble().equals("able") && orderInfo.getIsPull().equals("YES")) {
            loadPredictDiscount();
        }else {
            viewHolder.rowThreeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Key 1 is balance and key 2 is points; a put replaces any earlier amount for that key, and
     * the total is recomputed at once.
     */
    public final void addDeduction(int key, float value){
        deductions.put(key, value);
        refreshPrice();
    }

    /**
     * Removing an absent key changes nothing but still recomputes the price.
     */
    public final void removeDeduction(int key){
        deductions.remove(key);
        refreshPrice();
    }

    //刷新总价
    public final void refreshPrice(){
        // Starts from toBePrice on each call, so deductions never accumulate across calls; both
        // money fields fall back to "0" when their deduction is gone.
        paymentRequest.accountPayMoney = "0";
        paymentRequest.integralPayMoney = "0";
        remainingPrice = toBePrice;
        //先扣积分，再扣余额
        if(deductions.containsKey(2)){
            remainingPrice = (int) (remainingPrice - deductions.get(2));
            // String.valueOf on the Float gives decimal text such as "500.0"; the notice shows the
            // same value divided by 100, e.g. "-¥5.0".
            paymentRequest.integralPayMoney = String.valueOf(deductions.get(2));
            paidItems.put(2,deductions.get(2));
            viewHolder.noticeView.setText("-¥"+deductions.get(2) / 100);
        }
        if(deductions.containsKey(1)){
            remainingPrice = (int) (remainingPrice - deductions.get(1));
            paymentRequest.accountPayMoney = String.valueOf(deductions.get(1));
            paidItems.put(1,deductions.get(1));
        }
        // Deductions that cover the whole price, e.g. balance 2500 against 2000, clamp the amount
        // to 0 and set payMode to confirm; any positive remainder keeps wechat.
        if(remainingPrice <= 0){
            remainingPrice = 0;
            paymentRequest.payMode = "confirm";
        }else {
            paymentRequest.payMode = "wechat";
        }
        paymentRequest.actualPayMoney = String.valueOf(remainingPrice);
        // Non-member orders and level 1 show only the remaining amount; other levels also show the
        // pre-discount total. For example, 700 cents shows as 7.0.
        float remaining = remainingPrice / 100f;
        if(orderDetail.getParkInfo().getIsMemberAble().equals("unable") || clientResponse.getClient().getLevelId().equals("1")){
            viewHolder.costView.setLevel("1", remaining, 0, true);
        }else {
            viewHolder.costView.setLevel(clientResponse.getClient().getLevelId(), orderDetail.orderPrice.getBeforeDiscountTotalPrice() / 100f, remaining, true);
        }
    }

    //展示用户账户信息及积分
    public final void showAccountInfo() {
        viewHolder.statusView.setText("账户余额可抵扣");
        viewHolder.timeView.setText("");
        // Balance arrives as text in cents, so "1250" shows as 12.5元.
        viewHolder.infoView.setText((Float.parseFloat(clientResponse.getClient().getAccount())/100)+"元");
        viewHolder.detailView.setText("可用"+clientResponse.getClient().getIntegral()+"积分，可抵扣");
        // The points figure is capped at 500 and integer-divided, so 1234 points show 5元 and 350
        // points show 3元.
        int pointInt = Integer.parseInt(clientResponse.getClient().getIntegral());
        pointInt = pointInt >= 500?500:pointInt;
        viewHolder.originalPriceView.setText(pointInt / 100+"元");
        // Stored for toggleBalance and togglePoints, which compare these values with cent amounts.
        balance = Float.parseFloat(clientResponse.getClient().getAccount());
        points = Integer.parseInt(clientResponse.getClient().getIntegral());
        // An empty avatar leaves the view unchanged. Avatars on the WeChat image host are full
        // URLs and are loaded as is; other values are treated as paths and prefixed with
        // AppConfig.baseUrl.
        if (!clientResponse.getClient().getAvatar().equals("")){

            //相对路径不能加载图片
            if (clientResponse.getClient().getAvatar().contains("thirdwx.qlogo.cn/")) {
                ImageLoader2.getInstance().loadForActivity(this,
                        clientResponse.getClient().getAvatar(),
                        viewHolder.avatarView,
                        R.mipmap.profile_icon_default);
            }else {
                ImageLoader2.getInstance().loadForActivity(this,
                        AppConfig.baseUrl + clientResponse.getClient().getAvatar(),
                        viewHolder.avatarView,
                        R.mipmap.profile_icon_default);
            }
        }
        showProgress();
        // The order request is chained only after the client reply because showOrderInfo reads the
        // client's level.
        loadOrderDetail();
    }

    public final void loadClientInfo() {
        // Fresh request, order and client objects on each load, so a resume discards any earlier
        // selection; payMode starts as wechat until refreshPrice decides.
        paymentRequest = new PaymentRequest();
        paymentRequest.payMode = "wechat";
        orderDetail = new OrderDetailResponse();
        clientResponse = new ClientResponse();
        UserPrefs.getInstance().getToken(this);
        String cliendId = UserPrefs.getInstance().getClientId(this);
        datePicker = new DateTimePickerPopup(this);
        showProgress();
        // Request id 2. Its reply leads to showAccountInfo and then to the order detail.
        JsonParams clientReq = new JsonParams(2, "api/client/client_info");
        clientReq.putString("client_id", cliendId);
        ApiClient.getInstance().sendJson(clientReq, this, this);
    }


    public final void setListeners() {
        viewHolder.checkIcon.setOnClickListener(this);
        viewHolder.arrowIcon.setOnClickListener(this);
        viewHolder.rowOneLayout.setOnClickListener(this);
        viewHolder.priceView.setOnClickListener(this);
        viewHolder.rowThreeLayout.setOnClickListener(this);
        viewHolder.subtitleView.setOnClickListener(this);
        // Payment is refused while neither a planned nor an actual pick-up time exists; the time
        // row is then revealed and a toast is shown.
        viewHolder.costView.setOnClickSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(orderDetail.getParkInfo().getPlanPickTime().contains("0000-00-00") && orderDetail.getParkInfo().getActualPickTime().contains("0000-00-00")){
                    viewHolder.rowTwoLayout.setVisibility(View.VISIBLE);
                    showToast("请选择取车时间才可支付");
                }else {
                    submitPayment();
                }
            }
        });

        viewHolder.costView.setOnClickDesc(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPaymentDetail();
            }
        });
    }

    /**
     * True unless the order is both in status pick_sure and in state normal. True enables the
     * pick-time picker and the amount dialog after payment; false leads to the success screen.
     */
    public final boolean needConfirmDialog(){
        return !orderDetail.parkInfo.getOrderStatus().equals("pick_sure") || !orderDetail.parkInfo.getOrderState().equals("normal");
    }

    public void showProgress() {
        progressHud.showWithStatus("正在加载...");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order_pay_layout);
        StatusBarUtil.setDefaultStatusBarColor(this);
        // The orderID extra is read once here and used by every request below.
        orderId = getIntent().getStringExtra("orderID");
        deductions.clear();
        progressHud = new SVProgressHUD(this);

        TitleBarView titleBarView = findViewById(R.id.title_bar_view);
        titleBarView.setTitleOnClickListener(new TitleBarView.OnTitleClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // Views must exist before setListeners wires them; the data loads later, in onResume.
        viewHolder = new PayViewHolder(this);
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a successful WeChat payment the screen keeps its current data instead of
        // reloading.
        if(!isReturnFromPay){
            loadClientInfo();
        }
    }

    public final void togglePoints(){
        // Points below 100 cannot be used, and a prior use of 500 or more blocks any further
        // points, matching the 500-per-settlement cap.
        if(points < 100){
            showToast("积分为不足100，不能选择");
            return;
        }
        if(integralAmount >= 500){
            showToast("不能重复使用积分进行抵扣");
            return;
        }
        // With no earlier points use, the deduction is 500 when more than 500 cents remain and
        // points reach 500; otherwise it is the points rounded down to hundreds. For example, 350
        // points on 2000 cents gives 300, and 1234 points on 260 cents gives 200.
        if(integralAmount == 0){
            if(isPointsChecked){
                viewHolder.arrowIcon.setImageResource(R.mipmap.order_button_no);
                removeDeduction(2);
                paidItems.remove(2);
                viewHolder.noticeView.setText("");
            }else {
                // With nothing left to pay there is nothing to deduct; the checked state is left
                // unflipped.
                if(remainingPrice == 0){
                    return;
                }
                viewHolder.arrowIcon.setImageResource(R.mipmap.order_button_on);
                addDeduction(2, remainingPrice > 500 ? (points >= 500?500:roundToTen(points / 100 * 100)) : roundToTen(Math.min(points, remainingPrice) / 100 * 100));
            }
        }else {
            if(isPointsChecked){
                viewHolder.arrowIcon.setImageResource(R.mipmap.order_button_no);
                removeDeduction(2);
                paidItems.remove(2);
            }else {
                viewHolder.arrowIcon.setImageResource(R.mipmap.order_button_on);
                // Points already used reduce the cap. With 200 used, left is 300, so 1234 points
                // on 2000 cents give min(300, 2000, 1200) = 300.
                int left = 500 - integralAmount;
                addDeduction(2, roundToTen(Math.min(Math.min(left, remainingPrice), points / 100 * 100)));
            }
        }
        // Flipped only after a deduction was added or removed; the early returns keep the old
        // state.
        isPointsChecked = !isPointsChecked;
    }

    public final void toggleBalance(){
        // A zero balance blocks the toggle. Otherwise the deduction is the smaller of balance and
        // remainingPrice, which already reflects any points taken. For example, balance 1500 on
        // 700 deducts 700 and shows -¥7.0, since the float ternary yields a float.
        if(balance == 0){
            showToast("账户余额为0，不能选择");
            return;
        }
        if(isBalanceChecked){
            viewHolder.checkIcon.setImageResource(R.mipmap.order_button_no);
            removeDeduction(1);
            viewHolder.timeView.setText("");
            paidItems.remove(1);
        }else {
            viewHolder.checkIcon.setImageResource(R.mipmap.order_button_on);
            viewHolder.timeView.setText("-¥"+(balance >= remainingPrice?remainingPrice:balance) / 100);
            addDeduction(1, balance >= remainingPrice?remainingPrice:balance);
        }
        isBalanceChecked = !isBalanceChecked;
    }

    public final void openCouponList(){
        // Request code 1 is matched in onActivityResult. The current coupon code and check state
        // go along with the order's lot and service type.
        Intent intent = new Intent(this, UseCouponActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("couponCodeID", couponCodeId);
        intent.putExtra("park_lot_type", orderDetail.parkInfo.getParkLotType());
        intent.putExtra("service_type", orderDetail.parkInfo.getServiceType());
        intent.putExtra("ischeck", isCouponChecked);
        startActivityForResult(intent, 1);
    }

    public final void showPaymentDetail(){
        // The popup is shown first, then given the pre-discount total, the amount to pay, the line
        // items and the paid amounts.
        PaymentDetailPopup paymentDetailPopup = new PaymentDetailPopup(this);
        paymentDetailPopup.show(viewHolder.costView);
        paymentDetailPopup.setBalance(beforeDiscountPrice / 100f);
        paymentDetailPopup.setTotal(remainingPrice / 100f);
        paymentDetailPopup.setCouponList(priceItems);
        paymentDetailPopup.setPaymentItems(paidItems);
    }

    public final void showPickTimePicker(){
        datePicker.setDateText("请选择取车时间");
        datePicker.show(2, viewHolder.subtitleView, new DateTimePickerPopup.DateTimeCallback() {
            @Override
            public void onPicked(int type, String date, String time) {
                // The picked date and time become "date time:00", the full form sent as
                // plan_pick_time, while the subtitle shows a shorter format. editOrder then checks
                // it against the current time and the planned park time.
                String inTime = date + " " + time + ":00";
                try {
                    endTimeText = DateUtils.formatShortFromString(inTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.subtitleView.setText(startTimeText + " - " +endTimeText);
                viewHolder.rowTwoLayout.setVisibility(View.GONE);
                planPickTime = inTime;
                editOrder();
            }
        });
    }

    public void loadCoupons(){
        showProgress();
        UserPrefs.getInstance().getToken(this);
        String cliendId = UserPrefs.getInstance().getClientId(this);
        // Request id 10. Only the number of coupons in its reply is used, shown as N张可用.
        UrlRequest couponRequest = new UrlRequest(10, "api/coupon/get_my_coupon");
        couponRequest.addParam("order_id", orderId);
        couponRequest.addParam("client_id", cliendId);
        couponRequest.addParam("service_type", orderDetail.parkInfo.getServiceType());
        couponRequest.addParam("park_lot_type", orderDetail.parkInfo.getParkLotType());
        ApiClient.getInstance().send(couponRequest,this,this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.paycoupon_check_icon:
                toggleBalance();
                break;
            case R.id.paycoupon_arrow_icon:
                togglePoints();
                break;
            case R.id.payRow01_layout:
                openCouponList();
                break;
            case R.id.payRow03_layout:
                Intent intent = new Intent(NewOrderPayActivity.this, Vip2Activity.class);
                intent.putExtra("isMain",true);
                startActivity(intent);
                break;
            case R.id.paySubTitle_tv:
                // The pick-up time can be changed only when needConfirmDialog holds, i.e. not for
                // a normal pick_sure order.
                if(needConfirmDialog()){
                    showPickTimePicker();
                }
                break;
            case R.id.summery_cost_tv:
                ConfirmDialog rulerDialog = new ConfirmDialog(this);
                rulerDialog.show();
                rulerDialog.showTitle("积分使用规则");
                rulerDialog.showConfirm("确定");
                rulerDialog.showMessage("1.积分可抵扣停车费；\n" +
                        "2.100积分以上可使用，按100积分倍数扣减，100积分等1元，剩余部分累积使\u2f64；\n" +
                        "3.单次结算最多扣减500积分；\n" +
                        "4.更多规则见积分规则说明。");
                rulerDialog.setAlignment(true);
                break;
        }
    }

    /**
     *
     * 提交支付
     *
     */
    public void submitPayment() {
        // Request id 6 sends the values that refreshPrice and resetCouponState left in
        // paymentRequest. Amounts are cent strings, and points and balance use float text such as
        // "500.0".
        showProgress();
        String cliendId = UserPrefs.getInstance().getClientId(this);
        paymentRequest.orderId = orderId;
        paymentRequest.clientId = cliendId;
        paymentRequest.paymentState = "1";
        UserPrefs.getInstance().getToken(this);
        JsonParams clientReq = new JsonParams(6, "api/orderV2/order_payment_set");
        clientReq.putString("order_id", paymentRequest.orderId);
        clientReq.putString("client_id", paymentRequest.clientId);
        clientReq.putString("paymode", paymentRequest.payMode);
        clientReq.putString("member_discount", paymentRequest.memberDiscount);
        clientReq.putString("integral_pay_money", paymentRequest.integralPayMoney);
        clientReq.putString("account_pay_money", paymentRequest.accountPayMoney);
        clientReq.putString("actual_pay_money", paymentRequest.actualPayMoney);
        clientReq.putString("proid", paymentRequest.proId);
        clientReq.putString("coupon_pay_money", paymentRequest.couponPayMoney);
        clientReq.putString("coupon_code", paymentRequest.couponCode);

        clientReq.putString("order_payment_state", "1");
        clientReq.putString("plan_pick_time", planPickTime);
        clientReq.putString("actual_pick_time", orderDetail.parkInfo.getActualPickTime());
        ApiClient.getInstance().sendJson(clientReq, this, this);
    }

    public void loadPredictDiscount(){

        UserPrefs.getInstance().getToken(this);
        String cliendId = UserPrefs.getInstance().getClientId(this);
        // Request id 3. Unlike the other loaders, it shows no progress indicator.
        JsonParams clientReq = new JsonParams(3, "api/client/get_predict_discount_V3");
        clientReq.putString("order_id", orderId);
        clientReq.putString("client_id", cliendId);
        ApiClient.getInstance().sendJson(clientReq,this,this);
    }

    public final void startWechatPay(String order_no, int total_fee){

        UserPrefs.getInstance().getToken(this);
        // Request id 12 sends the trade number and the fee in cents; its reply launches WeChat
        // through WxPayHelper.
        JsonParams clientReq = new JsonParams(12, "api/orderV2/app_wechat_pay");
        clientReq.putString("out_trade_no", order_no);//商户订单号
        clientReq.putInt("total_fee", total_fee);//价格
        clientReq.putString("pay_type", "payment");
        ApiClient.getInstance().sendJson(clientReq,this,this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Coupon list result: a missing ischeck extra counts as checked. A RESULT_OK return sends
        // editOrder with the new coupon code, and a successful edit reloads the order detail,
        // which clears the point and balance choices.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK){
                isCouponChecked = data.getBooleanExtra("ischeck", true);
                if(isCouponChecked){
                    couponCodeId = data.getStringExtra("number");
                }else {
                    viewHolder.couponLabelView.setText("");
                    couponCodeId = "";
                }

                editOrder();
            }
        }

    }

    public final void editOrder(){

        // Rejects a pick-up time earlier than now, or earlier than the planned park time, before
        // anything is sent; both checks compare parsed milliseconds.
        if(DateUtils.parseToMillis(planPickTime) < DateUtils.parseToMillis(DateUtils.getCurrentDateTime())){
            showToast("取车时间要大于当前时间");
            return;
        }else if(DateUtils.parseToMillis(planPickTime) < DateUtils.parseToMillis(orderDetail.getParkInfo().getPlanParkTime())){
            showToast("取车时间要大于泊车时间");
            return;
        }
        UserPrefs.getInstance().getToken(this);
        String cliendId = UserPrefs.getInstance().getClientId(this);
        // Request id 11 resends the full order from the detail; only coupon_code, plan_pick_time
        // and client_id come from local state.
        JsonParams paramsCommit = new JsonParams(11, "api/orderV2/edit");
        paramsCommit.putString("coupon_code", couponCodeId);
        paramsCommit.putString("leave_passenger_number", orderDetail.getParkInfo().getLeavePassengerNumber());//乘客人数
        paramsCommit.putString("order_id", orderDetail.getParkInfo().getOrderId());//订单ID
        paramsCommit.putString("leave_terminal_id", orderDetail.getParkInfo().getLeaveTerminalId());//出发航站楼ID
        paramsCommit.putString("back_terminal_id", orderDetail.getParkInfo().getBackTerminalId());//归来航站楼ID
        paramsCommit.putString("park_id", orderDetail.getParkInfo().getParkId());//停车场ID
        paramsCommit.putString("city_id", orderDetail.getParkInfo().getCityId());//城市ID
        paramsCommit.putString("contact_phone", orderDetail.getParkInfo().getContactPhone());//用户联系电话
        paramsCommit.putString("order_source", orderDetail.getParkInfo().getOrderSource());//订单来源
        paramsCommit.putString("contact_name", orderDetail.getParkInfo().getContactName());//取车人
        paramsCommit.putString("car_license_no", orderDetail.getParkInfo().getCarLicenseNo());//车牌
        paramsCommit.putString("actual_park_time", orderDetail.getParkInfo().getActualParkTime());//实际泊车时间
        paramsCommit.putString("plan_park_time", orderDetail.getParkInfo().getPlanParkTime());//计划泊车时间
        paramsCommit.putString("plan_pick_time", planPickTime);//计划取车时间
        paramsCommit.putString("actual_pick_time", orderDetail.getParkInfo().getActualPickTime());//实际取车时间
        paramsCommit.putString("client_id", cliendId);//当前用户ID
        paramsCommit.putString("is_coupon_able", orderDetail.getParkInfo().getIsCouponAble());//是否支持优惠券
        paramsCommit.putString("is_member_able", orderDetail.getParkInfo().getIsMemberAble());//是否支持vip折扣
        paramsCommit.putString("charge_type", orderDetail.getParkInfo().getChargeType());//计费类型
        paramsCommit.putString("order_version", orderDetail.getParkInfo().getOrderVersion());//订单版本


        // Extra services are sent as a JSON object mapping each charge id to its remark; a failing
        // put skips only that item.
        JSONObject params = new JSONObject();
        for (int i = 0; i < orderDetail.getSingleItems().size(); i++) {
            ChargeItem item = orderDetail.getSingleItems().get(i);
            try { params.put(item.getChargeid(), item.getRemark()); } catch (JSONException err) { err.printStackTrace(); }
        }

        paramsCommit.putJson("service", params);
        showProgress();
        ApiClient.getInstance().sendJson(paramsCommit, this, this);

    }

    @Override
    public void onResult(int reqID, int code, JSONObject data) {

        // Every reply reaching this callback closes the progress indicator first; a transport code
        // other than 200 only shows a network toast.
        if(progressHud.isShowing()){
            progressHud.dismiss();
        }

        if(code == 200){
            // Request 1 replaces orderDetail rather than parsing into the old object, and clears
            // the lists that showOrderInfo refills.
            if (reqID == 1) {
                paidItems.clear();
                priceItems.clear();
                orderDetail = new OrderDetailResponse();
                orderDetail.parseOrderDetail(data);
                showOrderInfo();
            }
            if(reqID == 2){
                clientResponse.parseFromJson(data);
                showAccountInfo();
            }
            if(reqID == 6){
                // The transport code and the body code are checked separately; a body code other
                // than 200 shows the server's message.
                int bodyCode = data.optInt("code");
                String message = data.optString("message");
                if(bodyCode == 200){
                    String pay_method = data.optJSONObject("data").optString("pay_method");
                    tradeNo = data.optJSONObject("data").optString("trade_no");

                    // The server's pay_method, not the local payMode, picks the path. wechat
                    // starts the WeChat order for actualPayMoney, which refreshPrice wrote from an
                    // int, so parseInt reads it.
                    if(pay_method.equals("wechat")){
                        startWechatPay(tradeNo, Integer.parseInt(paymentRequest.actualPayMoney));
                    }else if(pay_method.equals("confirm")){
                        // For confirm, a normal pick_sure order goes straight to the success
                        // screen; any other order shows the amount in a dialog that closes the
                        // screen on confirm.
                        if(needConfirmDialog()){
                            PriceDialog priceDialog = new PriceDialog(this);
                            priceDialog.show();
                            priceDialog.setPrice(paymentRequest.actualPayMoney);
                            priceDialog.setListener(new PriceDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }
                            });
                        }else {
                            finish();
                            startActivity(new Intent(this, PaySuccessActivity.class).putExtra("orderID", orderId).putExtra("parkID",orderDetail.getParkInfo().getParkId()));
                        }
                    }

                }else {
                    showToast(message);
                }
            }

            if(reqID == 12){
                int bodyCode = data.optInt("code");
                String message = data.optString("message");
                if(bodyCode == 200){
                    WechatPayInfo wechatPayInfo = new WechatPayInfo();
                    wechatPayInfo.parseJson(data);
                    WxPayHelper.pay(this, wechatPayInfo);
                    // The listener is registered only after WeChat is launched; onChanged removes
                    // it on its first call.
                    ListenerRegistry.getInstance().addListener(this);
                }else {
                    showToast(message);
                }
            }
            if(reqID == 11){
                int bodyCode = data.optInt("code");
                String message = data.optString("message");
                if(bodyCode == 200){
                    loadOrderDetail();
                }else {
                    showToast(message);
                }
            }
            if(reqID == 3){
                if(data.optInt("code") == 200){
                    viewHolder.rowThreeLayout.setVisibility(View.VISIBLE);
                    // Prices for keys 1 to 3 are integer-divided to whole yuan, e.g. 1299 gives
                    // 12. Only the first is shown, and an ordinary-member offer hides the row.
                    int price1 = data.optJSONObject("data").optInt("1") / 100;
                    int price2 = data.optJSONObject("data").optInt("2") / 100;
                    int price3 = data.optJSONObject("data").optInt("3") / 100;
                    String describe = data.optJSONObject("data").optString("describe");
                    String gift = data.optJSONObject("data").optString("gift");
                    String price = data.optJSONObject("data").optString("price");
                    if(describe.equals("金牌会员")){
                        viewHolder.footerView.setText("/ 仅需¥"+price1);
                    }else if(describe.equals("钻石会员")){
                        viewHolder.footerView.setText("/ 享88折");
                    }else if(describe.equals("普通会员")){
                        viewHolder.rowThreeLayout.setVisibility(View.GONE);
                    }
                    viewHolder.nameView.setText("升级"+describe+"立省");
                    viewHolder.phoneView.setText(price);
                }else {
                    viewHolder.rowThreeLayout.setVisibility(View.GONE);
                }
            }
            if(reqID == 10){
                CouponResponse2 couponResponse2 = new CouponResponse2();
                couponResponse2.fillFromJson(data);
                if(couponResponse2.getCode() == 200){
                    // Null data leaves the coupon count text unchanged.
                    if(couponResponse2.getData() != null){
                        int allCoupon = couponResponse2.getData().getCoupons().size();
                        viewHolder.couponButton.setText(allCoupon+"张可用");
                    }
                }
            }
        }else {
            showToast("网络异常，请查看网络");
        }

    }


    /**
     * Rounds toward zero to a multiple of ten: 273 gives 270, 300 stays 300, and -273 gives -270,
     * because Java integer division truncates.
     */
    public final int roundToTen(int integer) {
        if (integer % 10 == 0) {
            return integer;
        } else {
            return integer / 10 * 10;
        }
    }

    public void applyPaymentItems(){

        // Reads the final payment items and records each known method under its paidItems key.
        // Unknown methods are ignored, and a repeated method overwrites the earlier amount.
        List<PayInfo> payMethods = orderDetail.finalPaymentItems;
        for (int i = 0; i < payMethods.size(); i++) {
            PayInfo methodx = payMethods.get(i);
            if(methodx.getPayMethod().equals("self_prepay")){
                paidItems.put(5,Float.parseFloat(methodx.getPayAmount()));
            }else if(methodx.getPayMethod().equals("member_discount")){
                //会员折扣在循环后按订单价格记录
            }else if(methodx.getPayMethod().equals("coupon_code")){
                float couponTotal = Float.parseFloat(methodx.getPayAmount());
                viewHolder.couponLabelView.setText("-¥"+couponTotal/100);
                couponCodeId = methodx.getCode();
                paidItems.put(4,couponTotal);
            }else if(methodx.getPayMethod().equals("personal_account")){
                paidItems.put(1,Float.parseFloat(methodx.getPayAmount()));
            }else if(methodx.getPayMethod().equals("integral")){
                paidItems.put(2,Float.parseFloat(methodx.getPayAmount()));
                // Points already paid set integralAmount, which togglePoints uses to cap further
                // points; this amount must be integer text for parseInt.
                integralAmount = Integer.parseInt(methodx.getPayAmount());
                viewHolder.noticeView.setText("-¥"+Float.parseFloat(methodx.getPayAmount()) / 100);
            }else if(methodx.getPayMethod().equals("wechat")){
                paidItems.put(6,Float.parseFloat(methodx.getPayAmount()));
            }
        }
        // The member discount is recorded every time, even when zero; the VIP discount count only
        // when it is positive.
        int memberDiscount = orderDetail.orderPrice.getMemberDiscountPrice();
        paidItems.put(3,Float.valueOf(memberDiscount));
        int vip_discount = orderDetail.vipDiscount.count;
        if(vip_discount > 0){
            paidItems.put(7,Float.valueOf(vip_discount));
        }
    }

    /**
     * Called at the start of showOrderInfo so that every reload clears both toggles and their
     * display; each removeDeduction also recomputes the price.
     */
    public void resetDeductions(){
        isPointsChecked = false;
        isBalanceChecked = false;
        removeDeduction(1);
        removeDeduction(2);
        viewHolder.checkIcon.setImageResource(R.mipmap.order_button_no);
        viewHolder.arrowIcon.setImageResource(R.mipmap.order_button_no);
        paidItems.remove(1);
        paidItems.remove(2);
        viewHolder.timeView.setText("");
        viewHolder.noticeView.setText("");
    }

    public void resetCouponState(){
        // Clears the coupon fields, then takes the first coupon_code entry from paymentItems, if
        // any; memberDiscount is refreshed from the order price each time.
        paymentRequest.couponPayMoney = "";
        paymentRequest.couponCode = "";
        paymentRequest.proId = "";
        couponCodeId = "";
        PriceInfo info = orderDetail.orderPrice;
        List<PayInfo> paymentDetail = orderDetail.paymentItems;
        for (int i = 0; i < paymentDetail.size(); i++) {
            if (paymentDetail.get(i).getPayMethod().equals("coupon_code")) {
                paymentRequest.couponPayMoney = paymentDetail.get(i).getPayAmount();
                paymentRequest.couponCode = paymentDetail.get(i).getCode();
                paymentRequest.proId = paymentDetail.get(i).getProid();
                couponCodeId = paymentDetail.get(i).getCode();
                break;
            }
        }
        paymentRequest.memberDiscount = String.valueOf(info.getMemberDiscountPrice());
    }

    @Override
    public void onChanged(String s, boolean b) {
        // One-shot: the listener is removed before anything else. When b is true the payment
        // succeeded, and the return notification (id 7) uses its own callback, so onResult never
        // sees it.
        ListenerRegistry.getInstance().removeListener(this);
        if(b){
            isReturnFromPay = true;
            // Same split as for confirm replies: orders other than normal pick_sure get the amount
            // dialog, while normal pick_sure orders get the success screen.
            if(needConfirmDialog()){
                UserPrefs.getInstance().getToken(this);
                JsonParams payReq = new JsonParams(7, "api/pay/return_url");
                payReq.putString("order_no", tradeNo);
                payReq.putString("order_id", orderId);
                payReq.putString("order_payment_state", "1");
                ApiClient.getInstance().sendJson(payReq, this, new ApiCallback() {
                    @Override
                    public void onResult(int reqID, int code, JSONObject data) {

                        if(code == 200){
                            // A body code other than 200 leaves the screen as it is, with no
                            // message.
                            if(data.optInt("code") == 200){
                                PriceDialog priceDialog = new PriceDialog(NewOrderPayActivity.this);
                                priceDialog.show();
                                priceDialog.setPrice(paymentRequest.actualPayMoney);
                                priceDialog.setListener(new PriceDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                });
                            }
                        }else {
                            showToast("网络异常，请检查网络");
                        }
                    }
                });
            }else {
                UserPrefs.getInstance().getToken(this);
                JsonParams payReq = new JsonParams(7, "api/pay/return_url");
                payReq.putString("order_no", tradeNo);
                payReq.putString("order_id", orderId);
                payReq.putString("order_payment_state", "1");
                ApiClient.getInstance().sendJson(payReq, this, new ApiCallback() {
                    @Override
                    public void onResult(int reqID, int code, JSONObject data) {
                        if(code == 200){
                            if(data.optInt("code") == 200){
                                finish();
                                startActivity(new Intent(NewOrderPayActivity.this, PaySuccessActivity.class)
                                        .putExtra("orderID", orderId)
                                        .putExtra("parkID", orderDetail.getParkInfo().getParkId()));
                            }
                        }else {
                            showToast("网络异常，请检查网络");
                        }
                    }
                });
            }
        }else {
            // On failure the coupon is dropped locally and the order is edited without it; a
            // successful edit reloads the detail.
            viewHolder.couponLabelView.setText("");
            couponCodeId = "";
            editOrder();
        }

    }

    public void buildPriceItems(){
        // The first item is the parking fee, labelled with the same duration rule as
        // showOrderInfo, e.g. 车位费(1天2小时); its amount is the basic total in cents, as text.
        if(orderDetail.parkInfo.getChargeType().equals("TIME") && orderDetail.parkInfo.getServiceType().equals("self")){
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("车位费(");
            if(!orderDetail.priceSummary.getParkDay().equals("0")){
                stringBuffer.append(orderDetail.priceSummary.getParkDay());
                stringBuffer.append("天");
            }
            if(orderDetail.priceSummary.getParkHour() != 0){
                stringBuffer.append(orderDetail.priceSummary.getParkHour());
                stringBuffer.append("小时");
            }
            if(orderDetail.priceSummary.getParkMinute() != 0){
                stringBuffer.append(orderDetail.priceSummary.getParkMinute());
                stringBuffer.append("分钟");
            }
            stringBuffer.append(")");
            priceItems.add(new PayItem(stringBuffer.toString(), String.valueOf(orderDetail.orderPrice.getBasicTotalPrice())));
        }else {
            priceItems.add(new PayItem("车位费(" + orderDetail.priceSummary.getParkDay() + "天)", String.valueOf(orderDetail.orderPrice.getBasicTotalPrice())));
        }

        // Each extra service follows, with its title and strike price.
        List<ChargeItem> orderDetails = orderDetail.singleItems;
        for (int i = 0; i < orderDetails.size(); i++) {
            ChargeItem item = orderDetails.get(i);
            priceItems.add(new PayItem(item.getTitle(),item.getStrikePrice()));
        }

        ActivityConfig config = orderDetail.activityPrice;

        // Activity adjustments are added only when non-zero: type 1 becomes add_activity and type
        // 2 sub_activity, and other types add nothing.
        if (config.baseActivity != 0) {
            if (config.baseActivityType.equals("1")) {
                priceItems.add(new PayItem("add_activity",String.valueOf(config.baseActivity)));
            } else if (config.baseActivityType.equals("2")) {
                priceItems.add(new PayItem("sub_activity",String.valueOf(config.baseActivity)));
            }
        }

        // The weekly adjustment follows the same rule, as add_week or sub_week.
        if (config.weekActivity != 0) {
            if (config.weekActivityType.equals("1")) {
                priceItems.add(new PayItem("add_week",String.valueOf(config.weekActivity)));
            } else if (config.weekActivityType.equals("2")) {
                priceItems.add(new PayItem("sub_week",String.valueOf(config.weekActivity)));
            }
        }
    }
}
