/*
 * Drives the booking screen: it reads the chosen car park from the launching intent, loads the
 * user's cars, the park's extra services and coupons, asks the server for a price preview and
 * finally submits the booking. Replies to requests sent with this activity as callback come back
 * to onResult, which dispatches them by request code. Several replies start the next request, so
 * setup runs vehicle list (9), park services (5), coupon list (7) and price preview (8), and
 * submission runs unpaid check (11) then order (10). Shared state lives in this activity's public
 * fields and in the OrderCache singleton, which the child views read and which onDestroy clears.
 */
package app.baf.com.quavirio.FourthVersion.order2;

import orderhelper.ClickActionListener;
import orderhelper.DialogActionListener;
import orderhelper.JsonUtil;
import orderhelper.LoadingDialog;
import orderhelper.ServiceHandler;
import orderhelper.ShuttleBusCallback;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.carManagement.bean.CarManageBean;
import app.baf.com.quavirio.FourthVersion.order2.view.BackTrackingView;
import app.baf.com.quavirio.FourthVersion.order2.view.CarManagerView;
import app.baf.com.quavirio.FourthVersion.order2.view.CouponView;
import app.baf.com.quavirio.FourthVersion.order2.view.HelpInsureView;
import app.baf.com.quavirio.FourthVersion.order2.view.SelfTimeParkView;
import app.baf.com.quavirio.FourthVersion.order2.view.ServiceAndHotParkView;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.coupon.OrderCouponActivity;
import app.dialog.ConfirmDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.DateUtils;
import app.util.StatusBarStyle;
import app.util.ToastUtil;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.FadingScrollView;
import app.baf.com.quavirio.weiget.OrderButtonCostView;

import a3.OrderCache;

import androidx.core.content.ContextCompat;

import c3.ParkDataCallback;

import prefs.PrefsUtil;

import scroll.ScrollStateHandler;

import orderdialog.ParkDialog;
import orderdialog.TipDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import s4.OrderDialogListener;

// 新版预定主界面
public class Order2Activity extends BaseActivity implements ApiCallback, View.OnClickListener {

    /**
     * This is the latest booking screen, cleared in its onDestroy. onResponse uses it to ignore
     * replies that arrive after the screen is gone.
     */
    public static Order2Activity instance;

    /**
     * Holds the park, terminal, time and service choices that previewOrder, commitOrder and the
     * coupon screen intent read; it is also the view onDestroy unregisters from
     * OrderDialogListener.
     */
    public SelfTimeParkView selfTimePark;

    /**
     * Keeps the chosen coupon codes and title, which onActivityResult fills and previewOrder,
     * commitOrder and the coupon screen intent read.
     */
    public CouponView couponView;

    public CarManagerView carManagerView;

    /**
     * Its flight number field supplies back_flight_no on submission and is checked by commitOrder
     * for agent parking.
     */
    public BackTrackingView backTrackingView;

    /**
     * Shows extra services and nearby parks; setMap decides its visibility from the OrderCache
     * lists.
     */
    public ServiceAndHotParkView serviceAndHotParkView;

    public HelpInsureView helpInsureView;

    /**
     * Bottom bar that shows prices through setMoney and carries the detail and submit buttons.
     */
    public OrderButtonCostView costView;

    public FadingScrollView scrollView;

    public LinearLayout titleLayout;
    public LoadingDialog loadingDialog;
    public TitleBarView2 titleBar;
    public app.dialog.LoadingDialog progressDialog;
    public RelativeLayout noFreeyLayout;
    public TextView noFreeyText;

    /**
     * Currently chosen car; it starts as an empty object, so optString lookups return an empty
     * string before the vehicle list arrives, which previewOrder and showOrderPrice treat as no
     * car chosen.
     */
    public JSONObject carInfo = new JSONObject();

    /**
     * Data object of the last successful price preview, or null after a failed or empty preview,
     * in which case showOrderPrice shows zeros.
     */
    public JSONObject orderPreview;

    public int parkStatus;

    public int isDistal;

    /**
     * Sent as park_day with each submission in commitOrder.
     */
    public int parkDay;

    /**
     * Price after discounts from the last preview that had order_price; shown in the cost bar and
     * sent as total_money on submission.
     */
    public int discountedTotal = 0;

    /**
     * Member discount from the last preview that had order_price, passed to the cost bar only when
     * a car is chosen.
     */
    public int  memberDiscount = 0;

    /**
     * Discount total from the preview's discount_price, reset to 0 by each preview that has
     * order_price and shown even without a car.
     */
    public int discountTotal = 0;

    /**
     * Defaults to "1" and is replaced in onCreate by the scene_id of the first object in map_air;
     * commitOrder's check for business_id 1 reads the copy stored in OrderCache parkInfo, not this
     * field.
     */
    public String businessId = "1";

    public String cityId = "";

    public String serviceType = "";

    /**
     * Read from the park JSON and sent unchanged as charge_method with every price preview.
     */
    public String chargeMethod = "";

    public int timeSelectRequired;

