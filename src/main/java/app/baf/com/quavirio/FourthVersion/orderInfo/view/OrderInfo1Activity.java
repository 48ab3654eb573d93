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

import c5.ChoiceDialog;
import c5.ConfirmDialog;

import com.flyco.roundview.RoundRelativeLayout;
import com.google.android.material.search.i_2;

import d4.CountdownTask;

import g5.ApiClient;
import g5.ApiRequest2;
import g5.BannerDelegate;
import g5.DialogClickListener;
import g5.ItemSelectListener;

import h6.CancelListener;

import java.util.Timer;

import o3.OrderInfoBean;

import o5.AccountHelper;

import org.json.JSONObject;

import p1.ActivityRegistry;

import p3.CaoCaoCallback;

import p4.ContactClickListener;

import q3.DelayedTask;
import q3.ResultListener;

import r7.UserSession;

import rb.DateUtils;

import sb.PrefsUtil;

import vb.OrderGuard;

import a4.BackClickListener;

import y4.FeeItem;
import y4.OrderContact;

/**
 * @description :订单详情activity
 */
public class OrderInfo1Activity extends BaseActivity implements ItemSelectListener, View.OnClickListener, CaoCaoCallback {

    public static final int DEFAULT_VALUE = 0;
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
    public boolean isFastOrderInto = false;
    public boolean isOrderListUI = false;//是否从订单列表进入，=true,从订单列表进入
    public RelativeLayout viewStatus;
    public TextView tvStates, tvState;
    public ImageView ivCustomer;
    public RoundRelativeLayout viewPayFinish;
    public boolean isPaymentPending = false;
    public ActivityResultLauncher launcher;
    public Timer timer;
    public final PageRunnable dismissListener = new PageRunnable(this,15);
    public VeilLayout2 veilLayout;

    /**
     * Reads orderInfo.info.parkId, so call it only after the order detail has been parsed. The
     * reply goes to a ResultListener with 1.
     */
    public static void requestCaocaoTravel(OrderInfo1Activity activity) {
        String url = "apiv2/CarService/caocao_travel";
        ApiRequest2 orderStartRequest2 = new ApiRequest2(111, url, UserSession.getInstance().getToken(activity));
        orderStartRequest2.addParam("client_id", UserSession.getInstance().getClientId(activity));
        orderStartRequest2.addParam("park_id", activity.orderInfo.info.parkId);
        ApiClient.getInstance().send(orderStartRequest2, new ResultListener(activity, 1));
    }

    @Override
    public final void onBackAction() {
        // This branch is for pages opened from a just-placed order. It returns to tab 2 of the
        // main screen, so MainActivity.instance must be non-null here.
        if (isFastOrderInto) {
            finish();
            MainActivity.instance.showTab(2);
            MainActivity.instance.tabLayout.setCurrentTab(2);
        } else {
            finish();
            setResult(RESULT_OK);
        }

    }

