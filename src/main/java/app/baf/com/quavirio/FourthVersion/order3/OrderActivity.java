/*
 * Runs the parking order booking screen. onCreate reads the park JSON passed in the Intent, stamps
 * it with the client id, binds every view, and builds one shared OrderInfo. That OrderInfo holds
 * empty ContactInfo and OrderParams defaults, the park JSON and this activity, and it is what the
 * listeners, handler and loading dialog read and update. onCreate then starts the first shuttle
 * bus list request and registers the activity result launchers that the picker screens report back
 * through. The select and toggle methods keep the service-style highlights in step with the
 * selection flags. handleSubmitResult turns the server's reply code into a shuttle-time check, the
 * loading dialog, or one of several prompt dialogs.
 */
package app.baf.com.quavirio.FourthVersion.order3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.order3.view.CaoCaoView;
import app.baf.com.quavirio.FourthVersion.order3.view.FanZhuanCheServiceStytle;
import app.baf.com.quavirio.FourthVersion.order3.view.HotParkServiceView;
import app.baf.com.quavirio.FourthVersion.order3.view.ParkBanCheStyle;
import app.baf.com.quavirio.FourthVersion.order3.view.ParkServiceStytle;
import app.baf.com.quavirio.FourthVersion.order3.view.QuZhuanCheServiceStytle;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.CalendarSelectActivity;
import app.baf.com.quavirio.weiget.FadingScrollView;
import app.baf.com.quavirio.weiget.LineView;
import app.baf.com.quavirio.weiget.OrderButtonCostView;
import app.baf.com.quavirio.weiget.veil.VeilLayout2;

import dialog.CancelOrderDialog;
import dialog.ConfirmDialog;
import dialog.ShuttleCallback;
import dialog.StockWarningDialog;

import com.flyco.roundview.RoundTextView;

import order.LoadingDialog;
import order.OrderActionListener;
import order.OrderClickListener;
import order.OrderDefaultListener;
import order.OrderDialogListener;
import order.OrderHandler;

import http.ApiRequest;
import http.HttpClient;
import http.HttpRequest;

import model.ContactInfo;
import model.OrderInfo;
import model.OrderInfoListener;
import model.OrderParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import listener.ResultListener;

import registry.ActivityRegistry;

import app.util.UserPrefs;

import json.JsonUtils;

import app.util.ToastUtil;

/**
 * Most views and state are public fields so that the listener and handler objects built with this
 * activity can reach them directly.
 */
public class OrderActivity extends BaseActivity {
    public FadingScrollView scrollView;
    public LineView noFeeLineView;
    public CaoCaoView caoCaoView;
    public TitleBarView2 titleBar;
    public LoadingDialog loadingDialog;
    public ImageView closeImage;
    public LinearLayout titleLayout;
    public HotParkServiceView hotParkView;
    public OrderButtonCostView costView;
    public TextView parkTitleText,parkTimeText,pickTimeText,parkDayText,contextText;
    public TextView longText,shortText,goTerminalText,backTerminalText,couponMoneyText,couponTitleText;
    public LinearLayout parkTempLayout,backTerminalLayout,parkStyleLayout;
    public ImageView longImage,shortImage;
    public RelativeLayout couponLayout,vipDiscountLayout,yearCardLayout;
    public TextView vipDiscountText,yearTypeText,yearCardMoneyText;
    public RoundTextView noFreeText;
    public ParkBanCheStyle banCheStyle;
    public ParkServiceStytle baiDucheStyle,daiBoStyle,zhuanChe1Style;
    public QuZhuanCheServiceStytle zhuanChe2Style;
    public FanZhuanCheServiceStytle zhuanChe3Style;
    public VeilLayout2 veilLayout;
    /**
     * Zero code passed to the first shuttle request's OrderInfoListener and to resultLauncher's
     * OrderActionListener.
     */
    public final static int DEFAULT_VALUE = 0x00;
    /**
     * Screen-side selection flags, kept apart from the flags in orderInfo.orderParams. toggleDaiBo
     * flips daiBoSelected. Every select method clears all four.
     */
    public boolean daiBoSelected = false, zhuanChe1Selected = false, zhuanChe2Selected = false, zhuanChe3Selected = false;
    /**
     * Shared order state created in onCreate; later methods assume it is non-null.
     */
    public OrderInfo orderInfo;
    /**
     * Each launcher is paired with an OrderActionListener carrying its own code: 13 car, 14
     * coupon, 15 vip, 16 year card, and DEFAULT_VALUE for the calendar result.
     */
    public ActivityResultLauncher carLauncher,couponLauncher,vipLauncher,yearCardLauncher,resultLauncher;


