/*
 * Loads an existing self-park order, shows its times, terminals, passenger count, contact and car,
 * coupon and extra services, lets the user change some of them and submits the edit. onCreate
 * sends the order detail request (id 1); its result in onResult fills the views, seeds the shared
 * editRequest body and then sends the air info (3) and park service (4) requests, which both need
 * the order's park id. The service result marks services already on the order and calls
 * refreshServiceList, which rebuilds the list and sends a price preview (5) whose result rewrites
 * the park duration text. Coupon and car screens report back through onActivityResult, and the
 * submit button checks the times before sending editRequest (2), whose success opens OrderResult2.
 */
package app.baf.com.quavirio.FourthVersion.editOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.SelfOrderPickTimeCallback;
import androidx.core.content.ContextCompat;

import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.carManagement.bean.CarManageBean;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bean.OrderParkService;
import app.baf.com.quavirio.control.UseCouponActivity;

import app.config.AnalyticsInitializer;
import app.dialog.LoadingDialog;
import app.model2.CategoryResponse;
import app.model2.MapInfo;
import app.model2.OrderDetail;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.order.ui.detail.OrderDetailResponse;
import app.popup.DateTimePickerPopup;
import app.popup.ItemListPopup;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.ToastUtil;
import app.util.UserPrefs;

import edit.CheckChangeListener;
import edit.PickerCallback;
import edit.ServiceAdapter;
import edit.ServiceCheckListener;
import edit.EditViews;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import helper.FragmentHelper;

