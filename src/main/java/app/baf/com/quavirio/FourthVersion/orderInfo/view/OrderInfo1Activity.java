/*
 * Displays one order's details by filling several sub-views from a single JSON reply. onCreate
 * reads the order id and entry flags from the intent, binds the views, shows a loading veil and
 * posts delayed tasks. onResult then hides the veil, parses a request-code-1 reply into the shared
 * orderInfo bean and passes that bean to the sub-views. The same bean decides which sections are
 * visible, whether a countdown timer starts and whether one-time ride prompts appear. onBackAction
 * decides where the user goes back to, and onDestroy cancels the timer and releases analytics.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.widget.NestedScrollView;
import androidx.activity.result.contract.ActivityResultContracts;

import app.baf.com.quavirio.FourthVersion.home2.MainActivity;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.BanCheAndZhuanCheView2;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderBottomStatus;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderCustomeRemark;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderFeeView;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderNoView;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderParkDaoHangView;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.OrderUserInfoView;
import app.baf.com.quavirio.FourthVersion.orderInfo.subview.RefundAmountView;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.veil.VeilLayout2;

import ba.PageRunnable;

import app.dialog.ConfirmDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.DateUtils;
import app.util.UserPrefs;

import androidx.core.app.NotificationManagerCompat;

import com.flyco.roundview.RoundRelativeLayout;
import com.google.android.material.search.OrderInfoTouchListener;

import d4.CountdownTask;

import network.BannerDelegate;
import network.DialogClickListener;

import h6.CancelListener;

import java.util.Timer;

import o3.OrderInfoBean;

import o5.AccountHelper;

import org.json.JSONObject;

import app.config.AnalyticsInitializer;

import listener.CaoCaoCallback;

import contact.ContactClickListener;

import q3.DelayedTask;
import q3.ResultListener;

import prefs.PrefsUtil;

import vb.OrderGuard;

import actions.BackClickListener;

/**
 * @description :订单详情activity
 */
public class OrderInfo1Activity extends BaseActivity implements ApiCallback, View.OnClickListener, CaoCaoCallback {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Created empty in onCreate and filled in place by parse when the detail reply arrives.
     * requestCaocaoTravel and every sub-view read from it, so none of them should run before that
     * reply.
     */
    public OrderInfoBean orderInfo;
    public OrderUserInfoView userInfoView;
    public OrderFeeView feeView;
    public OrderParkDaoHangView parkDaoHangView;
    public OrderNoView orderNoView;
    public String orderId;
    public OrderBottomStatus bottomStatus;
    public BanCheAndZhuanCheView2 banCheAndZhuanCheView;
    public OrderCustomeRemark customeRemarkView;
    public RefundAmountView refundAmountView;
    public float touchDownY, touchDownX, touchUpY, touchUpX;
    /**
     * Read from the isFastOrderInto intent extra. When true, the pay-finish panel is shown, and
     * going back switches MainActivity to tab 2 instead of setting a result.
     */
    public boolean isFastOrderInto = false;
    public boolean isOrderListUI = false;//是否从订单列表进入，=true,从订单列表进入
    public RelativeLayout viewStatus;
    public TextView tvStates, tvState;
    public ImageView ivCustomer;
    public RoundRelativeLayout viewPayFinish;
    public boolean isPaymentPending = false;
    public ActivityResultLauncher launcher;
    /**
     * Created only in the prepaid countdown branch of onResult, so it can stay null. onDestroy
     * cancels it and clears the reference.
     */
    public Timer timer;
    public final PageRunnable dismissListener = new PageRunnable(this,15);
    public VeilLayout2 veilLayout;

    /**
     * Reads the order's park id, so call it only after the order detail has been parsed. The
     * reply goes to a ResultListener with 1.
     */
    public static void requestCaocaoTravel(OrderInfo1Activity activity) {
        String url = "apiv2/CarService/caocao_travel";
        UrlRequest travelRequest = new UrlRequest(111, url, UserPrefs.getInstance().getToken(activity));
        travelRequest.addParam("client_id", UserPrefs.getInstance().getClientId(activity));
        travelRequest.addParam("park_id", activity.orderInfo.getParkInfo().getParkId());
        ApiClient.getInstance().send(travelRequest, activity, new ResultListener(activity, 1));
    }