    /**
     * Setup runs in a fixed order: parse the park JSON, bind views, wire listeners, build
     * OrderInfo, fire the shuttle request, then register launchers. The launchers must be
     * registered here, because AndroidX only allows registerForActivityResult before the activity
     * reaches STARTED.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ActivityRegistry.register(this);
        // The park data arrives as a JSON string extra under "parkJson"; the client id is written
        // into it before anything reads it.
        String parkJsonS = getIntent().getStringExtra("parkJson");
        JSONObject parkJson = JsonUtils.parseJson(parkJsonS);
        JsonUtils.put(parkJson,"client_id",UserPrefs.getInstance().getClientId(this));
        // Created up front because onResume reads loadingDialog.hasOrder without a null check.
        // showLoadingDialog only recreates it if it is null.
        loadingDialog = new LoadingDialog(this);
        closeImage = findViewById(R.id.ivClose);

        parkTitleText = findViewById(R.id.tvParkTitle);
        parkTimeText = findViewById(R.id.tvParkTime);
        pickTimeText = findViewById(R.id.tvPickTime);

        parkDayText = findViewById(R.id.tvParkDay);
        parkTempLayout = findViewById(R.id.parkTempPark);

        longText = findViewById(R.id.tvLong);
        shortText = findViewById(R.id.tvShort);
        longImage = findViewById(R.id.imgLong);
        shortImage = findViewById(R.id.imgShort);

        goTerminalText = findViewById(R.id.tvGoTerminal);
        backTerminalText = findViewById(R.id.tvBackTerminal);
        contextText = findViewById(R.id.tvContext);

        TextView peopleMoreText = findViewById(R.id.tvPeopleMore);

        parkStyleLayout = findViewById(R.id.viewParkStyle);

        couponMoneyText = findViewById(R.id.tvCouponMoney);
        couponTitleText = findViewById(R.id.tvCouponTitle);
        vipDiscountLayout = findViewById(R.id.viewVipDiscount);
        vipDiscountText = findViewById(R.id.tvVipDiscount);
        yearCardLayout = findViewById(R.id.viewYearCard);
        yearTypeText = findViewById(R.id.tvYearType);
        yearCardMoneyText = findViewById(R.id.tvYearCardMoney);

        noFreeText = findViewById(R.id.tvNoFree);

        banCheStyle = findViewById(R.id.viewBanChe);
        baiDucheStyle = findViewById(R.id.viewServiceStyleBaiDuche);
        daiBoStyle = findViewById(R.id.viewServiceStyleDaiBo);
        zhuanChe1Style = findViewById(R.id.viewServiceStyleZhuanChe1);
        zhuanChe2Style = findViewById(R.id.viewServiceStyleZhuanChe2);
        zhuanChe3Style = findViewById(R.id.viewServiceStyleZhuanChe3);
        scrollView = findViewById(R.id.scrollView);
        hotParkView = findViewById(R.id.serviceAndHotParkView);
        costView = findViewById(R.id.buttonCostView);
        titleBar = findViewById(R.id.titleBar);
        titleLayout = findViewById(R.id.viewTitle);
        couponLayout = findViewById(R.id.viewCoupon);
        backTerminalLayout = findViewById(R.id.viewBackTerminal);
        caoCaoView = findViewById(R.id.caocaoView);
        noFeeLineView = findViewById(R.id.tvNoFeeLineView);

        // The same title layout is both the view that fades and the view whose height sets the
        // fade distance while scrolling.
        scrollView.setFadingView(titleLayout);
        scrollView.setFadingHeightView(titleLayout);

        veilLayout = findViewById(R.id.veilLayout);
        // The veil covers the content while it loads, using your_order_next_layout as its
        // placeholder.
        veilLayout.showVeil();
        veilLayout.setLoadingLayout(R.layout.your_order_next_layout);

        // Each clickable control gets this activity plus its own integer code: 3 cost description,
        // 12 submit, 18 coupon, 19 rule link, 20 close. Keep these codes distinct when adding
        // controls.
        costView.setOnClickDesc(new OrderClickListener(this, 3));
        costView.setOnClickSubmit(new OrderClickListener(this, 12));
        costView.setSubmitText("提交预约");

        couponLayout.setOnClickListener(new OrderClickListener(this, 18));

        findViewById(R.id.tvCheckRule).setOnClickListener(new OrderClickListener(this, 19));

        titleBar.setTitleOnClickListener(new OrderDefaultListener(this));

        closeImage.setOnClickListener(new OrderClickListener(this, 20));

        // Every contact field starts as an empty string rather than null, so openCalendarSelect
        // always has a string value to copy into its JSON.
        ContactInfo contactInfo = new ContactInfo();
        contactInfo.planParkTime = "";//计划停车时间
        contactInfo.planPickTime = "";//计划取车时间
        contactInfo.carLicenseNo = "";//车牌号
        contactInfo.contactPhone = "";//手机号
        contactInfo.cityId = "";//城市id
        contactInfo.parkId = "";//停车场id
        contactInfo.leaveTerminalId = "";//离开航站楼
        contactInfo.serviceType = "";
        contactInfo.parkLotType = "";
        contactInfo.couponCode = "";//优惠券id
        contactInfo.singleCouponCode = "";
        contactInfo.isCouponAble = "";
        contactInfo.isMemberAble = "";
        contactInfo.chargeType = "";//费用类型
        contactInfo.contactName = "";//车主姓名
        contactInfo.chargeMethod = "";//支付方式
        contactInfo.levelId = "";
        contactInfo.clientId = ""; //用户id

        // Strings default to "" and flags to false. handleSubmitResult calls
        // backTerminalId.isEmpty() directly, so that field must stay non-null. productType and
        // parkGroup start at 4 and 1.
        OrderParams orderParams = new OrderParams();
        orderParams.couponUsed = "";
        orderParams.couponHint = "";
        orderParams.parkTime = "";
        orderParams.pickTime = "";
        orderParams.stockText = "";
        orderParams.backTerminalId = "";
        orderParams.daiBoSelected = false;  //是否选择了代泊
        orderParams.selectedBanChe = false;
        orderParams.selectedBaiDuche = false;
        orderParams.selectedZhuanChe = false;
        orderParams.needShuttleTime = false;
        orderParams.chengChengSelected = false;
        orderParams.couponId = "";
        orderParams.rightsCouponId = "";
        orderParams.singleCoupon = "";
        orderParams.planParkTime = "";
        orderParams.planPickTime = "";
        orderParams.leaveTerminal = "";
        orderParams.chargeType = "";
        orderParams.couponLimited = "";
        orderParams.yearCardUsed = "";
        orderParams.mapId = "";
        orderParams.delayed = false;
        orderParams.productType = 4;
        orderParams.parkGroup = 1;
        orderParams.ferryPicture = "";

        orderParams.contactInfo = contactInfo;

        // OrderInfo ties together the two item lists, the params, this activity and the park JSON;
        // this is the state other handlers receive.
        orderInfo = new OrderInfo();
        orderInfo.itemsA = new ArrayList<>();
        orderInfo.itemsB = new ArrayList<>();
        orderInfo.orderParams = orderParams;
        orderInfo.activity = this;
        orderInfo.parkJson = parkJson;

        // The first shuttle list request takes its times and map id from the incoming park JSON,
        // not from orderParams; requestShuttleBus later uses orderParams instead.
        String parkTime = JsonUtils.getString(parkJson,"park_time");
        String pickTime = JsonUtils.getString(parkJson,"pick_time");
        String mapId = JsonUtils.getString(parkJson, "map_id");
        final OrderInfoListener orderListener = new OrderInfoListener(orderInfo, DEFAULT_VALUE);
        String token = UserPrefs.getInstance().getToken(this);
        ApiRequest request = new ApiRequest(1, "apiv2/parkV2/shuttle_bus_list",token);
        request.put("park_time", parkTime);
        request.put("pick_time", pickTime);
        request.put("map_id", mapId);
        // Sent with enqueue, and the reply is handled by OrderInfoListener with code
        // DEFAULT_VALUE, which holds orderInfo.
        HttpClient.getInstance().enqueue(request,orderListener);
        // The handler is attached only after the request has been queued.
        orderInfo.handler = new OrderHandler(this);
        carLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OrderActionListener(this, 13));
        couponLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OrderActionListener(this, 14));
        vipLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OrderActionListener(this, 15));
        yearCardLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OrderActionListener(this, 16));
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OrderActionListener(this, DEFAULT_VALUE));

        // optString returns "" when ferry_picture is absent, so this field is never null.
        orderInfo.orderParams.ferryPicture = parkJson.optString("ferry_picture");
    }

    /**
     * Decides whether the service / hot-park strip is shown. It is hidden only when both arrays
     * are null, or when serviceJson is null and hotParkJson has exactly one element. For example,
     * serviceJson null with hotParkJson length 1 gives GONE; length 2 gives VISIBLE. In every
     * visible case setJson receives both values, one of which may be null.
     */
    public final void initHotPark() {
        JSONArray serviceJson = orderInfo.serviceJson;
        if (serviceJson == null && orderInfo.hotParkJson == null) {
            hotParkView.setVisibility(View.GONE);
        } else if (serviceJson == null && orderInfo.hotParkJson != null) {
            if (orderInfo.hotParkJson.length() == 1) {
                hotParkView.setVisibility(View.GONE);
            } else {
                hotParkView.setVisibility(View.VISIBLE);
                hotParkView.setJson(orderInfo.serviceJson,orderInfo.hotParkJson,orderInfo.parkJson.optString("map_id"));
            }
        } else if (serviceJson != null && orderInfo.hotParkJson == null) {
            hotParkView.setVisibility(View.VISIBLE);
            hotParkView.setJson(orderInfo.serviceJson,orderInfo.hotParkJson,orderInfo.parkJson.optString("map_id"));
        } else {
            hotParkView.setVisibility(View.VISIBLE);
            hotParkView.setJson(orderInfo.serviceJson,orderInfo.hotParkJson,orderInfo.parkJson.optString("map_id"));
        }
        // The handler is attached in every branch, including when the view is hidden.
        hotParkView.setServiceAndHotParkHandler(new OrderHandler(this));
    }