public class EditSelfOrderActivity extends BaseActivity implements ApiCallback, View.OnClickListener {
    /**
     * Base for the activity request codes used in onActivityResult, and the zero that the park
     * hour and minute counts are compared against.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * Holds the terminal categories for the back terminal popup; onResult replaces it with a
     * freshly parsed object when response 3 arrives.
     */
    public CategoryResponse airInfo;
    /**
     * One body shared across the screen's life: onResult puts the order's fields, coupon results
     * put or clear coupon_code, and submit adds contact, car, remark and services before sending
     * it.
     */
    public JsonParams editRequest;
    /**
     * Set from the "orderID" extra in onCreate and sent as order_id in the detail request; it is
     * also passed on to the coupon and result screens.
     */
    public String orderId = "";
    public EditViews views;
    public OrderParkService parkServices;
    public OrderDetailResponse orderData;
    public LoadingDialog loadingDialog;
    public DateTimePickerPopup parkTimePicker;
    public DateTimePickerPopup pickTimePicker;
    /**
     * Current coupon code, read by requestPreview and passed to the coupon screen as its current
     * choice; an empty string means no coupon.
     */
    public String couponCode = "";
    /**
     * Copied from the loaded order in onResult; the submit checks compare planPickTime against
     * this, and requestPreview sends it.
     */
    public String planParkTime = "";
    public String planPickTime = "";
    /**
     * These six contact and car fields start from the loaded order, are replaced when a car is
     * picked (request 3), and are written into editRequest only on submit.
     */
    public String contactName;
    public String contactPhone;
    public String carLicenseNo;
    public String carColor;
    public String carBrand;
    public String carType;
    public CarManageBean selectedCar = new CarManageBean();
    /**
     * Passed to the terminal popup as its current selection.
     */
    public String backTerminalId = "";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_self_order2);
        AnalyticsInitializer.init(this);

        ((TitleBarView2) findViewById(R.id.title_bar)).setTitleOnClickListener( () -> {
            finish();
        });

        //获取状态栏高度
        int statusBarHeight = CommonUtil.getStatusBarHeightPx(this);
        View view = findViewById(R.id.topView);
        //动态修改高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Makes the top spacer exactly as tall as the status bar; the cast requires the spacer's
        // parent to be a RelativeLayout.
        layoutParams.height = statusBarHeight;
        view.setLayoutParams(layoutParams);

        loadingDialog = new LoadingDialog(this);

        orderId = getIntent().getStringExtra("orderID");
        String version = getIntent().getStringExtra("version");

        views = new EditViews();
        views.tvParkTime = findViewById(R.id.tv_park_time);
        views.tvPickTime = findViewById(R.id.tv_pick_time);
        views.tvGoTerminal = findViewById(R.id.tv_go_terminal);
        views.tvPark = findViewById(R.id.tv_park);
        views.tvBackTerminal = findViewById(R.id.tv_back_terminal);
        views.rgGroup = findViewById(R.id.rg_group);
        views.rb1 = findViewById(R.id.rb_1);
        views.rb2 = findViewById(R.id.rb_2);
        views.rb3 = findViewById(R.id.rb_3);
        views.rb4 = findViewById(R.id.rb_4);
        views.rb5 = findViewById(R.id.rb_5);
        views.rlCoupon = findViewById(R.id.rl_coupon);
        views.rlBackTerminal = findViewById(R.id.rl_back_terminal);
        RelativeLayout rlPark = findViewById(R.id.rl_park);
        RelativeLayout rlGoTerminal = findViewById(R.id.rl_go_terminal);
        views.lvServiceList = findViewById(R.id.lv_service_list);
        views.btnSubmit = findViewById(R.id.btn_submit);
        views.tvGoTerminalTitle = findViewById(R.id.tv_go_terminal_title);
        views.tvBackTerminalTitle = findViewById(R.id.tv_back_terminal_title);
        views.tvCoupon = findViewById(R.id.tv_coupon);
        views.tvParkDay = findViewById(R.id.tv_park_day);
        views.etEdit = findViewById(R.id.et_edit);
        views.tvName = findViewById(R.id.tvName);
        views.viewHaveName = findViewById(R.id.viewHaveName);
        views.viewOther = findViewById(R.id.viewOther);
        views.viewParkTime = findViewById(R.id.viewParkTime);
        views.viewPickTime = findViewById(R.id.viewPickTime);
        views.tvPark1 = findViewById(R.id.tvPark1);
        views.tvPick1 = findViewById(R.id.tvPick1);

        // Request id 2 is the one handled as the edit result in onResult. Body fields are
        // added to this one request over time: on load, on coupon changes and on submit.
        editRequest = new JsonParams(2, "api/orderV2/edit");
        orderData = new OrderDetailResponse();
        airInfo = new CategoryResponse();
        parkServices = new OrderParkService();
        parkTimePicker = new DateTimePickerPopup(this);
        pickTimePicker = new DateTimePickerPopup(this);

        // Only the detail request is sent here; the air info and park service requests wait for
        // its result because they need the park id.
        UrlRequest request = FragmentHelper.createRequest(loadingDialog, 1, 0, "api/orderV2/detail");
        request.addParam("order_id", orderId);
        ApiClient.getInstance().send(request, this, this);
        // Taken before response 1 arrives, so the listener holds whatever OrderDetail object
        // parkInfo refers to at this moment.
        OrderDetail detail = orderData.parkInfo;
        views.rgGroup.setOnCheckedChangeListener(new CheckChangeListener(this, detail));
        views.rlBackTerminal.setOnClickListener(this);
        views.viewPickTime.setOnClickListener(this);
        views.viewParkTime.setOnClickListener(this);
        views.btnSubmit.setOnClickListener(this);
        views.tvGoTerminal.setOnClickListener(this);
        views.tvPark.setOnClickListener(this);
        views.rlCoupon.setOnClickListener(this);
        views.viewHaveName.setOnClickListener(this);



    }

    @Override
    public final void onResult(int requestId, int statusCode, JSONObject response) {
        // The dialog is dismissed for every response, whichever request it answers.
        this.loadingDialog.dismiss();
        // Each branch below is keyed by request id; a non-200 status for any request only shows
        // the network error toast.
        if (statusCode == 200) {
            if (requestId == 1) {
                this.orderData.parseOrderDetail(response);
                OrderDetailResponse bean = this.orderData;
                OrderDetail orderDetail = bean.parkInfo;
                String parkId = orderDetail.parkId;
                UrlRequest request = FragmentHelper.createRequest(this.loadingDialog, 3, 0, "api/parkV2/air_info");
                request.addParam("park_id", parkId);
                ApiClient.getInstance().send(request, this, this);
                UrlRequest request2 = FragmentHelper.createRequest(this.loadingDialog, 4, 0, "api/parkV2/park_service");
                request2.addParam("park_id", parkId);
                request2.addParam("client_id", this.orderData.parkInfo.clientId);
                request2.addParam("order_source", "user_android");
                ApiClient.getInstance().send(request2, this, this);
                // In pick_appoint status the actual park time is shown and sent as
                // actual_park_time; otherwise the planned time is shown and sent as
                // plan_park_time. A date parse failure is printed and leaves the old text, but the
                // value is still put into the body.
                if (this.orderData.parkInfo.orderStatus.equals("pick_appoint")) {
                    try {
                        this.views.tvParkTime.setText(DateUtils.formatShortFromString(orderDetail.actualParkTime));
                        this.views.tvPark1.setText(DateUtils.getWeekdayFromString(orderDetail.actualParkTime) + "/" + "停车");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    this.editRequest.putString("actual_park_time", orderDetail.actualParkTime);
                } else {
                    try {
                        this.views.tvParkTime.setText(DateUtils.formatShortFromString(orderDetail.planParkTime));
                        this.views.tvPark1.setText(DateUtils.getWeekdayFromString(orderDetail.planParkTime) + "/" + "停车");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.editRequest.putString("plan_park_time", orderDetail.planParkTime);
                }
                this.views.tvGoTerminal.setText(orderDetail.leaveTerminalName);
                TextView textView = this.views.tvPark;
                MapInfo parkBean = bean.parkDetail;
                textView.setText(parkBean.title);
                // An all-zero date marks a pick time that was never set, so placeholder text is
                // shown instead of a formatted time.
                if (orderDetail.planPickTime.contains("0000-00-00")) {
                    this.views.tvPickTime.setText("取车时间");
                    this.views.tvPick1.setText("请选择");
                } else {
                    try {
                        this.views.tvPickTime.setText(DateUtils.formatShortFromString(orderDetail.planPickTime));
                        this.views.tvPick1.setText(DateUtils.getWeekdayFromString(orderDetail.planPickTime) + "/" + "取车");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An empty remark leaves the edit box as laid out.
                if (!orderDetail.customerRemark.isEmpty()) {
                    this.views.etEdit.setText(orderDetail.customerRemark);
                }

                String backTerminalName = orderDetail.backTerminalName;
                // The literal string "null" is treated the same as an empty name, leaving the back
                // terminal text unchanged.
                if (!backTerminalName.equals("null") && !backTerminalName.equals("")) {
                    this.views.tvBackTerminal.setText(backTerminalName);
                }

                this.contactName = orderDetail.contactName;
                this.contactPhone = orderDetail.contactPhone;
                this.carLicenseNo = orderDetail.carLicenseNo;
                this.carColor = orderDetail.carColor;
                this.carBrand = orderDetail.carBrandName;
                this.carType = orderDetail.carType;
                this.views.tvName.setText(orderDetail.contactName + "  " + orderDetail.contactPhone + "  " + orderDetail.carLicenseNo);
                this.planParkTime = orderDetail.planParkTime;
                this.planPickTime = orderDetail.planPickTime;
                // From here the body gets every field the edit needs, so a later submit only has
                // to add contact, car, remark and services.
                this.editRequest.putString("leave_passenger_number", orderDetail.leavePassengerNumber);
                // The client id sent with the edit comes from UserPrefs.getClientId. The park
                // service request instead uses the order's own clientId.
                UserPrefs.getInstance().getClass();
                String clientId = UserPrefs.getInstance().getClientId(this);
                this.editRequest.putString("order_id", orderDetail.orderId);
                this.editRequest.putString("leave_terminal_id", orderDetail.leaveTerminalId);
                this.editRequest.putString("plan_pick_time", orderDetail.planPickTime);
                this.editRequest.putString("back_terminal_id", orderDetail.backTerminalId);
                this.editRequest.putString("park_id", parkBean.mapId);
                this.editRequest.putString("city_id", parkBean.city);
                this.editRequest.putString("contact_phone", orderDetail.contactPhone);
                this.editRequest.putString("order_source", orderDetail.orderSource);
                this.editRequest.putString("client_id", clientId);
                this.editRequest.putString("is_coupon_able", this.orderData.parkInfo.isCouponAble);
                this.editRequest.putString("is_member_able", this.orderData.parkInfo.isMemberAble);
                this.editRequest.putString("charge_type", this.orderData.parkInfo.chargeType);
                this.editRequest.putString("order_version", this.orderData.parkInfo.orderVersion);
                // Values "1" to "5" check the matching radio button, which also fires the group
                // listener set in onCreate; any other value leaves the buttons as laid out.
                if (orderDetail.leavePassengerNumber.equals("1")) {
                    this.views.rb1.setChecked(true);
                }
                if (orderDetail.leavePassengerNumber.equals("2")) {
                    this.views.rb2.setChecked(true);
                }
                if (orderDetail.leavePassengerNumber.equals("3")) {
                    this.views.rb3.setChecked(true);
                }
                if (orderDetail.leavePassengerNumber.equals("4")) {
                    this.views.rb4.setChecked(true);
                }
                if (orderDetail.leavePassengerNumber.equals("5")) {
                    this.views.rb5.setChecked(true);
                }
                // Only the first payment item paid by coupon code is used; the break stops the
                // search there. If none matches, couponCode stays empty.
                for (int i = 0; i < this.orderData.paymentItems.size(); i++) {
                    if (this.orderData.paymentItems.get(i).payMethod.equals("coupon_code")) {
                        this.couponCode = this.orderData.paymentItems.get(i).code;
                        this.editRequest.putString("coupon_code", this.orderData.paymentItems.get(i).code);
                        // The amount is in cents. For example, "1550" is shown as -¥15.5.
                        String price = new BigDecimal(this.orderData.paymentItems.get(i).payAmount).movePointLeft(2).stripTrailingZeros().toPlainString();
                        this.views.tvCoupon.setText(this.orderData.paymentItems.get(i).codeName + "-¥" + price);
                        TextView textViewCoupon = this.views.tvCoupon;
                        int color = R.color.color_text_blank;
                        textViewCoupon.setTextColor(ContextCompat.getColor(this, color));

                        break;
                    }
                }
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_coupon);
                // The coupon row is shown only for order versions "2.0" and "3.0".
                if (this.orderData.parkInfo.orderVersion.equals("2.0") || this.orderData.parkInfo.orderVersion.equals("3.0")) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
                // TIME charging shows only the non-zero parts, for example day "1", hour 3 and
                // minute 0 give "1天3小时". Other charge types show the day count alone, even when it
                // is "0".
                if (this.orderData.parkInfo.chargeType.equals("TIME")) {
                    StringBuffer stringBuffer = new StringBuffer();
                    if (!this.orderData.priceSummary.parkDay.equals("0")) {
                        stringBuffer.append(this.orderData.priceSummary.parkDay);
                        stringBuffer.append("天");
                    }
                    int hours = this.orderData.priceSummary.parkHour;
                    int zero = DEFAULT_INT;
                    if (hours != zero) {
                        stringBuffer.append(this.orderData.priceSummary.parkHour);
                        stringBuffer.append("小时");
                    }
                    if (this.orderData.priceSummary.parkMinute != zero) {
                        stringBuffer.append(this.orderData.priceSummary.parkMinute);
                        stringBuffer.append("分");
                    }
                    this.views.tvParkDay.setText(stringBuffer.toString());
                } else {
                    this.views.tvParkDay.setText(this.orderData.priceSummary.parkDay + "天");
                }
                // Business id "2" uses station labels for both rows; any other id uses terminal
                // labels.
                String goTerminalTitle = orderDetail.businessId.equals("2") ? "出发场站" : "出发航站楼";
                this.views.tvGoTerminalTitle.setText(goTerminalTitle);
                String backTerminalTitle = orderDetail.businessId.equals("2") ? "返程场站" : "返程航站楼";
                this.views.tvBackTerminalTitle.setText(backTerminalTitle);
            }
            // A new object replaces the old one before parsing, so the popup never sees a mix of
            // two responses.
            if (requestId == 3) {
                CategoryResponse airInfo = new CategoryResponse();
                this.airInfo = airInfo;
                airInfo.parseJson(response);
            }
            if (requestId == 4) {
                this.parkServices.parseResponse(response, false);
                // Each service whose chargeId matches an item already on the order is marked
                // selected and gets that item's remark as its note and its charge type as extra;
                // matchedCount counts these matches.
                int matchedCount = 0;
                for (int i = 0; i < this.parkServices.moreServices.size(); i++) {
                    String serviceKey = this.parkServices.moreServices.get(i).chargeId;
                    for (int j = 0; j < this.orderData.singleItems.size(); j++) {
                        String itemKey = this.orderData.singleItems.get(j).chargeid;
                        String itemValue = this.orderData.singleItems.get(j).remark;
                        String itemExtraInfo = this.orderData.singleItems.get(j).chargetype;
                        if (serviceKey.equals(itemKey)) {
                            this.parkServices.moreServices.get(i).selected = true;
                            this.parkServices.moreServices.get(i).note = itemValue;
                            this.parkServices.moreServices.get(i).extra = itemExtraInfo;
                            matchedCount++;
                        }
                    }
                    // This runs once for each service in the list, so each pass rebuilds the
                    // adapter and sends another preview request (5). When the list is empty it
                    // never runs.
                    refreshServiceList();
                }
                // The extra services section stays visible only when at least one service on the
                // order matched.
                if (matchedCount <= 0) {
                    this.views.viewOther.setVisibility(View.GONE);
                } else {
                    this.views.viewOther.setVisibility(View.VISIBLE);
                }
            }
            if (requestId == 2) {
                // The HTTP status was already 200; the body's own code decides between success and
                // showing the server's message.
                int code = response.optInt("code");
                String message = response.optString("message");
                if (code == 200) {
                    // On success the result screen gets the order id and version, and this screen
                    // closes.
                    Intent intent = new Intent(this, OrderResult2.class);
                    intent.putExtra("orderID", this.orderId);
                    intent.putExtra("version", this.orderData.parkInfo.orderVersion);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showText(this, message);
                }
            }
            // The preview updates the duration only when the body code is 200 and data holds an
            // order_price object. TIME charging joins the non-zero parts, for example 0 days, 5
            // hours and 30 minutes give "5小时30分钟".
            if (requestId == 5 && response.optInt("code") == 200) {
                JSONObject data = response.optJSONObject("data");
                if (data.optJSONObject("order_price") != null) {
                    int parkDay = data.optInt("park_day");
                    int parkHour = data.optInt("park_hour");
                    int parkMinute = data.optInt("park_minute");
                    if (this.orderData.parkInfo.chargeType.equals("TIME")) {
                        StringBuffer stringBuffer2 = new StringBuffer();
                        if (parkDay != DEFAULT_INT) {
                            stringBuffer2.append(parkDay);
                            stringBuffer2.append("天");
                        }
                        if (parkHour != DEFAULT_INT) {
                            stringBuffer2.append(parkHour);
                            stringBuffer2.append("小时");
                        }
                        if (parkMinute != DEFAULT_INT) {
                            stringBuffer2.append(parkMinute);
                            stringBuffer2.append("分钟");
                        }
                        this.views.tvParkDay.setText(stringBuffer2.toString());
                    } else {
                        this.views.tvParkDay.setText(parkDay + "天");
                    }
                }
            }
        } else {
            ToastUtil.showText(this, "网络异常，请检查网络");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // DEFAULT_INT + 1 and DEFAULT_INT + 2 are request codes. The coupon screen is started with
        // a literal 2, so changing DEFAULT_INT would stop coupon results from matching here.
        if (requestCode == DEFAULT_INT + 1 && resultCode == RESULT_OK) {
            // The returned list replaces the whole service list, including each service's selected
            // flag, before the shown list and the preview are rebuilt.
            this.parkServices.moreServices = (ArrayList) intent.getSerializableExtra("service");
            refreshServiceList();
        }
        if (requestCode == DEFAULT_INT + 2) {
            if (resultCode == RESULT_OK) {
                // A missing "ischeck" extra counts as true, so an OK result without it still
                // applies the returned coupon.
                if (intent.getBooleanExtra("ischeck", true)) {
                    String stringExtra = intent.getStringExtra("name");
                    this.couponCode = intent.getStringExtra("number");
                    this.views.tvCoupon.setText(stringExtra);
                    TextView textViewCoupon = this.views.tvCoupon;
                    int color = R.color.color_text_blank;
                    textViewCoupon.setTextColor(ContextCompat.getColor(this, color));
                    this.editRequest.putString("coupon_code", this.couponCode);
                } else {
                    // When the coupon is unchecked or the screen is cancelled, the code is cleared
                    // in the field, the view and the body; every coupon result ends with a new
                    // preview.
                    this.editRequest.putString("coupon_code", "");
                    this.views.tvCoupon.setText("");
                    this.couponCode = "";
                }
                requestPreview();
            } else {
                this.editRequest.putString("coupon_code", "");
                this.views.tvCoupon.setText("");
                this.couponCode = "";
                requestPreview();
            }
        }
        // A null intent or a missing "carManager" extra leaves the current contact and car
        // unchanged. editRequest is not touched here; submit copies the new values.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            if (intent != null) {
                CarManageBean manageBean = intent.getParcelableExtra("carManager");
                if (manageBean != null) {
                    this.selectedCar = manageBean;
                    this.views.tvName.setText(this.selectedCar.contactName + "  " + this.selectedCar.contactPhone + "  " + this.selectedCar.carLicenseNo);
                    this.contactName = this.selectedCar.contactName;
                    this.contactPhone = this.selectedCar.contactPhone;
                    this.carLicenseNo = this.selectedCar.carLicenseNo;
                    this.carColor = this.selectedCar.carColor;
                    this.carBrand = this.selectedCar.carBrand;
                    this.carType = this.selectedCar.carType;
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // One handler serves every view registered in onCreate; the id checks below each stand
        // alone, and only one can match a given view.
        int viewId = view.getId();
        int rlBackTerminalId = R.id.rl_back_terminal;

        if (viewId == rlBackTerminalId) {
            // Terminals come from the air info response (3). Until that arrives, airInfo is the
            // empty CategoryResponse created in onCreate.
            ItemListPopup terminalPopup = new ItemListPopup(this, this.airInfo.getCategories(), this.backTerminalId);


            // A new popup is built on each tap, using the categories that airInfo holds at that
            // moment.
            terminalPopup.listener = new PickerCallback(this);
            TextView rl_back_terminal = views.tvBackTerminal;

            if (!terminalPopup.isShowing()) {
                terminalPopup.showAtLocation(rl_back_terminal, Gravity.BOTTOM, 0, 0);
            } else {
                terminalPopup.dismiss();
            }
        }
        if (view.getId() == R.id.viewPickTime) {
            this.pickTimePicker.setDateText("请选择取车时间");
            // The picked time goes to the callback together with the pick time text view.
            this.pickTimePicker.show(2, this.views.tvPickTime, new SelfOrderPickTimeCallback(24, this));
            // The placeholder "取车时间" is too short to pass this check, so a date is preselected
            // only once a real time is shown. The text before the first space is the date handed
            // to the picker.
            if (this.views.tvPickTime.getText().toString().length() > 8) {
                String[] split = this.views.tvPickTime.getText().toString().split(" ");
                this.pickTimePicker.selectDate(split[0]);
            }
        }
        if (view.getId() == R.id.viewParkTime) {
            OrderDetail orderDetail = this.orderData.parkInfo;
            // The park time can be changed only while the order is in park_appoint or approve
            // status; any other status gets the toast.
            if (!orderDetail.orderStatus.equals("park_appoint") && !orderDetail.orderStatus.equals("approve")) {
                ToastUtil.showText(this, "已经停车不能修改");
            } else {
                this.parkTimePicker.setDateText("请选择停车时间");
                this.parkTimePicker.show(1, this.views.tvParkTime, new PickerCallback(this));
                if (this.views.tvParkTime.getText().toString().length() > 8) {
                    this.parkTimePicker.selectDate(this.views.tvParkTime.getText().toString().split(" ")[0]);
                }
            }
        }
        if (view.getId() == R.id.btn_submit) {
            // The checks run in order: an unset pick time, a pick time before now, then a pick
            // time before the park time. Only when all pass is the body completed and sent.
            if (this.planPickTime.contains("0000-00-00")) {
                ToastUtil.showText(this, "请选择取车时间");
            } else if (DateUtils.parseToMillis(this.planPickTime) < DateUtils.parseToMillis(DateUtils.getCurrentDateTime())) {
                ToastUtil.showText(this, "取车时间要大于当前时间");
            } else if (DateUtils.parseToMillis(this.planPickTime) < DateUtils.parseToMillis(this.planParkTime)) {
                ToastUtil.showText(this, "取车时间要大于泊车时间");
            } else {
                this.editRequest.putString("contact_name", this.contactName);
                this.editRequest.putString("car_license_no", this.carLicenseNo);
                this.editRequest.putString("contact_phone", this.contactPhone);
                this.editRequest.putString("customer_remark", this.views.etEdit.getText().toString());
                this.editRequest.putString("car_color", this.carColor);
                this.editRequest.putString("car_brand", this.carBrand);
                this.editRequest.putString("car_type", this.carType);
                // Selected services become an object that maps each chargeId to its note, the same
                // shape requestPreview sends.
                JSONObject jSONObject = new JSONObject();
                for (int i = 0; i < this.parkServices.moreServices.size(); i++) {
                    OrderParkService.MoreService moreService = this.parkServices.moreServices.get(i);
                    if (moreService.selected) {
                        try {
                            jSONObject.put(moreService.chargeId, moreService.note);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                this.editRequest.putJson("service", jSONObject);
                // The result comes back to onResult as request 2.
                ApiClient.getInstance().sendJson(this.editRequest, this, this);
            }
        }
        // These two rows only explain that the departure terminal and the car park cannot be
        // changed.
        if (view.getId() == R.id.tv_go_terminal) {
            ToastUtil.showText(this, "出发航站楼不能修改");
        }
        if (view.getId() == R.id.tv_park) {
            ToastUtil.showText(this, "停车场不能修改");
        }
        if (view.getId() == R.id.rl_coupon) {
            Intent intent = new Intent(this, UseCouponActivity.class);
            intent.putExtra("orderID", this.orderId);
            intent.putExtra("couponCodeID", this.couponCode);
            intent.putExtra("park_lot_type", this.orderData.parkInfo.parkLotType);
            intent.putExtra("service_type", this.orderData.parkInfo.serviceType);
            // Request code 2 is what onActivityResult matches as the coupon result.
            startActivityForResult(intent, 2);
        }
        if (view.getId() == R.id.viewHaveName) {
            // The car and contact can be changed only in park_appoint status; the current plate is
            // passed so the picker can mark it.
            if (this.orderData.parkInfo.orderStatus.equals("park_appoint")) {
                startActivityForResult(new Intent(this, CarManagementActivity.class).putExtra("isSelect", true).putExtra("carNumber", this.carLicenseNo), 3);
            } else {
                ToastUtil.showText(this, "停车后不能修改车辆信息");
            }
        }
    }

    /**
     * Shows only the selected services: it builds their list, gives it a new adapter, sets the
     * list height to fit its rows and then asks for a new price preview. The check listener gets
     * the same list and adapter.
     */
    public final void refreshServiceList() {
        ArrayList<OrderParkService.MoreService> arrayList = new ArrayList<>();
        for (int i = 0; i < this.parkServices.moreServices.size(); i++) {
            OrderParkService.MoreService moreService = this.parkServices.moreServices.get(i);
            if (moreService.selected) {
                arrayList.add(moreService);
            }
        }
        ServiceAdapter serviceAdapter = new ServiceAdapter(this, arrayList);
        this.views.lvServiceList.setAdapter(serviceAdapter);
        BaseActivity.setListViewHeight(this.views.lvServiceList);
        serviceAdapter.listener = new ServiceCheckListener(this, arrayList, serviceAdapter);
        requestPreview();
    }

    /**
     * Each call builds a new request (id 5) from the current state, so unlike editRequest nothing
     * carries over between previews. create_time is the current time, and the result updates the
     * duration text in onResult.
     */
    public final void requestPreview() {
        JsonParams request = new JsonParams(5, "api/orderV2/preview_order");
        request.putString("contact_phone", this.contactPhone);
        request.putString("order_source", this.orderData.parkInfo.orderSource);
        request.putString("car_license_no", this.carLicenseNo);
        request.putString("city_id", this.orderData.parkInfo.cityId);
        request.putString("park_id", this.orderData.parkInfo.parkId);
        request.putString("leave_terminal_id", this.orderData.parkInfo.leaveTerminalId);
        request.putString("service_type", "self");
        request.putString("park_lot_type", this.orderData.parkInfo.parkLotType);
        request.putString("coupon_code", this.couponCode);
        request.putString("create_time", DateUtils.getCurrentDateTime());
        request.putString("plan_park_time", this.planParkTime);
        request.putString("plan_pick_time", this.planPickTime);
        request.putString("is_coupon_able", this.orderData.parkInfo.isCouponAble);
        request.putString("is_member_able", this.orderData.parkInfo.isMemberAble);
        request.putString("charge_type", this.orderData.parkInfo.chargeType);
        request.putString("order_version", this.orderData.parkInfo.orderVersion);
        JSONObject jSONObject = new JSONObject();
        // Only services marked selected go into the object, keyed by chargeId with their note as
        // the value.
        if (this.parkServices != null) {
            for (int i = 0; i < this.parkServices.moreServices.size(); i++) {
                if (this.parkServices.moreServices.get(i).selected) {
                    try {
                        jSONObject.put(this.parkServices.moreServices.get(i).chargeId, this.parkServices.moreServices.get(i).note);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            request.putJson("service", jSONObject);
        }
        ApiClient.getInstance().sendJson(request, this, this);
    }

}