    @Override
    public final void onOrderInfoResult(int requestCode, int responseCode, JSONObject info) {
        // The veil is hidden on every reply, failures included, so the loading skeleton never
        // stays up. The views change only for request 1 when both the HTTP status and the body
        // "code" are 200.
        veilLayout.hideVeil();
        if (responseCode == 200) {
            switch (requestCode) {
                case 1:
                    if (info.optInt("code") == 200) {
                        // Parse first. Every setter below reads the freshly parsed bean.
                        orderInfo.parseJson(info);
                        parkDaoHangView.setOrderInfoBean(orderInfo);
                        userInfoView.setOrderInfoBean(orderInfo);
                        refundAmountView.setOrderInfoBean(orderInfo);
                        feeView.setOrderInfoBean(orderInfo);
                        orderNoView.setOrderInfoBean(orderInfo);
                        bottomStatus.setOrderInfoBean(orderInfo, this);
                        // This flag is set if any fee item has code "11", "12" or "13", and the
                        // scan stops at the first match. The flag forces the ban-che view visible
                        // and suppresses the appointment prompt below.
                        boolean havecancelFlag = false;
                        for (int i = 0; i < orderInfo.feeItems.size(); i++) {
                            if (((FeeItem) orderInfo.feeItems.get(i)).code.equals("11") || ((FeeItem) orderInfo.feeItems.get(i)).code.equals("12") || ((FeeItem) orderInfo.feeItems.get(i)).code.equals("13")) {
                                havecancelFlag = true;
                                break;
                            }
                        }
                        // With stateCode 0, the view is shown if any of these holds: there is an
                        // appointment, the flag is set, arriveTime is not the "0000-00-00"
                        // placeholder, or serviceType is "help". Any other stateCode always shows
                        // it.
                        if (orderInfo.stateInfo.stateCode == 0) {
                            if (orderInfo.info.hasAppointment) {
                                banCheAndZhuanCheView.setVisibility(View.VISIBLE);
                                banCheAndZhuanCheView.setOrderInfo(orderInfo);
                            } else if (havecancelFlag) {
                                banCheAndZhuanCheView.setVisibility(View.VISIBLE);
                                banCheAndZhuanCheView.setOrderInfo(orderInfo);
                            } else if (!orderInfo.info.arriveTime.contains("0000-00-00")) {
                                banCheAndZhuanCheView.setVisibility(View.VISIBLE);
                                banCheAndZhuanCheView.setOrderInfo(orderInfo);
                            } else {
                                if (orderInfo.info.serviceType.equals("help")) {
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
                        // This runs last on purpose. Finished or cancelled orders hide the view
                        // whatever the branches above decided.
                        if (orderInfo.info.orderStatus.equals("finish") || orderInfo.info.orderType.equals("cancel")) {
                            banCheAndZhuanCheView.setVisibility(View.GONE);
                        }
                        // Only the first contact's texts are used. With no contacts, both labels
                        // keep their previous text.
                        if (!orderInfo.contacts.isEmpty()) {
                            tvState.setText(((OrderContact) orderInfo.contacts.get(0)).stateText);
                            tvStates.setText(((OrderContact) orderInfo.contacts.get(0)).statusText);
                        }
                        boolean isChecked = orderInfo.isChecked;
                        boolean isPrepaid = orderInfo.info.isPrepaid;
                        String timing = orderInfo.info.timing;
                        // The countdown runs only for a normal, prepaid "park_appoint" order that
                        // has timing "before", is not checked and is not "help", and has
                        // pageInfo.c nonzero and b zero.
                        if (orderInfo.info.orderType.equals("normal") && orderInfo.info.orderStatus.equals("park_appoint")) {
                            if (isPrepaid) {
                                if (timing.equals("before") && !isChecked) {
                                    if (!orderInfo.info.serviceType.equals("help")) {
                                        if (orderInfo.pageInfo.c != 0 && orderInfo.pageInfo.b == 0) {
                                            if (orderInfo.info.timing.equals("before")) {
                                                timer = new Timer();
                                                String appointTimeString = orderInfo.info.appointTime;
                                                long appointTime = DateUtils.getTimeInMillis(appointTimeString);
                                                // The deadline is the appointment time plus 900,000
                                                // ms. For example, an appointment at 10:00 gives
                                                // 10:15.
                                                long future = appointTime + 15 * 60 * 1000;//15分钟
                                                try {
                                                    CountdownTask countdownTask = new CountdownTask(this,future, 2);
                                                    // First tick fires at once, then every 1000 ms.
                                                    // onDestroy cancels the timer held in the field.
                                                    timer.schedule(countdownTask, 0, 1000);
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The bottom status is visible in both branches. The refund panel appears
                        // only for finished orders with refundAmount > 0.
                        if (orderInfo.info.orderStatus.equals("finish")) {//已经完成
                            bottomStatus.setVisibility(View.VISIBLE);
                            if (orderInfo.info.refundAmount > 0) {
                                refundAmountView.setVisibility(View.VISIBLE);
                            } else {
                                refundAmountView.setVisibility(View.GONE);
                            }
                        } else {
                            refundAmountView.setVisibility(View.GONE);
                            bottomStatus.setVisibility(View.VISIBLE);
                        }
                        // remark must be non-null. An empty remark hides the panel.
                        if (!orderInfo.info.remark.isEmpty()) {
                            customeRemarkView.setOrderInfoBean(orderInfo);
                            customeRemarkView.setVisibility(View.VISIBLE);
                        } else {
                            customeRemarkView.setVisibility(View.GONE);
                        }
                        // OrderGuard.isGuarded is static, so this prompt check runs at most once
                        // until something resets it. It needs no cancel fee, entry from the order
                        // list, and a normal "self" order.
                        if (!havecancelFlag && (!OrderGuard.isGuarded)) {
                            if (isOrderListUI && orderInfo.info.orderType.equals("normal") && orderInfo.info.serviceType.equals("self")) {
                                long pickupTimeMilisecond = DateUtils.parseToMillis(orderInfo.info.pickupTime);
                                long returnTimeMillisecond = DateUtils.parseToMillis(orderInfo.info.returnTime);
                                String nowTimeString = DateUtils.getCurrentTime();
                                long nowTimeMillisecond = DateUtils.parseToMillis(nowTimeString);
                                // Each flag becomes true once the current time passes that time.
                                // The park prompt checks the pickup time, and the pick prompt
                                // checks the return time.
                                boolean isPickupExpire = DateUtils.isAfter(nowTimeMillisecond, pickupTimeMilisecond);
                                boolean isReturnExpire = DateUtils.isAfter(nowTimeMillisecond, returnTimeMillisecond);
                                // Prompts are offered only for orders with an appointment and an
                                // empty extraList.
                                if (orderInfo.info.hasAppointment == true && orderInfo.extraList.isEmpty()) {
                                    if (orderInfo.info.orderStatus.equals("park_appoint") && !isPickupExpire) {
                                        ConfirmDialog confirmDialog = new ConfirmDialog(this, 1);
                                        confirmDialog.show();
                                        confirmDialog.setTitleAndContent("预约提示", "曹操专车预约通道已开启，是否去预约");
                                        confirmDialog.setButtons("暂不预约", "去预约");
                                        // Tapping outside does not close the dialog, so the user
                                        // must choose a button.
                                        confirmDialog.setCancelOutside(false);
                                        confirmDialog.confirmListener = new BannerDelegate(this, 27);
                                    }
                                    if (orderInfo.info.orderStatus.equals("pick_appoint") && !isReturnExpire) {
                                        ConfirmDialog confirmDialog = new ConfirmDialog(this, 1);
                                        confirmDialog.show();
                                        confirmDialog.setTitleAndContent("预约提示", "曹操专车预约通道已开启，是否去预约");
                                        confirmDialog.setButtons("暂不预约", "去预约");
                                        confirmDialog.setCancelOutside(false);
                                        confirmDialog.confirmListener = new CancelListener(this, 17);
                                    }
                                }
                                // Set even when neither dialog was shown, so this check is not
                                // retried for later orders.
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
        // Only viewStatus is handled. It opens the status page with the same "orderID" extra key
        // this page received.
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
        // All three extras are optional. A missing boolean reads as false, and a missing orderID
        // stays null.
        orderId = getIntent().getStringExtra("orderID");
        isFastOrderInto = getIntent().getBooleanExtra("isFastOrderInto", false);
        isOrderListUI = getIntent().getBooleanExtra("isOrderListUI", false);

        // The bean must exist before any reply arrives, because onOrderInfoResult parses into it.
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
        // This activity implements CaoCaoCallback and is registered as the view's receiver.
        banCheAndZhuanCheView.setBackCaoCaoUI(this);
        View viewStatus2 = findViewById(R.id.viewStatus2);
        int statusBarHeight = AccountHelper.getStatusBarHeight(this);
        // This cast requires viewStatus2's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewStatus2.getLayoutParams();
        // The spacer takes the status bar's height so content below starts under the bar.
        layoutParams.height = statusBarHeight;
        viewStatus2.setLayoutParams(layoutParams);
        findViewById(R.id.imgBack).setOnClickListener(new BackClickListener(this, 17));
        if (isFastOrderInto) {
            viewPayFinish.setVisibility(View.VISIBLE);
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable dismissRunnable = new DelayedTask(this, 1);
            // After a fast order, the pay-finished banner is shown and DelayedTask 1 runs 10,000
            // ms (10 s) later on the main looper.
            handler.postDelayed(dismissRunnable, 10000);
        }
        ivCustomer.setOnTouchListener(new i_2(this, 2));
        ivCustomer.setOnClickListener(new ContactClickListener(this, 3));
        // The veil stays up until onOrderInfoResult hides it.
        veilLayout.showVeil();
        veilLayout.setLoadingLayout(R.layout.your_order_info_layout);

        // DelayedTask 0 runs 1000 ms after creation. A Handler with no looper argument uses the
        // calling thread's looper, here the main thread.
        new Handler().postDelayed(new DelayedTask(this, 0), 1000);
        // Paired with unregister in onDestroy.
        ActivityRegistry.register(this);
        // The prompt shows only when notifications are off and the stored count is 0. The count is
        // written before showing, so the prompt appears once while that value is kept.
        if (!UserSession.getInstance().isNotificationEnabled(this) && ((Integer) PrefsUtil.get(this, "notification_count", 0)).intValue() == 0) {
            PrefsUtil.put(this, "notification_count", 1);
            ChoiceDialog choiceDialog = new ChoiceDialog(this);
            choiceDialog.show();
            choiceDialog.choiceListener = new DialogClickListener(this, 17);
        }
        launcher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityRegistry.unregister(this);
        // Cancelling stops countdown ticks after the page is gone. Nulling the field keeps a
        // second destroy from cancelling it again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