    /**
     * Opens the car list in selection mode. The current car's id is added only when a car has
     * already been chosen. The result returns through carLauncher, code 13.
     */
    public final void openCarManagement() {
        if (orderInfo.carJson == null) {
            carLauncher.launch(new Intent(this, CarManagementActivity.class).putExtra("isSelect", true));
        } else {
            carLauncher.launch(new Intent(this, CarManagementActivity.class).putExtra("isSelect", true).putExtra("carId", orderInfo.carJson.optString("id")));
        }
    }

    /**
     * Copies the current contact fields into a JSON object with snake_case keys and passes it to
     * the calendar screen. The result comes back through resultLauncher with code DEFAULT_VALUE.
     */
    public final void openCalendarSelect() {
        JSONObject orderJson = new JSONObject();
        JsonUtils.put(orderJson, "plan_park_time", orderInfo.orderParams.contactInfo.planParkTime);
        JsonUtils.put(orderJson, "plan_pick_time", orderInfo.orderParams.contactInfo.planPickTime);
        JsonUtils.put(orderJson, "car_license_no", orderInfo.orderParams.contactInfo.carLicenseNo);
        JsonUtils.put(orderJson, "contact_phone", orderInfo.orderParams.contactInfo.contactPhone);
        JsonUtils.put(orderJson, "city_id", orderInfo.orderParams.contactInfo.cityId);
        JsonUtils.put(orderJson, "park_id", orderInfo.orderParams.contactInfo.parkId);
        JsonUtils.put(orderJson, "leave_terminal_id", orderInfo.orderParams.contactInfo.leaveTerminalId);
        JsonUtils.put(orderJson, "service_type", orderInfo.orderParams.contactInfo.serviceType);
        JsonUtils.put(orderJson, "park_lot_type", orderInfo.orderParams.contactInfo.parkLotType);
        JsonUtils.put(orderJson, "coupon_code", orderInfo.orderParams.contactInfo.couponCode);
        JsonUtils.put(orderJson, "single_coupon_code", orderInfo.orderParams.contactInfo.singleCouponCode);
        JsonUtils.put(orderJson, "is_coupon_able", orderInfo.orderParams.contactInfo.isCouponAble);
        JsonUtils.put(orderJson, "is_member_able", orderInfo.orderParams.contactInfo.isMemberAble);

        JsonUtils.put(orderJson, "charge_type", orderInfo.orderParams.contactInfo.chargeType);
        JsonUtils.put(orderJson, "contact_name", orderInfo.orderParams.contactInfo.contactName);
        JsonUtils.put(orderJson, "charge_method", orderInfo.orderParams.contactInfo.chargeMethod);
        JsonUtils.put(orderJson, "level_id", orderInfo.orderParams.contactInfo.levelId);
        JsonUtils.put(orderJson, "client_id", orderInfo.orderParams.contactInfo.clientId);

        // helpID is present only when a help charge exists; optString yields "" if that charge has
        // no charge_id.
        if (orderInfo.helpCharge != null) {
            JsonUtils.put(orderJson, "helpID", orderInfo.helpCharge.optString("charge_id"));
        }
        // All three zhuan charges write the same zhuanCheID key, so the last non-null one wins.
        // With zhuanCharge and zhuanCharge3 both set, zhuanCheID holds zhuanCharge3's charge_id.
        if (orderInfo.zhuanCharge != null) {
            JsonUtils.put(orderJson, "zhuanCheID", orderInfo.zhuanCharge.optString("charge_id"));
        }
        if (orderInfo.zhuanCharge2 != null) {
            JsonUtils.put(orderJson, "zhuanCheID", orderInfo.zhuanCharge2.optString("charge_id"));
        }
        if (orderInfo.zhuanCharge3 != null) {
            JsonUtils.put(orderJson, "zhuanCheID", orderInfo.zhuanCharge3.optString("charge_id"));
        }
        Intent intent = new Intent(this, CalendarSelectActivity.class).putExtra("orderJson", orderJson.toString());
        resultLauncher.launch(intent);
    }