    /**
     * Comma-separated charge ids rebuilt by both previewOrder and requestCouponList, such as
     * "5,13"; the coupon screen receives it as selectChargeId, so it reflects whichever of the two
     * ran last.
     */
    public StringBuffer selectedChargeIds = new StringBuffer();
    /**
     * Title of the first discount_info entry from the last preview, empty when there is none.
     */
    public String discountTitle = "";

    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order2);

        // A second booking screen takes over instance from the first.
        instance = this;

        // Shown just before the vehicle list request and dismissed by the first reply that reaches
        // onResult, whatever request it answers.
        progressDialog = new app.dialog.LoadingDialog(this);

        selfTimePark = findViewById(R.id.selfTimeParkView2);
        couponView = findViewById(R.id.couponView);
        carManagerView = findViewById(R.id.carManagerView);
        backTrackingView = findViewById(R.id.backTrackingView);
        serviceAndHotParkView = findViewById(R.id.serviceAndHotParkView);
        helpInsureView = findViewById(R.id.helpInsureView);
        costView = findViewById(R.id.buttonCostView);
        scrollView = findViewById(R.id.scrollView2);
        titleLayout = findViewById(R.id.viewTitle2);
        titleBar = findViewById(R.id.titleBar2);
        noFreeyText = findViewById(R.id.tvNofreey);
        noFreeyLayout = findViewById(R.id.viewnoFreey);

        // The car row and the coupon row both route to onClick, which opens the matching selection
        // screen.
        carManagerView.setOnClickListener(this);
        couponView.couponLayout.setOnClickListener(this);
        selfTimePark.closeView.setOnClickListener(new ClickActionListener(this, 0));
        serviceAndHotParkView.setServiceAndHotParkHandler(new ServiceHandler(this));
        scrollView.setFadingView(titleLayout);
        scrollView.setFadingHeightView(titleLayout);
        scrollView.setIScorllViewHandler(new ScrollStateHandler(1));
        titleBar.setTitle_textSize(16);
        titleBar.setTitleOnClickListener(new DialogActionListener(this));
        costView.setOnClickDesc(new ClickActionListener(this, 1));

        costView.setOnClickSubmit(new ClickActionListener(this, 2));
        costView.setSubmitText("提交预约");

        // Parses the park chosen on the previous screen; the parsed object becomes
        // OrderCache.parkInfo, which the child views and commitOrder read. A JSONException
        // anywhere here skips the rest of this block, leaving businessId, cityId and the other
        // fields at their defaults, while the vehicle list below is still requested.
        try {
            String parkJsonString = getIntent().getStringExtra("parkJson");
            JSONObject parkJson = new JSONObject(parkJsonString);
            OrderCache.getInstance().parkInfo = parkJson;
            Log.e("parkJson", parkJson.toString());
            // Copies only the entries of map_air that are JSON objects, so OrderCache.terminals
            // holds no nulls or plain values; for example [object, 3, object] becomes a
            // two-element array.
            JSONArray mapAirs = new JSONArray();
            JSONArray mapAir = parkJson.optJSONArray("map_air");
            for (int i = 0; i < mapAir.length(); i++) {
                if (mapAir.optJSONObject(i) != null){
                    mapAirs.put(mapAir.optJSONObject(i));
                }
            }
            OrderCache.getInstance().terminals = mapAirs;

            // Requests the shuttle bus list for the park's park and pick times; this request
            // passes a ShuttleBusCallback built around the same park JSON as its handler instead
            // of this activity.
            String path = "/api/parkV2/shuttle_bus_list";
            UrlRequest request = new UrlRequest(1001, path, null);
            request.addParam("park_time", parkJson.optString("park_time"));
            request.addParam("pick_time", parkJson.optString("pick_time"));
            request.addParam("map_id", parkJson.optString("map_id"));
            ApiClient.getInstance().send(request, this, new ShuttleBusCallback(parkJson));


            // The business scene is the scene_id of the first object in map_air; when map_air
            // holds no object entries, businessId stays "1".
            for (int i = 0; i < mapAir.length(); i++) {
                if (mapAir.optJSONObject(i) != null){
                    businessId = mapAir.optJSONObject(i).optString("scene_id");
                    break;
                }
            }
            cityId = parkJson.optString("map_city");
            parkJson.optInt("open_an_account");
            serviceType = parkJson.optString("map_service_type");
            isDistal = parkJson.optInt("is_distal");
            chargeMethod = parkJson.optString("charge_method");

            // Clears the shuttle selection so the submit check in onResult starts with no shuttle
            // time and no station chosen.
            selfTimePark.shuttleParkTime = "";
            selfTimePark.stationId = "";

            // 初始化业务场景和服务类型
            OrderCache.getInstance().parkInfo.put("business_id", businessId);
            // Storing both values in parkInfo lets views that read OrderCache see the same scene
            // and service type as this activity.
            OrderCache.getInstance().parkInfo.put("map_service_type", serviceType);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("parkJson", "null");
        }

        StatusBarStyle.setTranslucentStatusBar(this);

        loadingDialog = new LoadingDialog(this);

        // The vehicle list, request 9, is the first step of the chain; its reply settles the car
        // and then initialises the terminal and return trip views.
        progressDialog.show();
        String path = "Api/client/vehicle_list";
        UrlRequest request = new UrlRequest(9, path, null);
        request.addParam("client_id", UserPrefs.getInstance().getClientId(this));
        ApiClient.getInstance().send(request, this, this);
    }


    @Override
    public final void onResult(int requestCode, int statusCode, JSONObject respJson) {
        // Once this screen is destroyed, late responses are dropped here before any view is
        // touched, even when another booking screen has been opened since.
        if (instance == null || isDestroyed()){
            return;
        }
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        // Replies with an HTTP status other than 200 stop here, after the spinner is dismissed,
        // leaving every view and cache entry as it was.
        if (statusCode == 200) {
            // 车辆
            if (requestCode == 9) {
                // Picks the car flagged is_default "1", falling back to the first car. For data
                // [{carnum A, is_default 0}, {carnum B, is_default 1}] car B is chosen; for two
                // cars both with is_default 0, car A is chosen. The chosen plate is saved under
                // car_number in prefs. An empty list or an error code shows no car and leaves
                // carInfo unchanged.
                if (respJson.optInt("code") == 200) {
                    JSONArray carArr = respJson.optJSONArray("data");
                    if (carArr != null && carArr.length() > 0) {
                        boolean carChoose = false;
                        for (int i = 0; i < carArr.length(); i++) {
                            if (JsonUtil.isFieldEquals(carArr, i, "is_default", "1")) {
                                carInfo = carArr.optJSONObject(i);
                                carManagerView.setJson(carArr.optJSONObject(i));
                                carChoose = true;
                                break;
                            }
                        }
                        if (!carChoose) {
                            carInfo = carArr.optJSONObject(0);
                            carManagerView.setJson(carArr.optJSONObject(0));
                        }
                        PrefsUtil.put(this, "car_number" , carInfo.optString("carnum"));
                    } else {
                        carManagerView.setJson(null);
                    }
                } else {
                    carManagerView.setJson(null);
                }
                // Runs after the car is settled in every outcome of the vehicle list reply, so
                // these two views are initialised once that reply returns.
                selfTimePark.setTerminal();
                backTrackingView.setNextOrder();
            }
            // 车场服务
            if (requestCode == 5) {
                if (respJson.optInt("code") == 200) {
                    JSONObject data = respJson.optJSONObject("data");
                    if (data == null) data = new JSONObject();
                    JSONArray moreService2 = data.optJSONArray("more_service2");
                    if (moreService2 == null) moreService2 = new JSONArray();
                    // The assisted parking service is entry "202" of single_service; when that
                    // entry or single_service is missing, helpService becomes null and
                    // previewOrder adds no assisted service.
                    JSONObject singleService = data.optJSONObject("single_service");
                    if (singleService != null) {
                        JSONObject tempObject = singleService.optJSONObject("202");
                        if (tempObject != null) {
                            OrderCache.getInstance().helpService = tempObject;
                        } else {
                            OrderCache.getInstance().helpService = null;
                        }
                    } else {
                        OrderCache.getInstance().helpService = null;
                    }
                    for (int i = 0; i < moreService2.length(); i++) {
                        JSONObject jsonObject = moreService2.optJSONObject(i);
                        // The fuel service, charge_id 5, keeps the first value of its
                        // comma-separated remark as the default choice: remark "92#,95#" gives
                        // "92#". A remark of only commas splits to an empty array and falls back
                        // to "92#". Every other service gets an empty choice, and all entries
                        // start unchecked.
                        if (jsonObject.optString("charge_id").equals("5")) {
                            String[] oilType = jsonObject.optString("remark").split(",");
                            try {
                                if (oilType.length > 0) {
                                    jsonObject.put("selectOilType", oilType[0]);
                                } else {
                                    jsonObject.put("selectOilType", "92#");
                                }
                                jsonObject.put("isCheck", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                jsonObject.put("selectOilType", "");
                                jsonObject.put("isCheck", false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // 移除摆渡车、网约车
                    for (int i = 0; i < moreService2.length(); i++){
                        if (JsonUtil.isFieldEquals(moreService2, i, "title", "摆渡车")){
                            moreService2.remove(i);
                        }
                    }

                    for (int i = 0; i < moreService2.length(); i++){
                        if (JsonUtil.isFieldEquals(moreService2, i, "title", "网约车")){
                            moreService2.remove(i);
                        }
                    }

                    // 前三项中 charge_id 为 2 的服务移至末尾
                    for (int i = 0; i < moreService2.length(); i++){
                        // Only the first match found at index 0 to 2 moves, and the loop then
                        // stops: [A, B(2), C, D] becomes [A, C, D, B]; an entry with charge_id 2
                        // at index 3 or later stays where it is.
                        JSONObject jsonObject = moreService2.optJSONObject(i);
                        if (i < 3) {
                            if (jsonObject.optString("charge_id").equals("2")) {
                                moreService2.remove(i);
                                moreService2.put(jsonObject);
                                break;
                            }
                        }
                    }

                    // 取出 charge_id 为 13、11、12 的服务
                    JSONArray selectedCharges = new JSONArray();
                    // selectedCharges keeps these entries in list order, not in 13, 11, 12 order:
                    // ids [11, 5, 13] yield [11, 13]. They are the same objects that the three
                    // loops below then take out of moreService2.
                    for (int i = 0; i < moreService2.length(); i++){
                        if (JsonUtil.isFieldEquals(moreService2, i, "charge_id", "13")){
                            selectedCharges.put(moreService2.optJSONObject(i));
                        }
                        if (JsonUtil.isFieldEquals(moreService2, i, "charge_id", "11")){
                            selectedCharges.put(moreService2.optJSONObject(i));
                        }
                        if (JsonUtil.isFieldEquals(moreService2, i, "charge_id", "12")){
                            selectedCharges.put(moreService2.optJSONObject(i));
                        }
                    }

                    // Each of these loops removes only the first entry with its charge id, so a
                    // second entry with the same id stays in serviceList.
                    for (int i = 0; i < moreService2.length(); i++){
                        if (JsonUtil.isFieldEquals(moreService2, i, "charge_id", "13")){
                            moreService2.remove(i);
                            break;
                        }
                    }

                    for (int i = 0; i < moreService2.length(); i++){
                        if (JsonUtil.isFieldEquals(moreService2, i, "charge_id", "12")){
                            moreService2.remove(i);
                            break;
                        }
                    }

                    for (int i = 0; i < moreService2.length(); i++){
                        if (JsonUtil.isFieldEquals(moreService2, i, "charge_id", "11")){
                            moreService2.remove(i);
                            break;
                        }
                    }
                    // services feeds the charge_id of the coupon request and part of the preview's
                    // service map; serviceList drives the service views and the rest of that map.
                    OrderCache.getInstance().services = selectedCharges;
                    OrderCache.getInstance().serviceList = moreService2;
                    // The time view's item list is built before the service and nearby park view
                    // reads the cache, and setMap then shows or hides that view.
                    selfTimePark.buildItemList();
                    serviceAndHotParkView.setJson(selfTimePark.isAgentPark);
                    setMap();
                } else {
                    // On an error code the cache gets an empty service list and no assisted
                    // service, while OrderCache.services keeps whatever it held before.
                    OrderCache.getInstance().serviceList = new JSONArray();
                    OrderCache.getInstance().helpService = null;
                    serviceAndHotParkView.setJson(selfTimePark.isAgentPark);
                    setMap();
                    selfTimePark.buildItemList();
                }
                // When requestParkService stored a callback, the coupon list is requested next
                // with the park values held by that callback's view, which in turn leads to a
                // price preview.
                if (pendingServiceCallback != null) {
                    requestCouponList(pendingServiceCallback.view.isAgentPark,
                            pendingServiceCallback.view.parkType,
                            pendingServiceCallback.view.mapId,
                            pendingServiceCallback.view.city,
                            pendingServiceCallback.view.hasCheckedItem);
                }
            }
            // 周边车场
            if (requestCode == 6) {
                // Builds at most two nearby parks. A park with a lot of park_type "p" whose
                // order_lock_state or level3_order_lock is "9" and whose end_time times 1000 is
                // later than the current time parsed by DateUtils is flagged show_limit_time and
                // moved to the end. With current park A, [A, B(locked), C] becomes [A, C, B] and
                // the hot list is [C, B].
                if (respJson.optInt("code") == 200) {
                    JSONArray rawpark = respJson.optJSONArray("data");
                    JSONArray park = new JSONArray();
                    for (int i = 0; i < rawpark.length(); i++) {
                        JSONArray lots = rawpark.optJSONObject(i).optJSONArray("map_lot_info");
                        if (lots != null) {
                            for (int j = 0; j < lots.length(); j++) {
                                long end_time = lots.optJSONObject(j).optLong("end_time") * 1000;
                                long start_time = lots.optJSONObject(j).optLong("start_time");
                                long nowTime = DateUtils.parseTime(DateUtils.getCurrentTime());
                                // The break after a qualifying lot stops the lot loop, so each
                                // park is put into park at most once.
                                if (JsonUtil.isFieldEquals(lots, j, "park_type", "p")) {
                                    if (JsonUtil.isFieldEquals(lots, j, "order_lock_state", "9") ||
                                            JsonUtil.isFieldEquals(lots, j, "level3_order_lock", "9")) {
                                        if (end_time > nowTime) {
                                            park.put(rawpark.optJSONObject(i));
                                            try {
                                                rawpark.optJSONObject(i).put("show_limit_time", true);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Any park whose map_id matches a flagged park is removed, with i stepped back
                    // so the entry that slides into slot i is not skipped; the flagged parks are
                    // then appended at the end.
                    for (int i = 0; i < rawpark.length(); i++) {
                        for (int j = 0; j < park.length(); j++) {
                            if (rawpark.optJSONObject(i).optString("map_id").equals(park.optJSONObject(j).optString("map_id"))) {
                                rawpark.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                    for (int i = 0; i < park.length(); i++) {
                        rawpark.put(park.optJSONObject(i));
                    }
                    JSONArray hotPark = new JSONArray();
                    // Parks whose map_id equals the currently selected park are excluded, and only
                    // the first two others are kept.
                    for (int i = 0; i < rawpark.length(); i++) {
                        if (!selfTimePark.mapId.equals(rawpark.optJSONObject(i).optString("map_id"))) {
                            if (hotPark.length() < 2) {
                                hotPark.put(rawpark.optJSONObject(i));
                            }
                        }
                    }
                    OrderCache.getInstance().hotParks = hotPark;
                    serviceAndHotParkView.setJson(selfTimePark.isAgentPark);
                    setMap();
                } else {
                    // An error code empties the hot park list, so setMap hides the view for self
                    // parking when the service list is empty too.
                    OrderCache.getInstance().hotParks = new JSONArray();
                    serviceAndHotParkView.setJson(selfTimePark.isAgentPark);
                    setMap();
                }
            }


            // 优惠券列表
            if (requestCode == 7) {
                // A failed request or missing data leaves an empty coupon list; either way a price
                // preview follows, so the price refreshes after every coupon list reply.
                if (respJson.optInt("code") != 200) {
                    OrderCache.getInstance().coupons = new JSONArray();
                } else {
                    JSONArray data = respJson.optJSONArray("data");
                    if (data != null) {
                        OrderCache.getInstance().coupons = data;
                    } else {
                        OrderCache.getInstance().coupons = new JSONArray();
                    }
                }
                previewOrder();
            }

            // 预览订单价格
            if (requestCode == 8) {
                // Code 200 stores the data for showOrderPrice, -100 clears the preview without a
                // message, and any other code clears it and toasts the server message; in every
                // case the cost bar is redrawn.
                int code = respJson.optInt("code");
                if (code == 200) {
                    JSONObject data = respJson.optJSONObject("data");
                    if (data != null){
                        orderPreview = data;
                    }else {
                        orderPreview = null;
                    }
                    showOrderPrice();
                } else if (code == -100){
                    orderPreview = null;
                    showOrderPrice();
                } else {
                    orderPreview = null;
                    showOrderPrice();
                    ToastUtil.showText(this, respJson.optString("message"));
                }

            }

            // 判断是否存在未支付的预订单
            if (requestCode == 11) {
                // Answers the unpaid order check: money 0 or no data lets commitOrder submit,
                // while a non-zero amount shows a toast instead. A code other than 200 does
                // nothing.
                if (respJson.optInt("code") == 200) {
                    JSONObject data = respJson.optJSONObject("data");
                    if (data != null) {
                        if (data.optInt("money") == 0){
                            commitOrder();
                        } else {
                            ToastUtil.showText(this, "您有未支付的订单，请在订单列表里面找到未完成的订单");
                        }
                    }else {
                        commitOrder();
                    }
                }
            }

            // 预定车位
            if (requestCode == 10) {
                // Outcome of the submission sent by commitOrder, dispatched on the server code.
                int code = respJson.optInt("code");
                String message = respJson.optString("message");

                switch (code) {
                    case 200:
                        // For self parking a non-empty noFerryBus message shows a confirm dialog
                        // instead. Otherwise the shuttle check passes when no shuttle was added,
                        // or when a shuttle time is set and, if a return terminal is chosen, a
                        // station too; a shuttle with a return terminal and time but no station
                        // toasts for the shuttle time. Agent parking skips these checks.
                        if (!selfTimePark.isAgentPark) {
                            boolean isShowShuttle = false;
                            if (selfTimePark.noFerryBus.isEmpty()) {
                                if (selfTimePark.shuttleAdded){
                                    if (selfTimePark.backTerminalId.isEmpty()){
                                        if (!selfTimePark.shuttleParkTime.isEmpty()){
                                            isShowShuttle = true;
                                        }
                                    } else {
                                        if (!selfTimePark.shuttleParkTime.isEmpty() && !selfTimePark.stationId.isEmpty()){
                                            isShowShuttle = true;
                                        }
                                    }
                                } else {
                                    isShowShuttle = true;
                                }
                                if (isShowShuttle) {
                                    showLoadingDialog();
                                }else {
                                    ToastUtil.showText(this, "请选择班车时间");
                                }

                            }else {
                                ConfirmDialog dialog = new ConfirmDialog(this);
                                dialog.show();
                                dialog.showMessage(selfTimePark.noFerryBus);
                                dialog.showTitle("温馨提示");
                                                dialog.showButtons("关闭", "知道了，继续预约");
                                dialog.listener = new ServiceHandler(this);
                            }
                        } else {
                            showLoadingDialog();
                        }
                        break;
                    // Codes 1001 and 35 share one dialog whose fixed text reports an existing
                    // order with the same plate and phone.
                    case 1001:
                    case 35:
                        TipDialog dialog = new TipDialog(this, R.style.customDialog);
                        dialog.init();
                        dialog.messageText.setText("当前已存在相同车牌号、手机号的订单，不可重复预约，请取消原订单后重新预约，或找到已存在订单修改预约信息。");
                        dialog.show();
                        break;
                    // Codes 2001 and 30 share the tip dialog with only its default content.
                    case 2001:
                    case 30:
                        TipDialog tipDialog = new TipDialog(this, R.style.customDialog);
                        tipDialog.init();
                        tipDialog.show();
                        break;
                    // Both branches differ only in message wording for service or park. Each
                    // builds a ParkDialog, requests parks for the departure terminal with is_time
                    // 1 under request code 1, hands that reply to the dialog rather than to
                    // onResult, shows it and sets this activity as its handler.
                    case 101:
                        if (selfTimePark.isAgentPark) {
                            String orderLockText = "该服务" + selfTimePark.orderLockText + "，您可以选择其他时段的服务或者咨询客服，感谢您的理解和支持。";
                            ParkDialog parkDialog =
                                    new ParkDialog(this, selfTimePark.orderLockText, orderLockText, selfTimePark.mapId);
                            String path = "api/parkV2/get_park_by_aid";
                            UrlRequest request = new UrlRequest(1, path);
                            request.addParam("air_id", selfTimePark.terminalId);
                            request.addParam("is_time", "1");
                            ApiClient.getInstance().send(request, this, parkDialog);
                            parkDialog.show();
                            parkDialog.handler = this;
                        } else {
                            String orderLockText = "该车场" + selfTimePark.orderLockText + "，您可以选择其他车场或咨询客服，感谢您的理解和支持。";
                            ParkDialog parkDialog =
                                    new ParkDialog(this, selfTimePark.orderLockText, orderLockText, selfTimePark.mapId);
                            String path = "api/parkV2/get_park_by_aid";
                            UrlRequest request = new UrlRequest(1, path);
                            request.addParam("air_id", selfTimePark.terminalId);
                            request.addParam("is_time", "1");
                            ApiClient.getInstance().send(request, this, parkDialog);
                            parkDialog.show();
                            parkDialog.handler = this;
                        }
                        break;
                    default:
                        ToastUtil.showText(this, message);
                }
            }

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Car selection result: builds a car object from the returned CarManageBean using the
        // vehicle list field names, with vip_carnum copied from carnum. No bean clears the car.
        // Either way the price is previewed again, because previewOrder sends plate and phone only
        // when a plate is set.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                if (data.getParcelableExtra("carManager") != null) {
                    CarManageBean manageBean = data.getParcelableExtra("carManager");
                    JSONObject object = new JSONObject();
                    try {
                        object.put("id", manageBean.id);
                        object.put("cname", manageBean.cname);
                        object.put("carnum", manageBean.carnum);
                        object.put("ctel", manageBean.ctel);
                        object.put("is_default", manageBean.isDefault);
                        object.put("clientid", manageBean.clientId);
                        object.put("brand_id", manageBean.brandId);
                        object.put("brand_tid", manageBean.brandTid);
                        object.put("brand_color", manageBean.brandColor);
                        object.put("vip_carnum", manageBean.carnum);
                        object.put("vip_cgtitle", manageBean.vipCgtitle);
                        object.put("brand", manageBean.brand);
                        object.put("brand_logo", manageBean.brandLogo);
                        object.put("brand_type", manageBean.brandType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    carInfo = object;
                    carManagerView.setJson(object);
                    previewOrder();
                } else {
                    carInfo = new JSONObject();
                    carManagerView.setJson(null);
                    previewOrder();
                }
            }
        }
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // Coupon result: every coupon field is reset first, then filled from the
                // coupon_code1 and coupon_code2 extras. When both are present, the title and text
                // show the second coupon's title while both codes are kept for preview and
                // submission.
                if (data != null) {
                    couponView.couponCode = "";
                    couponView.singleCouponCode = "";
                    couponView.couponTitle = "";
                    couponView.isAll = "";
                    couponView.couponText.setText("");
                    couponView.couponText.setTextColor(
                            ContextCompat.getColor(this, R.color.color_505050));
                    String couponCode = data.getStringExtra("coupon_code1");
                    String singleCouponCode = data.getStringExtra("coupon_code2");
                    if (couponCode != null){
                        couponView.couponCode = data.getStringExtra("coupon_code1");
                        couponView.couponTitle = data.getStringExtra("couponTitle1");
                        couponView.isAll = data.getStringExtra("is_all1");
                        couponView.couponText.setText(couponView.couponTitle);
                        couponView.couponText.setTextColor(
                                ContextCompat.getColor(this, R.color.color_111111));
                    }
                    if (singleCouponCode != null){
                        couponView.singleCouponCode = data.getStringExtra("coupon_code2");
                        couponView.couponTitle = data.getStringExtra("couponTitle2");
                        couponView.couponText.setText(couponView.couponTitle);
                        couponView.couponText.setTextColor(
                                ContextCompat.getColor(this, R.color.color_111111));
                    }
                    previewOrder();
                }
            }
        }
        // Request code 12 only redraws the service view and refreshes the price from the current
        // OrderCache.
        if (requestCode == 12 && resultCode == RESULT_OK){
            serviceAndHotParkView.setJson(selfTimePark.isAgentPark);
            previewOrder();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back press does not finish the screen itself; the confirm dialog's listener handles the
        // choice.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show();
        dialog.showMessage("返回后信息无法保存，您要放弃预订吗");
        dialog.showButtons("暂不预订", "继续填订");
        dialog.listener = new OrderDialogListener(this, 1);
    }

    /**
     * Once the latest booking screen is gone, the static instance and every OrderCache field are
     * cleared, so the next booking screen starts from an empty cache.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each destroyed screen unregisters its time view and drops these view references, but
        // only the screen still held in instance clears the shared cache; an older screen
        // destroyed after a newer one opened leaves the cache intact.
        OrderDialogListener.getInstance().unregister(selfTimePark);
        selfTimePark = null;
        couponView = null;
        backTrackingView = null;
        if (instance != this) {
            return;
        }
        instance = null;
        OrderCache cache = OrderCache.getInstance();
        cache.terminals = null;
        cache.serviceList = null;
        cache.parkInfo = null;
        cache.hotParks = null;
        cache.coupons = null;
        cache.helpService = null;
        cache.services = null;
    }

    /**
     * Reads the price groups from the preview. Without a chosen car only the discount title and
     * total are shown, with both prices passed as 0; with a car, the after-discount total and
     * member discount are shown too. A preview lacking order_price leaves the bar unchanged, and a
     * null preview shows all zeros.
     */
    public final void showOrderPrice() {
        if (this.orderPreview != null) {
            JSONObject orderPrice = this.orderPreview.optJSONObject("order_price");
            JSONObject activityPrice = this.orderPreview.optJSONObject("activity_price");
            JSONObject discountPrice = this.orderPreview.optJSONObject("discount_price");
            if (orderPrice != null) {
                orderPrice.optInt("basic_total_price");
                discountedTotal = orderPrice.optInt("after_discount_total_price");
                orderPrice.optInt("order_last_total_price");
                orderPrice.optInt("coupon_price");
                memberDiscount = orderPrice.optInt("member_discount_price");
                discountTotal = 0;
                if (discountPrice != null) {
                    discountTotal = discountPrice.optInt("discount_total");
                    JSONArray discountInfo = discountPrice.optJSONArray("discount_info");
                    // Only the first discount_info entry's title is used; a missing or empty array
                    // gives an empty title.
                    discountTitle = discountInfo == null || discountInfo.length() == 0 ? "" : discountInfo.optJSONObject(0).optString("title");
                }
                if (activityPrice != null) {
                    activityPrice.optInt("base_activity", 0);
                    activityPrice.optInt("week_activity", 0);
                }
                // The preview also drives the park day display and the coupon view, together with
                // the current car and charge type.
                selfTimePark.setParkDay(this.orderPreview);
                couponView.setJson(this.orderPreview, carInfo, selfTimePark.chargeType);
                // 未选车辆时只显示优惠信息
                if (carInfo.optString("carnum").isEmpty()) {
                    costView.setMoney(discountTitle, discountTotal, 0, 0);
                    return;
                }
                costView.setMoney(discountTitle, discountTotal, discountedTotal, memberDiscount);
            }
            return;
        }
        costView.setMoney("", 0, 0, 0);
    }

    /**
     * Reuses the existing dialog or creates one, then attaches this activity each time it is
     * shown.
     */
    public final void showLoadingDialog(){
        if (this.loadingDialog != null) {
            this.loadingDialog.show();
            this.loadingDialog.attach(this);
        } else {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            loadingDialog.attach(this);
        }
    }

    /**
     * Validates inputs before submitting. With no phone on the chosen car, a dialog offers to add
     * a car and nothing is sent. Agent parking needs a flight number when parkInfo's business_id
     * is 1 and a return terminal is set, and a return terminal whenever a flight number is typed;
     * self parking with charge method before needs a pick time. Each failure toasts and returns.
     */
    public final void commitOrder(){
        if (carInfo.optString("ctel").isEmpty()){
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.showTitleAndMessage("添加车辆信息", "预订车位需要添加车辆信息，请先添加信息");
            dialog.showButtons("取消", "去添加");
            dialog.listener = new DialogActionListener(this);
        } else {
            if (selfTimePark.isAgentPark) {
                if (OrderCache.getInstance().parkInfo.optInt("business_id") == 1
                        && !selfTimePark.backTerminalId.equals("")
                        && backTrackingView.flyNumberEdit.getText().toString().equals("")) {
                    ToastUtil.showText(this, "请填写返程航班号");
                    return;
                } else if (selfTimePark.backTerminalId.equals("")
                        && !backTrackingView.flyNumberEdit.getText().toString().equals("")) {
                    ToastUtil.showText(this, "请选择返程航站楼");
                    return;
                }
            } else {
                if (selfTimePark.chargeMethod.equals("before") && selfTimePark.pickTime.equals("")) {
                    ToastUtil.showText(this, "请选择取车时间");
                    return;
                }
            }

            // Gender is read from prefs with default "1"; "1" maps to male and any other value to
            // female.
            String sex = (String) PrefsUtil.get(this, "csex", "1");
            String rawSex = sex.equals("1") ? "male" : "female";
            String path = "api/orderV2/order_tips";
            JsonParams request = new JsonParams(10, path, null);
            request.putString("contact_name", carInfo.optString("cname"));
            request.putString("contact_phone", carInfo.optString("ctel"));
            request.putString("car_license_no", carInfo.optString("carnum"));
            request.putString("contact_gender", rawSex);
            request.putString("plan_park_time", selfTimePark.parkTime);
            request.putString("plan_pick_time", selfTimePark.pickTime);
            request.putString("order_source", "user_android");
            request.putString("city_id", cityId);
            request.putString("park_id", selfTimePark.mapId);
            // The lot type is lower-cased here and in the coupon request, but sent unchanged in
            // the price preview.
            request.putString("park_lot_type", selfTimePark.parkType.toLowerCase());
            request.putString("client_id", UserPrefs.getInstance().getClientId(this));

            if (selfTimePark.isAgentPark) {
                request.putString("service_type", "help");
                request.putString("back_flight_no", backTrackingView.flyNumberEdit.getText().toString());
            } else {
                request.putString("service_type", "self");
            }

            request.putString("leave_terminal_id", selfTimePark.terminalId);
            request.putString("back_terminal_id", selfTimePark.backTerminalId);
            request.putString("business_id", businessId);

            request.putInt("park_day", parkDay);

            // discountedTotal changes only when a preview has order_price, so this is the amount
            // from the last such preview, or 0 before any.
            request.putInt("total_money", discountedTotal);
            request.putString("leave_passenger_number", "1");
            request.putString("coupon_code", couponView.couponCode);
            request.putString("single_coupon_code", couponView.singleCouponCode);
            request.putString("is_all", couponView.isAll);

            // The reply comes back to onResult as request code 10.
            ApiClient.getInstance().sendJson(request, this, this);
        }

    }

    /**
     * Hides the service and nearby park view when it would be empty, treating null cache lists as
     * empty. For agent parking only the service list counts and this branch never makes the view
     * visible; for self parking it is shown when either list has entries.
     */
    public final void setMap() {
        JSONArray more_service = OrderCache.getInstance().serviceList;
        if (more_service == null) {
            more_service = new JSONArray();
        }

        JSONArray hotParks = OrderCache.getInstance().hotParks;
        if (hotParks == null) {
            hotParks = new JSONArray();
        }

        if (selfTimePark.isAgentPark) {
            if (more_service.length() == 0) {
                serviceAndHotParkView.setVisibility(View.GONE);
            }
        } else {
            if (more_service.length() == 0 && hotParks.length() == 0) {
                serviceAndHotParkView.setVisibility(View.GONE);
            } else {
                serviceAndHotParkView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the server to price the current choices, answered as request code 8. Plate and phone
     * are sent only when the chosen car has a plate.
     */
    public final void previewOrder() {
        String path = "api/orderV2/preview_order";
        JsonParams request = new JsonParams(8, path, null);
        request.putString("plan_park_time", selfTimePark.parkTime);
        request.putString("plan_pick_time", selfTimePark.pickTime);
        request.putString("order_source", "user_android");
        if (!carInfo.optString("carnum").isEmpty()) {
            request.putString("car_license_no", carInfo.optString("carnum"));
            request.putString("contact_phone", carInfo.optString("ctel"));
        }
        request.putString("city_id", cityId);
        request.putString("park_id", selfTimePark.mapId);
        request.putString("leave_terminal_id", selfTimePark.terminalId);
        if (selfTimePark.isAgentPark) {
            request.putString("service_type", "help");
        } else {
            request.putString("service_type", "self");
        }
        request.putString("park_lot_type", selfTimePark.parkType);
        request.putString("coupon_code", couponView.couponCode);
        request.putString("single_coupon_code", couponView.singleCouponCode);
        request.putString("create_time", DateUtils.getCurrentTime());
        request.putString("is_coupon_able", selfTimePark.couponAble);
        request.putString("is_member_able", selfTimePark.memberAble);
        request.putString("charge_type", selfTimePark.chargeType);
        request.putString("order_version", "3.0");
        request.putString("charge_method", chargeMethod);
        request.putString("level_id", UserPrefs.getInstance().getLevelId(this));
        request.putString("client_id", UserPrefs.getInstance().getClientId(this));
        JSONArray chargeList = OrderCache.getInstance().serviceList;
        JSONArray selectedCharges = OrderCache.getInstance().services;
        // 已选服务，以 charge_id 为键
        JSONObject services = new JSONObject();
        // The service map and selectedChargeIds are rebuilt on every call. Checked serviceList
        // entries map their id to their selectOilType, the assisted service is added with an empty
        // value for agent parking, and checked entries of OrderCache.services are added with an
        // empty value; a repeated charge_id overwrites the earlier entry.
        this.selectedChargeIds = new StringBuffer();
        if (chargeList != null) {
            for (int i = 0; i < chargeList.length(); i++) {
                JSONObject charge = chargeList.optJSONObject(i);
                if (charge.optBoolean("isCheck")) {
                    try {
                        services.put(charge.optString("charge_id"), charge.optString("selectOilType"));
                        this.selectedChargeIds.append(charge.optString("charge_id")).append(",");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (selfTimePark.isAgentPark) {
            JSONObject singleService = OrderCache.getInstance().helpService;
            if (singleService != null) {
                try {
                    services.put(singleService.optString("charge_id"), "");
                    this.selectedChargeIds.append(singleService.optString("charge_id")).append(",");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Every entry of OrderCache.services adds its id to selectedChargeIds, checked or not,
        // while only checked ones enter the service map.
        if (selectedCharges != null) {
            for (int i = 0; i < selectedCharges.length(); i++) {
                if (selectedCharges.optJSONObject(i).optBoolean("isCheck")) {
                    try {
                        services.put(selectedCharges.optJSONObject(i).optString("charge_id"), "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                this.selectedChargeIds.append(selectedCharges.optJSONObject(i).optString("charge_id")).append(",");
            }
        }
        // Drops the trailing comma: "5,202,13," becomes "5,202,13", and an empty buffer stays
        // empty.
        if (this.selectedChargeIds.length() > 0) {
            this.selectedChargeIds.delete(this.selectedChargeIds.length() - 1, this.selectedChargeIds.length());
        }
        request.params.put("service", services);
        ApiClient.getInstance().sendJson(request, this, this);
    }


    @Override
    public void onClick(View v) {
        // Opens car management in selection mode with the current car id; the chosen car comes
        // back to onActivityResult under 10.
        if (v.getId() == R.id.carManagerView) {
            startActivityForResult(new Intent(this, CarManagementActivity.class)
                            .putExtra("isSelect", true).putExtra("carId", carInfo.optString("id")),
                    10);
        }

        // Opens the coupon screen with the current codes and park details; selectChargeId is the
        // string from the last previewOrder or requestCouponList, and the result returns under 11.
        if (v.getId() == R.id.viewCoupon) {
            Intent intent = new Intent(this, OrderCouponActivity.class);
            intent.putExtra("coupon_code", couponView.couponCode);
            intent.putExtra("single_coupon_code", couponView.singleCouponCode);
            if (selfTimePark.isAgentPark) {
                intent.putExtra("service_type", "help");
            } else {
                intent.putExtra("service_type", "self");
            }

            intent.putExtra("park_lot_type", selfTimePark.parkType);
            intent.putExtra("park_id", selfTimePark.mapId);
            intent.putExtra("city_id", cityId);
            intent.putExtra("couponTitle", couponView.couponTitle);
            intent.putExtra("isCheckSingleService", selfTimePark.hasCheckedItem);
            intent.putExtra("business_id", businessId);
            intent.putExtra("selectChargeId", selectedChargeIds.toString());
            startActivityForResult(intent, 11);
        }
    }

    /**
     * Callback from the latest requestParkService; when the park service reply arrives, its view
     * supplies the values for the coupon request. It stays set after use.
     */
    public ParkDataCallback pendingServiceCallback;

    /**
     * Stores the callback before sending, so the park service reply, request code 5, can chain on
     * to the coupon list.
     */
    public final void requestParkService(String map_id, String terminalId, ParkDataCallback parkDataCallback){
        pendingServiceCallback = parkDataCallback;
        String url = "api/parkV2/park_service";
        JsonParams request = new JsonParams(5, url);
        request.putString("park_id", map_id);
        request.putString("client_id", UserPrefs.getInstance().getClientId(this));
        request.putString("order_source", "user_android");
        request.putString("leave_terminal_id", terminalId);
        ApiClient.getInstance().sendJson(request, this, this);
    }

    /**
     * Requests coupons usable for the given park, answered as request code 7, which then triggers
     * a price preview. charge_id lists every id in OrderCache.services, checked or not, such as
     * "13,11" with the trailing comma dropped; service_id 1 is added only when a single service is
     * checked.
     */
    public final void requestCouponList(
            boolean isAgentPark, String parkType, String mapId, String city, boolean hasCheckedSingle){
        this.selectedChargeIds = new StringBuffer();
        JSONArray selectedCharges = OrderCache.getInstance().services;
        if (selectedCharges != null){
            for (int i = 0; i < selectedCharges.length(); i++){
                this.selectedChargeIds.append(selectedCharges.optJSONObject(i).optString("charge_id")).append(",");
            }
        }
        if (this.selectedChargeIds.length() > 0){
            this.selectedChargeIds.delete(this.selectedChargeIds.length()-1, this.selectedChargeIds.length());
        }

        String path = "api/coupon/get_coupon_list";
        JsonParams request = new JsonParams(7, path, null);
        request.putString("client_id", UserPrefs.getInstance().getClientId(this));
        request.putInt("status", 1);
        if (isAgentPark) {
            request.putString("service_type", "help");
        } else {
            request.putString("service_type", "self");
        }
        request.putString("park_lot_type", parkType.toLowerCase());
        request.putString("park_id", mapId);
        request.putString("city_id", city);
        request.putString("charge_id", selectedChargeIds.toString());
        request.putString("business_id", businessId);

        if (hasCheckedSingle) {
            request.putInt("service_id", 1);
        }
        ApiClient.getInstance().sendJson(request, this, this);
    }
}