    @Override
    public final void onBackAction() {
        // On the fast-order path no result is set: the activity finishes and the home screen is
        // switched to tab 2 through the static MainActivity.instance, which must be non-null at
        // this point. Otherwise RESULT_OK is set before finish, so the caller receives it.
        if (isFastOrderInto) {
            finish();
            MainActivity.instance.showTab(2);
            MainActivity.instance.tabLayout.setCurrentTab(2);
        } else {
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public final void onResult(int requestCode, int responseCode, JSONObject info) {
        // The veil is hidden for every reply, including non-200 ones and unknown request codes, so
        // the loading placeholder does not stay up once any response has arrived.
        veilLayout.hideVeil();
        // Only an HTTP 200 with request code 1 is handled, and within that only a body whose code
        // field is also 200. Any other reply leaves the views unchanged.
        if (responseCode == 200) {
            switch (requestCode) {
                case 1:
                    if (info.optInt("code") == 200) {
                        // parse fills the existing bean in place, and each sub-view is then fed
                        // from it. bottomStatus also receives this activity as its second
                        // argument.
                        orderInfo.parse(info);
                        parkDaoHangView.setOrderInfoBean(orderInfo);
                        userInfoView.setOrderInfoBean(orderInfo);
                        refundAmountView.setOrderInfoBean(orderInfo);
                        feeView.setOrderInfoBean(orderInfo);
                        orderNoView.setOrderInfoBean(orderInfo);
                        bottomStatus.setOrderInfoBean(orderInfo, this);
                        // Becomes true when any single item has charge id 11, 12 or 13, and the
                        // loop stops at the first match. An empty item list leaves it false. When
                        // true, the flag shows the ride view below and skips the one-time prompts
                        // further down.
                        boolean havecancelFlag = false;
                        for (int i = 0; i < orderInfo.getSingleItems().size(); i++) {
                            String code = orderInfo.getSingleItems().get(i).getChargeid();
                            if (code.equals("11") || code.equals("12") || code.equals("13")) {
                                havecancelFlag = true;
                                break;
                            }
                        }
                        // With pay status 0, the view is shown if any of these holds: the ride
                        // channel is open, the flag is set, the arrival is signed in, or
                        // serviceType is "help". Any other pay status always shows it.
                        if (orderInfo.getParkInfo().getPayStatus() == 0) {
                            if (orderInfo.showCaoCao) {
                                banCheAndZhuanCheView.setVisibility(View.VISIBLE);
                                banCheAndZhuanCheView.setOrderInfo(orderInfo);
                            } else if (havecancelFlag) {
                                banCheAndZhuanCheView.setVisibility(View.VISIBLE);
                                banCheAndZhuanCheView.setOrderInfo(orderInfo);
                            } else if (!orderInfo.getParkInfo().getGoCheckIn().isEmpty()) {
                                banCheAndZhuanCheView.setVisibility(View.VISIBLE);
                                banCheAndZhuanCheView.setOrderInfo(orderInfo);
                            } else {
                                if (orderInfo.getParkInfo().getServiceType().equals("help")) {
                                    banCheAndZhuanCheView.setVisibility(View.VISIBLE);
                                    banCheAndZhuanCheView.setOrderInfo(orderInfo);
                                } else {
                                    banCheAndZhuanCheView.setVisibility(View.GONE);

                                }
                            }
                        } else {
                            banCheAndZhuanCheView.setVisibility(View.VISIBLE);
                            banCheAndZhuanCheView.setOrderInfo(orderInfo);
                        }
                        // This check runs after the visibility choice above. A finished order
                        // status or a cancelled order state therefore hides the view whatever that
                        // choice was. It compares getOrderStatus to finish and getOrderState to
                        // cancel.
                        if (orderInfo.getParkInfo().getOrderStatus().equals("finish") || orderInfo.getParkInfo().getOrderState().equals("cancel")) {
                            banCheAndZhuanCheView.setVisibility(View.GONE);
                        }
                        // Only the first operator log entry is used, for both the status text and
                        // the operation text. With no logs, the two labels keep their previous
                        // text.
                        if (!orderInfo.getOperatorLogs().isEmpty()) {
                            tvState.setText(orderInfo.getOperatorLogs().get(0).getOrderStatus());
                            tvStates.setText(orderInfo.getOperatorLogs().get(0).getOrderOperate());
                        }
                        // isChecked is true for any non-zero pay status.
                        boolean isChecked = orderInfo.getParkInfo().getPayStatus() != 0;
                        boolean isPrepaid = orderInfo.chargeMethod.equals("before");
                        String timing = orderInfo.chargeMethod;
                        // The countdown starts only when all of these hold: order state normal,
                        // status park_appoint, charge method before, pay status 0, service type
                        // not help, a non-zero amount still to pay and nothing paid yet.
                        if (orderInfo.getParkInfo().getOrderState().equals("normal") && orderInfo.getParkInfo().getOrderStatus().equals("park_appoint")) {
                            if (isPrepaid) {
                                if (timing.equals("before") && !isChecked) {
                                    if (!orderInfo.getParkInfo().getServiceType().equals("help")) {
                                        if (orderInfo.getOrderPrice().getToBePrice() != 0 && orderInfo.getOrderPrice().getActualAlreadyPayPrice() == 0) {
                                            if (orderInfo.chargeMethod.equals("before")) {
                                                timer = new Timer();
                                                String appointTimeString = orderInfo.createTime;
                                                long appointTime = DateUtils.parseToMillis(appointTimeString);
                                                // The deadline is the order's create time plus 15 ×
                                                // 60 × 1000 = 900,000 ms. For example, a create time
                                                // that parses to 1,000,000 ms gives a deadline of
                                                // 1,900,000 ms.
                                                long future = appointTime + 15 * 60 * 1000;//15分钟
                                                try {
                                                    CountdownTask countdownTask = new CountdownTask(this,future, 2);
                                                    // The task receives the deadline and the value 2. It
                                                    // runs at once and then every 1000 ms on the Timer's
                                                    // own background thread, until onDestroy cancels the
                                                    // timer.
                                                    timer.schedule(countdownTask, 0, 1000);
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The bottom status bar is shown in both branches. The refund section
                        // appears only for finished orders whose refundAmount is above zero, so a
                        // finished order with a 0 refund and every unfinished order hide it.
                        if (orderInfo.getParkInfo().getOrderStatus().equals("finish")) {//已经完成
                            bottomStatus.setVisibility(View.VISIBLE);
                            if (orderInfo.refundAmount > 0) {
                                refundAmountView.setVisibility(View.VISIBLE);
                            } else {
                                refundAmountView.setVisibility(View.GONE);
                            }
                        } else {
                            refundAmountView.setVisibility(View.GONE);
                            bottomStatus.setVisibility(View.VISIBLE);
                        }
                        // The remark view is filled only when it is about to be shown. An empty
                        // remark hides the view without changing its contents.
                        if (!orderInfo.getParkInfo().getCustomerRemark().isEmpty()) {
                            customeRemarkView.setOrderInfoBean(orderInfo);
                            customeRemarkView.setVisibility(View.VISIBLE);
                        } else {
                            customeRemarkView.setVisibility(View.GONE);
                        }
                        // OrderGuard.isGuarded is a static flag set once the block below has run,
                        // so the prompts appear at most once while it stays true, even across new
                        // instances of this activity in the same process. The block also requires
                        // entry from the order list, a normal order state and the self service
                        // type.
                        if (!havecancelFlag && (!OrderGuard.isGuarded)) {
                            if (isOrderListUI && orderInfo.getParkInfo().getOrderState().equals("normal") && orderInfo.getParkInfo().getServiceType().equals("self")) {
                                // The planned park time, planned pick time and current time are
                                // all parsed by DateUtils.parseToMillis, so they are compared on
                                // the same scale. A planned time equal to now does not count as
                                // expired.
                                long pickupTimeMilisecond = DateUtils.parseToMillis(orderInfo.getParkInfo().getPlanParkTime());
                                long returnTimeMillisecond = DateUtils.parseToMillis(orderInfo.getParkInfo().getPlanPickTime());
                                String nowTimeString = DateUtils.getCurrentTime();
                                long nowTimeMillisecond = DateUtils.parseToMillis(nowTimeString);
                                boolean isPickupExpire = nowTimeMillisecond > pickupTimeMilisecond;
                                boolean isReturnExpire = nowTimeMillisecond > returnTimeMillisecond;
                                // Prompts are offered only while the ride channel is open and no
                                // ride is booked yet.
                                if (orderInfo.showCaoCao == true && orderInfo.carOrders.isEmpty()) {
                                    // A park_appoint order gets the prompt while its planned park
                                    // time has not passed, and the dialog's listener is a
                                    // BannerDelegate with 27. A pick_appoint order gets the same
                                    // prompt while its planned pick time has not passed, with a
                                    // CancelListener with 17. Because the status holds only one
                                    // value, at most one of the two dialogs opens.
                                    if (orderInfo.getParkInfo().getOrderStatus().equals("park_appoint") && !isPickupExpire) {
                                        ConfirmDialog confirmDialog = new ConfirmDialog(this);
                                        confirmDialog.show();
                                        confirmDialog.showTitleAndMessage("预约提示", "曹操专车预约通道已开启，是否去预约");
                                        confirmDialog.showButtons("暂不预约", "去预约");
                                        confirmDialog.setCanceledOnTouchOutside(false);
                                        confirmDialog.listener = new BannerDelegate(this, 27);
                                    }
                                    if (orderInfo.getParkInfo().getOrderStatus().equals("pick_appoint") && !isReturnExpire) {
                                        ConfirmDialog confirmDialog = new ConfirmDialog(this);
                                        confirmDialog.show();
                                        confirmDialog.showTitleAndMessage("预约提示", "曹操专车预约通道已开启，是否去预约");
                                        confirmDialog.showButtons("暂不预约", "去预约");
                                        confirmDialog.setCanceledOnTouchOutside(false);
                                        confirmDialog.listener = new CancelListener(this, 17);
                                    }
                                }
                                // The guard is set whenever this inner block is reached, whether
                                // or not a dialog was shown, so later replies skip the prompts.
                                OrderGuard.isGuarded = true;
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the status row is handled. The order id is passed under the same orderID key that
        // onCreate reads.
        int id = v.getId();
        if (id == R.id.viewStatus) {
            Intent intent = new Intent(this, OrderStatusActivity.class);
            intent.putExtra("orderID", orderId);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info1);
        // orderId is null when the extra is missing, and both flags default to false.
        orderId = getIntent().getStringExtra("orderID");
        isFastOrderInto = getIntent().getBooleanExtra("isFastOrderInto", false);
        isOrderListUI = getIntent().getBooleanExtra("isOrderListUI", false);

        // The bean must exist before any reply arrives, because onResult parses into it rather
        // than replacing it.
        orderInfo = new OrderInfoBean();
        parkDaoHangView = findViewById(R.id.daoHang);
        banCheAndZhuanCheView = findViewById(R.id.banCheAndZhuanCheView);
        userInfoView = findViewById(R.id.userInfoView);
        feeView = findViewById(R.id.orderFee);
        orderNoView = findViewById(R.id.orderNoView);
        bottomStatus = findViewById(R.id.buttomState);
        tvStates = findViewById(R.id.tvStates);
        tvState = findViewById(R.id.tvState);
        viewStatus = findViewById(R.id.viewStatus);
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        customeRemarkView = findViewById(R.id.customeRemark);
        refundAmountView = findViewById(R.id.refundAmountView);
        viewPayFinish = findViewById(R.id.viewPayFinish);
        veilLayout = findViewById(R.id.veilLayout2);
        ivCustomer = findViewById(R.id.ivCustomer);

        viewStatus.setOnClickListener(this);
        banCheAndZhuanCheView.setBackCaoCaoUI(this);
        View viewStatus2 = findViewById(R.id.viewStatus2);
        // The spacer view is sized to the status bar height. Its layout params are cast to
        // LinearLayout.LayoutParams, so its parent must be a LinearLayout.
        int statusBarHeight = AccountHelper.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewStatus2.getLayoutParams();
        layoutParams.height = statusBarHeight;
        viewStatus2.setLayoutParams(layoutParams);
        findViewById(R.id.imgBack).setOnClickListener(new BackClickListener(this, 17));
        // On fast entry, the pay-finish panel is shown and a DelayedTask with 1 is posted on the
        // main looper to run 10,000 ms later.
        if (isFastOrderInto) {
            viewPayFinish.setVisibility(View.VISIBLE);
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable dismissRunnable = new DelayedTask(this, 1);
            handler.postDelayed(dismissRunnable, 10000);
        }
        ivCustomer.setOnTouchListener(new OrderInfoTouchListener(this, 2));
        ivCustomer.setOnClickListener(new ContactClickListener(this, 3));
        // The veil stays up until onResult hides it. A DelayedTask with 0 is posted to run 1000 ms
        // later on the looper of the thread running onCreate.
        veilLayout.showVeil();
        veilLayout.setLoadingLayout(R.layout.your_order_info_layout);

        new Handler().postDelayed(new DelayedTask(this, 0), 1000);
        AnalyticsInitializer.init(this);
        // The notification prompt appears only when notifications are disabled and the stored
        // notification_count is 0. The count is written as 1 before the dialog is shown, so the
        // prompt appears at most once while that preference is kept.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && ((Integer) PrefsUtil.get(this, "notification_count", 0)).intValue() == 0) {
            PrefsUtil.put(this, "notification_count", 1);
            ConfirmDialog choiceDialog = new ConfirmDialog(this);
            choiceDialog.show();
            choiceDialog.showTitleAndMessage("通知提醒", "打开通知，及时收到订单状态的提醒");
            choiceDialog.showButtons("暂不开启", "去开启");
            choiceDialog.listener = new DialogClickListener(this, 17);
        }
        // registerForActivityResult must be called before the activity reaches the started state,
        // which is why it runs inside onCreate. Results go to a ResultListener with 0.
        launcher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AnalyticsInitializer.release(this);
        // Cancelling the timer stops further countdown ticks once the screen is gone. Clearing the
        // reference means a later check finds null and skips the cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