    /**
     * Re-queries the shuttle list for the times and return terminal now held in orderParams. It
     * differs from the onCreate request by adding back_terminal_id and by using execute with a
     * ShuttleCallback (code 15) around an OrderDefaultListener.
     */
    public final void requestShuttleBus() {
        String parkTime = orderInfo.orderParams.parkTime;
        String pickTime = orderInfo.orderParams.pickTime;
        // backTerminalId starts as "", so before a terminal is chosen an empty back_terminal_id is
        // sent.
        String terminalId = orderInfo.orderParams.backTerminalId;

        final OrderDefaultListener listener = new OrderDefaultListener(this);
        String token = UserPrefs.getInstance().getToken(orderInfo.activity);
        ApiRequest request = new ApiRequest(5, "apiv2/parkV2/shuttle_bus_list", token);
        request.put("park_time", parkTime);
        request.put("pick_time", pickTime);
        request.put("map_id", orderInfo.parkJson.optString("map_id"));
        request.put("back_terminal_id", terminalId);
        HttpClient.getInstance().execute(request, new ShuttleCallback(15, orderInfo, listener));
    }

    /**
     * Both branches show the dialog first and then bind orderInfo. The else branch rebuilds the
     * dialog if it has been cleared.
     */
    public final void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
            loadingDialog.bind(orderInfo);
        } else {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            loadingDialog.bind(orderInfo);
        }
    }

    /**
     * After returning to the screen, if the loading dialog recorded a placed order, the order
     * detail is fetched by that order id. The reply goes to a ResultListener wrapping the dialog
     * with code 29.
     */
    @Override
    public final void onResume() {
        super.onResume();
        LoadingDialog dialog = loadingDialog;
        if (dialog.hasOrder) {
            Context context = dialog.getContext();
            String token = UserPrefs.getInstance().getToken(context);
            HttpRequest request = new HttpRequest(111, "apiv2/orderV2/detail", token);
            request.put("order_id", dialog.orderId);
            HttpClient.getInstance().send(request, new ResultListener(dialog, 29));
        }
    }

    /**
     * super is not called, so Back does not close the screen here. It only shows a non-cancelable
     * confirm dialog, whose OrderDialogListener (code 1) handles the two buttons.
     */
    @Override
    public final void onBackPressed() {
        final ConfirmDialog dialog = new ConfirmDialog(this, 1);
        dialog.show();
        dialog.setMessage("返回后信息无法保存，您要放弃预订吗");
        dialog.setCancelable(false);
        dialog.setButtons("暂不预订", "继续预订");
        dialog.listener = new OrderDialogListener(this, 1);
    }

    /**
     * Resets every style, then highlights the banChe card's title and click layout. Afterwards all
     * four orderParams selection flags and all four screen flags are false.
     */
    public final void selectBanChe() {
        resetStyles();

        // banChe 选中样式
        banCheStyle.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_blue));
        banCheStyle.clickLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche));

        orderInfo.orderParams.selectedBanChe = false;
        orderInfo.orderParams.selectedBaiDuche = false;
        orderInfo.orderParams.selectedZhuanChe = false;
        orderInfo.orderParams.daiBoSelected = false;
        daiBoSelected = false;
        zhuanChe1Selected = false;
        zhuanChe2Selected = false;
        zhuanChe3Selected = false;
    }

    /**
     * Resets every style, then highlights the baiDuche title, layout and check image.
     */
    public final void selectBaiDuche() {
        resetStyles();

        // 百度车 选中样式
        baiDucheStyle.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_blue));
        baiDucheStyle.titleLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche));
        baiDucheStyle.selectImage.setImageResource(R.drawable.car_check2);

        // The screen-side flags and the orderParams daiBo flag are cleared here; the other
        // orderParams flags are left as they were.
        orderInfo.orderParams.daiBoSelected = false;
        daiBoSelected = false;
        zhuanChe1Selected = false;
        zhuanChe2Selected = false;
        zhuanChe3Selected = false;
    }

    /**
     * Flips daiBoSelected. For example, a first call goes false to true, highlights daiBo and sets
     * orderParams.daiBoSelected; a second call goes back to false, resets all styles and clears
     * that param. Either way the banChe, baiDuche and zhuanChe param flags and the three zhuanChe
     * screen flags are cleared.
     */
    public final void toggleDaiBo() {
        daiBoSelected = !daiBoSelected;
        if (daiBoSelected) {
            resetStyles();
            // daiBo 选中样式
            daiBoStyle.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_blue));
            daiBoStyle.titleLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche));
            daiBoStyle.selectImage.setImageResource(R.drawable.car_check2);

            orderInfo.orderParams.daiBoSelected = true;
        } else {
            // No card is highlighted after turning daiBo off.
            resetStyles();
           orderInfo.orderParams.daiBoSelected = false;
        }
        orderInfo.orderParams.selectedBanChe = false;
        orderInfo.orderParams.selectedBaiDuche = false;
        orderInfo.orderParams.selectedZhuanChe = false;

        zhuanChe1Selected = false;
        zhuanChe2Selected = false;
        zhuanChe3Selected = false;
    }

    /**
     * Puts every service card back to its unselected look: grey title and shape_banche2
     * background. banChe changes its clickLayout and has no check image; the other five cards also
     * get car_check1; caoCao only has its background reset. No flags are touched, so callers must
     * clear them.
     */
    public final void resetStyles() {
        // banChe 未选中样式
        banCheStyle.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_4C566B));
        banCheStyle.clickLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche2));
        baiDucheStyle.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_4C566B));
        baiDucheStyle.titleLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche2));
        baiDucheStyle.selectImage.setImageResource(R.drawable.car_check1);

        // daiBo 未选中样式
        daiBoStyle.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_4C566B));
        daiBoStyle.titleLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche2));
        daiBoStyle.selectImage.setImageResource(R.drawable.car_check1);

        // zhuanChe1 未选中样式
        zhuanChe1Style.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_4C566B));
        zhuanChe1Style.titleLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche2));
        zhuanChe1Style.selectImage.setImageResource(R.drawable.car_check1);

        // zhuanChe2 未选中样式
        zhuanChe2Style.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_4C566B));
        zhuanChe2Style.titleLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche2));
        zhuanChe2Style.selectImage.setImageResource(R.drawable.car_check1);

        // zhuanChe3 未选中样式
        zhuanChe3Style.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_4C566B));
        zhuanChe3Style.titleLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche2));
        zhuanChe3Style.selectImage.setImageResource(R.drawable.car_check1);

        // caoCao is reset here but is never highlighted by any select method in this class.
        caoCaoView.clickLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche2));
    }

    // 同 resetStyles，但不重置 zhuanChe2 和 zhuanChe3 的样式
    public final void resetStylesPartial() {
        // banChe 未选中样式
        banCheStyle.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_4C566B));
        banCheStyle.clickLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche2));
        baiDucheStyle.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_4C566B));
        baiDucheStyle.titleLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche2));
        baiDucheStyle.selectImage.setImageResource(R.drawable.car_check1);

        // daiBo 未选中样式
        daiBoStyle.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_4C566B));
        daiBoStyle.titleLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche2));
        daiBoStyle.selectImage.setImageResource(R.drawable.car_check1);

        // zhuanChe1 未选中样式
        zhuanChe1Style.titleText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_4C566B));
        zhuanChe1Style.titleLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche2));
        zhuanChe1Style.selectImage.setImageResource(R.drawable.car_check1);

        caoCaoView.clickLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.shape_banche2));
    }

    /**
     * Shows the park's no_ferry_bus text in a cancelable dialog. Button handling is done by
     * OrderDialogListener with code 0.
     */
    public final void showNoFerryBusDialog() {
        String noFerryBus =  orderInfo.parkJson.optString("no_ferry_bus");
        final ConfirmDialog dialog = new ConfirmDialog(this, 1);
        dialog.show();
        dialog.setCancelable(true);
        dialog.setMessage(noFerryBus);
        dialog.setTitle("温馨提示");
        dialog.setButtons("关闭", "知道了，继续预约");
        dialog.listener = new OrderDialogListener(this, 0);
    }

    /**
     * Routes the submit reply by its code. optInt returns 0 when "code" is missing, so such a
     * reply falls through to the final toast. Code 200 leads to a success or notice path, 1001/35
     * and 2001/30 to cancel-order dialogs, 101 to a stock warning, and 38, 39 and 40 to a
     * one-button notice.
     */
    public final void handleSubmitResult(JSONObject json) {
        int code = json.optInt("code");
        String message = json.optString("message");

        if (code == 200) {
            // Without daiBo and with an empty no_ferry_bus, the shuttle time check runs before the
            // message is looked at, so a missing time blocks both the success and the notice
            // paths.
            if (!orderInfo.orderParams.daiBoSelected) {
                if (orderInfo.parkJson.optString("no_ferry_bus").isEmpty()) {
                    // When needShuttleTime is true, shuttleTimeJson must be non-null. With no
                    // return terminal only shuttle_go_time is required; with one, both
                    // shuttle_go_time and shuttle_back_time must be non-empty.
                    if (orderInfo.orderParams.needShuttleTime) {
                        if (orderInfo.orderParams.backTerminalId.isEmpty()) {
                            if (orderInfo.orderParams.shuttleTimeJson.optString("shuttle_go_time").isEmpty()) {
                                ToastUtil.showText(this, "请选择班车时间");
                                return;
                            }
                        } else {
                            String goTime = orderInfo.orderParams.shuttleTimeJson.optString("shuttle_go_time");
                            String backTime = orderInfo.orderParams.shuttleTimeJson.optString("shuttle_back_time");
                            if (goTime.isEmpty() || backTime.isEmpty()) {
                                ToastUtil.showText(this, "请选择班车时间");
                                return;
                            }
                        }
                    }
                    // Only the exact message "success" opens the loading dialog. Any other text is
                    // shown in a two-button prompt handled by OrderDialogListener code 3.
                    if (message.equals("success")) {
                        showLoadingDialog();
                    } else {
                        final ConfirmDialog dialog = new ConfirmDialog(this, 1);
                        dialog.show();
                        dialog.setCancelable(true);
                        dialog.setMessage(message);
                        dialog.setTitle("预约提示");
                        dialog.setButtons("查看订单", "继续预约");
                        dialog.listener = new OrderDialogListener(this, 3);
                    }
                } else {
                    // When the park has no ferry bus, the shuttle check is skipped and a success
                    // reply shows the no_ferry_bus notice instead of the loading dialog.
                    if (message.equals("success")) {
                        showNoFerryBusDialog();
                    } else {
                        final ConfirmDialog dialog = new ConfirmDialog(this, 1);
                        dialog.show();
                        dialog.setCancelable(true);
                        dialog.setMessage(message);
                        dialog.setTitle("预约提示");
                        dialog.setButtons("查看订单", "继续预约");
                        // This prompt uses an OrderHandler as its listener, while the daiBo branch
                        // below uses OrderDefaultListener and the branch above uses
                        // OrderDialogListener code 3.
                        dialog.listener = new OrderHandler(this);
                    }
                }
            } else {
                // With daiBo selected no shuttle time is checked; only the message decides between
                // the loading dialog and the notice prompt.
                if (message.equals("success")) {
                    showLoadingDialog();
                } else {
                    final ConfirmDialog dialog = new ConfirmDialog(this, 1);
                    dialog.show();
                    dialog.setCancelable(true);
                    dialog.setMessage(message);
                    dialog.setTitle("预约提示");
                    dialog.setButtons("查看订单", "继续预约");
                    dialog.listener = new OrderDefaultListener(this);
                }
            }
        } else if (code == 1001 || code == 35) {
            // setup runs before show. The message view keeps its default text when the reply
            // message is empty, which is also what optString gives for a missing key.
            final CancelOrderDialog dialog = new CancelOrderDialog(this, R.style.customDialog);
            dialog.setup();
            if (!message.equals("")) {
                ((TextView) dialog.messageView).setText(message);
            }
            dialog.show();
            ((TextView) dialog.confirmView).setText("查看订单");
            dialog.listener = new OrderHandler(this);
        } else if (code == 2001 || code == 30) {
            // No reply message is shown here. The dialog's buttons go to a ResultListener with
            // code 28.
            final CancelOrderDialog dialog = new CancelOrderDialog(this, R.style.customDialog);
            dialog.setup();
            dialog.show();
            dialog.listener = new ResultListener(dialog, 28);
        } else if (code == 101) {
            // The two branches differ only in the listener code, 7 with daiBo and 8 without. Both
            // need parkJson to contain a stock_info object, because optJSONObject returns null
            // when it is absent.
            if (orderInfo.orderParams.daiBoSelected) {
                String lockReason = orderInfo.parkJson.optJSONObject("stock_info").optString("order_lock_text");
                String lockTitle = "很抱歉，您所选的时段车位已满，请选择其他停车场";
                // The title is chosen by a string compare on map_id: "615" gets the longer title,
                // every other id gets the default one.
                if (orderInfo.parkJson.optString("map_id").equals("615")) {
                    lockTitle = "很抱歉，您所选的时段车位已满，为您推荐下列首个同车场“北区”停车场，价格、距离相同（入口不同请参考导航）";
                }
                final StockWarningDialog dialog = new StockWarningDialog(this, lockReason, lockTitle, orderInfo.parkJson.optString("map_id"));
                dialog.show();
                // The detail line comes from orderParams.stockText, which starts as "" in
                // onCreate.
                dialog.setDetail(orderInfo.orderParams.stockText);
                dialog.listener = new OrderActionListener(this, 7);
            } else {
                String lockReason = orderInfo.parkJson.optJSONObject("stock_info").optString("order_lock_text");
                String lockTitle = "很抱歉，您所选的时段车位已满，请选择其他停车场";
                if (orderInfo.parkJson.optString("map_id").equals("615")) {
                    lockTitle = "很抱歉，您所选的时段车位已满，为您推荐下列首个同车场“北区”停车场，价格、距离相同（入口不同请参考导航）";
                }

                final StockWarningDialog dialog = new StockWarningDialog(this, lockReason, lockTitle, orderInfo.parkJson.optString("map_id"));
                dialog.show();
                dialog.setDetail(orderInfo.orderParams.stockText);
                dialog.listener = new OrderActionListener(this, 8);
            }
        } else if (code == 38) {
            // Codes 38, 39 and 40 all show the server message in a cancelable single-button dialog
            // with no listener attached.
            final ConfirmDialog dialog = new ConfirmDialog(this, 1);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setMessage(message);
            dialog.setTitle("预约提示");
            dialog.setSingleButton("我知道了");
        } else if (code == 39) {
            final ConfirmDialog dialog = new ConfirmDialog(this, 1);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setMessage(message);
            dialog.setTitle("预约提示");
            dialog.setSingleButton("我知道了");
        } else if (code == 40) {
            final ConfirmDialog dialog = new ConfirmDialog(this, 1);
            dialog.show();
            dialog.setCancelable(true);
            dialog.setMessage(message);
            dialog.setTitle("预约提示");
            dialog.setSingleButton("我知道了");
        } else {
            // Any other code, including a missing one read as 0, shows the message as a toast
            // only.
            ToastUtil.showText(this, message);
        }
    }
}
