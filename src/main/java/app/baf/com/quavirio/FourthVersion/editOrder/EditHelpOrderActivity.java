/*
 * Loads an existing help order, lets the user change times, return terminal and flight, coupon,
 * car and contact, extra services and remark, and sends the edit. onCreate sends the order detail
 * request (1); its answer stores orderData and sends the park air info (2) and park service (4)
 * requests. Request 2 fills the screen and the shared editRequest; request 4 marks the services
 * already on the order and sends a price preview (5). Clicks open pickers and the coupon and car
 * screens, whose results come back through onActivityResult and update couponCode, the contact and
 * car fields and editRequest. Submit checks the times and the flight/terminal pair, then sends
 * editRequest (3); on success it opens the result screen.
 */
package app.baf.com.quavirio.FourthVersion.editOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.FinishOnBackListener;
import androidx.appcompat.app.HelpOrderPickTimeCallback;
import androidx.core.content.ContextCompat;

import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.carManagement.bean.CarManageBean;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bean.OrderParkService;
import app.baf.com.quavirio.control.UseCouponActivity;

import helper.FragmentHelper;

import app.dialog.LoadingDialog;
import app.model2.CategoryResponse;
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

import ui.EditOrderCallback;
import ui.EditOrderViews;
import ui.ServiceItemListener;
import ui.ServiceListAdapter;

import app.config.AnalyticsInitializer;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Screen for editing an existing help order. Requests use codes 1 (order detail), 2 (park air
 * info), 4 (park services), 5 (preview) and 3 (submit edit), all answered in onResult.
 */
public class EditHelpOrderActivity extends BaseActivity implements  ApiCallback,View.OnClickListener{

    /**
     * Passed to FragmentHelper.createRequest as the number after the request code for requests 2
     * and 4; request 1 passes a literal 0 in that place.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Read from the "orderID" intent extra. It is sent with the detail request and handed on to
     * the coupon and result screens.
     */
    public String orderId = "";
    /**
     * Coupon currently applied to the order. It is set from the order's coupon_code payment, set
     * from the coupon screen, or cleared to empty, and it is sent with every preview and to the
     * coupon screen.
     */
    public String couponCode = "";
    /**
     * Set from the order detail in request 1. Submit compares it with the pick time, and the
     * preview sends it.
     */
    public String planParkTime = "";
    /**
     * Set from the order detail in request 1. Submit rejects a value containing "0000-00-00", a
     * value before now, or a value before planParkTime.
     */
    public String planPickTime = "";

    /**
     * Replaced by the car chosen on the car management screen (result 6). Its fields are then
     * copied into the contact and car strings below.
     */
    public CarManageBean carInfo = new CarManageBean();
    /**
     * The park price from the order detail. refreshServiceList shows it as the first part of the
     * price text.
     */
    public String serviceFee = "";

    /**
     * Stays empty when the order's return terminal id is "0". Submit requires a return flight
     * number exactly when this is non-empty, and the terminal popup preselects it.
     */
    public String backTerminalId = "";

    /**
     * Holds the screen's views under general types, so every use casts them to their concrete
     * widget class.
     */
    public EditOrderViews viewHolder;
    /**
     * Parsed from the air info answer (2); it supplies the terminal list for the return terminal
     * popup.
     */
    public CategoryResponse terminalHelper;
    public LoadingDialog loadingDialog;

    public OrderDetailResponse orderData;
    public OrderParkService parkServiceList;
    /**
     * Body of the edit request (code 3). It is filled over several steps: the air info answer,
     * coupon results and finally submit.
     */
    public JsonParams editRequest;
    public DateTimePickerPopup pickTimePicker;
    public DateTimePickerPopup parkTimePicker;

    /**
     * Contact and car strings come from the order detail in answer 2 and are replaced by a car
     * chosen in result 6. Submit sends all of them; the preview sends the phone and licence
     * number.
     */
    public String contactName;
    public String contactPhone;
    public String carLicenseNo;
    public String carColor;
    public String carBrand;
    public String carType;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_help_order);

        TitleBarView2 titleBarView2 = findViewById(R.id.title_bar);
        titleBarView2.setTitleOnClickListener(new FinishOnBackListener(7, EditHelpOrderActivity.this));

        // Sizes the top spacer to the status bar height so the content starts below it. The cast
        // requires topView's layout params to be RelativeLayout params, or it throws
        // ClassCastException.
        View topView = findViewById(R.id.topView);
        int statusBarHeight = CommonUtil.getStatusBarHeightPx(EditHelpOrderActivity.this);
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
        layoutParams.height = statusBarHeight;
        topView.setLayoutParams(layoutParams);

        loadingDialog = new LoadingDialog(this);
        AnalyticsInitializer.init(this);

        orderId = getIntent().getStringExtra("orderID");

        String version = getIntent().getStringExtra("version");

        // Created before any answer arrives, because request 2 and the coupon results write into
        // it before submit sends it.
        editRequest = new JsonParams(3, "api/orderV2/edit");
        orderData = new OrderDetailResponse();
        parkServiceList = new OrderParkService();

        // The views are gathered into a local holder, which is then stored in the field further
        // down.
        EditOrderViews viewHolder = new EditOrderViews();
        viewHolder.backFlightInput = findViewById(R.id.et_back_flynum);
        viewHolder.parkTimeText = findViewById(R.id.tv_park_time);
        viewHolder.goTerminalText = findViewById(R.id.tv_go_germinal);
        viewHolder.parkNameText = findViewById(R.id.tv_park);
        viewHolder.pickTimeText = findViewById(R.id.tv_pick_time);
        viewHolder.backTerminalText = findViewById(R.id.tv_backTerminal);
        viewHolder.serviceListView = findViewById(R.id.lv_list);
        viewHolder.submitButton = findViewById(R.id.btn_submit);
        // 卡券
        viewHolder.couponLayout = findViewById(R.id.rl_coupon);
        viewHolder.couponText = findViewById(R.id.tv_coupon);
        viewHolder.parkDayText = findViewById(R.id.tv_park_day);
        // 备注
        viewHolder.remarkInput = findViewById(R.id.et_edit);
        viewHolder.priceText = findViewById(R.id.tv_price);

        viewHolder.nameText = findViewById(R.id.tvName);
        viewHolder.haveNameLayout = findViewById(R.id.viewHaveName);
        viewHolder.otherLayout = findViewById(R.id.viewOther);
        viewHolder.pickLayout = findViewById(R.id.viewPick);
        viewHolder.parkLayout = findViewById(R.id.viewPark);

        viewHolder.pickLabelText = findViewById(R.id.tvPick1);
        viewHolder.parkLabelText = findViewById(R.id.tvPark1);

        this.viewHolder = viewHolder;
        this.terminalHelper = new CategoryResponse();
        parkTimePicker = new DateTimePickerPopup(EditHelpOrderActivity.this);
        pickTimePicker = new DateTimePickerPopup(EditHelpOrderActivity.this);

        // Request code 1. Its answer in onResult parses orderData and sends requests 2 and 4,
        // which both need the park id.
        UrlRequest orderDetail = FragmentHelper.createRequest(loadingDialog, 1, 0, "api/orderV2/detail");
        orderDetail.addParam("order_id", orderId);
        ApiClient.getInstance().execute(orderDetail, this);
        ((TextView) viewHolder.backTerminalText).setOnClickListener(this);
        ((LinearLayout) viewHolder.parkLayout).setOnClickListener(this);
        ((LinearLayout) viewHolder.pickLayout).setOnClickListener(this);
        ((Button) viewHolder.submitButton).setOnClickListener(this);
        ((RelativeLayout) viewHolder.couponLayout).setOnClickListener(this);
        ((RelativeLayout) viewHolder.haveNameLayout).setOnClickListener(this);
    }


    @Override
    public final void onResult(int requestCode, int status, JSONObject jsonObject) {
        // Every answer closes the loading dialog, whatever its code or status.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Any status other than 200 only shows a network error toast, so the dependent requests
        // for that step are never sent.
        if (status == 200) {
            // orderData is parsed here first because requests 2 and 4 and every later step read
            // orderData.parkInfo and orderData.parkDetail.
            if (requestCode == 1) {
                // order detail
                orderData.parseOrderDetail(jsonObject);
                //  park
                UrlRequest parkApi = FragmentHelper.createRequest(loadingDialog, 2, DEFAULT_CODE, "api/parkV2/air_info");
                parkApi.addParam("park_id", orderData.parkInfo.parkId);
                ApiClient.getInstance().execute(parkApi, EditHelpOrderActivity.this);
                //  service
                UrlRequest serviceApi = FragmentHelper.createRequest(loadingDialog, 4, DEFAULT_CODE, "api/parkV2/park_service");
                serviceApi.addParam("park_id", orderData.parkInfo.parkId);
                serviceApi.addParam("client_id", orderData.parkInfo.clientId);
                serviceApi.addParam("order_source", "user_android");
                ApiClient.getInstance().execute(serviceApi, EditHelpOrderActivity.this);

                // Kept in fields for submit validation and for the preview request, which the
                // park service answer (4) sends and which may come before the air info (2).
                planPickTime = orderData.parkInfo.planPickTime;
                planParkTime = orderData.parkInfo.planParkTime;

                serviceFee = orderData.parkDetail.price;

                // A return terminal id of "0" means the order has none, so backTerminalId stays
                // empty and submit then rejects a typed flight number.
                if (!orderData.parkInfo.backTerminalId.equals("0")) {
                    backTerminalId = orderData.parkInfo.backTerminalId;
                }
            }
            if (requestCode == 2) {
                // park detail
                terminalHelper.parseJson(jsonObject);
                OrderDetail orDetail = orderData.parkInfo;
                // Once the car is parked and a pick-up is booked ("pick_appoint"), the actual park
                // time is shown and sent as actual_park_time. Otherwise the planned time is shown
                // and sent as plan_park_time.
                if (orDetail.orderStatus.equals("pick_appoint")) {
                    // A date that fails to format only prints a stack trace, so the label keeps
                    // its layout text.
                    try {
                        ((TextView) viewHolder.parkTimeText).setText(DateUtils.formatShortFromString(orDetail.actualParkTime));
                        ((TextView) viewHolder.parkLabelText).setText(DateUtils.getWeekdayFromString(orDetail.actualParkTime) + "/停车");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    editRequest.putString("actual_park_time", orDetail.actualParkTime);
                } else {
                    try {
                        ((TextView) viewHolder.parkTimeText).setText(DateUtils.formatShortFromString(orDetail.planParkTime));
                        ((TextView) viewHolder.parkLabelText).setText(DateUtils.getWeekdayFromString(orDetail.planParkTime) + "/停车");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    editRequest.putString("plan_park_time", orDetail.planParkTime);
                }
                ((TextView) viewHolder.goTerminalText).setText(orDetail.leaveTerminalName);
                ((TextView) viewHolder.parkNameText).setText(orderData.parkDetail.title);

                if (!orDetail.customerRemark.isEmpty()) {
                    ((EditText) viewHolder.remarkInput).setText(orDetail.customerRemark);
                }
                String backTerminalName = orDetail.backTerminalName;
                // The server can send the literal text "null" for a missing terminal name; it is
                // shown as blank.
                if (backTerminalName.equals("null")) {
                    backTerminalName = "";
                }

                // An all-zero date means no pick time has been chosen. The placeholder texts are
                // shown instead, and submit refuses the order until a time is picked.
                if (orDetail.planPickTime.contains("0000-00-00")) {
                    ((TextView) viewHolder.pickTimeText).setText("取车时间");

                    ((TextView) viewHolder.pickLabelText).setText("请选择");
                } else {
                    try {
                        ((TextView) viewHolder.pickTimeText).setText(DateUtils.formatShortFromString(orDetail.planPickTime));
                        ((TextView) viewHolder.pickLabelText).setText(DateUtils.getWeekdayFromString(orDetail.planPickTime) + "/取车");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ((TextView) viewHolder.backTerminalText).setText(backTerminalName);

                ((EditText) viewHolder.backFlightInput).setText(orDetail.backFlightNo);

                // edit
                String clientId = UserPrefs.getInstance().getClientId(EditHelpOrderActivity.this);
                // Fields the user cannot change here are copied from the order, so the edit sends
                // them back unchanged. Submit later overwrites the contact, car, flight and remark
                // fields.
                editRequest.putString("leave_passenger_number", orDetail.leavePassengerNumber);
                editRequest.putString("order_id", orDetail.orderId);
                editRequest.putString("leave_terminal_id", orDetail.leaveTerminalId);
                editRequest.putString("plan_pick_time", orDetail.planPickTime);
                editRequest.putString("back_terminal_id", orDetail.backTerminalId);
                editRequest.putString("back_flight_no", orDetail.backFlightNo);
                // The edit sends parkDetail.mapId as park_id, while requests 2 and 4 send
                // parkInfo.parkId.
                editRequest.putString("park_id", orderData.parkDetail.mapId);
                editRequest.putString("contact_phone", orDetail.contactPhone);
                editRequest.putString("order_source", orDetail.orderSource);
                editRequest.putString("client_id", clientId);
                editRequest.putString("is_coupon_able", orderData.parkInfo.isCouponAble);
                editRequest.putString("is_member_able", orderData.parkInfo.isMemberAble);
                editRequest.putString("charge_type", orderData.parkInfo.chargeType);
                editRequest.putString("order_version", orderData.parkInfo.orderVersion);
                // Only the first coupon_code discount is used. Its amount is in cents, so "1550"
                // shows as ¥15.5.
                for (int j = 0; j < orderData.paymentItems.size(); j++) {
                    if (orderData.paymentItems.get(j).payMethod.equals("coupon_code")) {
                        this.couponCode = orderData.paymentItems.get(j).code;
                        editRequest.putString("coupon_code", orderData.paymentItems.get(j).code);
                        String couponAmount = new BigDecimal(orderData.paymentItems.get(j).payAmount).movePointLeft(2).stripTrailingZeros().toPlainString();
                        ((TextView) viewHolder.couponText).setText(orderData.paymentItems.get(j).codeName + "-\u00a5" + couponAmount);
                        ((TextView) viewHolder.couponText).setTextColor(ContextCompat.getColor(EditHelpOrderActivity.this, R.color.color_text_blank));
                        break;
                    }
                }

                // Kept so that submit and the preview send these values when the user does not
                // pick another car.
                contactName = orDetail.contactName;
                contactPhone = orDetail.contactPhone;
                carLicenseNo = orDetail.carLicenseNo;
                carColor = orDetail.carColor;
                carBrand = orDetail.carBrandName;
                carType = orDetail.carType;

                ((TextView) viewHolder.nameText).setText(orDetail.contactName + "  " + orDetail.contactPhone + "  " + orDetail.carLicenseNo);
            }
            if (requestCode == 4) {
                //  modify service list
                parkServiceList.parseResponse(jsonObject, true);

                // matchedCount counts the park services that match a service already on the order.
                int matchedCount = 0;
                // Each park service is compared with every single item on the order. If the order
                // lists the same charge id twice, that service is counted twice.
                for (int i = 0; i < parkServiceList.moreServices.size(); i++) {
                    String id1 = parkServiceList.moreServices.get(i).chargeId;
                    for (int j = 0; j < orderData.singleItems.size(); j++) {
                        String id2 = orderData.singleItems.get(j).chargeid;
                        String remark = orderData.singleItems.get(j).remark;
                        String chargeType = orderData.singleItems.get(j).chargetype;
                        if (id1.equals(id2)) {
                            parkServiceList.moreServices.get(i).selected = true;
                            parkServiceList.moreServices.get(i).note = remark;
                            parkServiceList.moreServices.get(i).extra = chargeType;
                            matchedCount++;
                        }
                    }

                    // The list is rebuilt once per park service inside the outer loop. The last
                    // pass shows all the marks.
                    refreshServiceList();
                }
                // Each service with id "3" takes one off the count, so the extra services row is
                // shown only when another service is selected. Example: order holds services 3 and
                // 5, matchedCount = 2 - 1 = 1, row visible; order holds only 3, matchedCount = 0, row hidden.
                for (int i = 0; i < parkServiceList.moreServices.size(); i++) {
                    if (parkServiceList.moreServices.get(i).chargeId.equals("3")) {
                        matchedCount--;
                    }
                }
                // When this count is zero or below, the extra services row is hidden.
                if (matchedCount <= 0) {
                    ((LinearLayout) viewHolder.otherLayout).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) viewHolder.otherLayout).setVisibility(View.VISIBLE);
                }

                // The preview is sent after the marks are set, so it prices the services already
                // on the order.
                requestPreview();
            }
            // Success is judged by the "code" field in the body, not by the HTTP status. On 200
            // the result screen opens with the order id and version and this screen closes;
            // otherwise the server message is shown as a toast.
            if (requestCode == 3) {
                // edit response
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("message");
                if (code == 200) {
                    OrderResult2 orderResult2 = new OrderResult2();
                    Intent intent = new Intent(EditHelpOrderActivity.this, OrderResult2.class);
                    intent.putExtra("orderID", orderId); //订单id
                    intent.putExtra("version", orderData.parkInfo.orderVersion);
                    this.startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showText(EditHelpOrderActivity.this, msg);
                }
            }
            // The park day count is shown only when the body's code is 200 and data holds an
            // order_price object.
            if (requestCode == 5) {
                // 预览订单
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    JSONObject jsonObject2 = jsonObject1.optJSONObject("order_price");

                    int parkDay = jsonObject1.optInt("park_day");

                    if (jsonObject2 != null) {
                        ((TextView) viewHolder.parkDayText).setText(parkDay + "天");
                    }

                }
            }
        } else {
            ToastUtil.showText(EditHelpOrderActivity.this, "网络异常，请检查网络");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //获取用户选择的服务
            ArrayList<OrderParkService.MoreService> list = (ArrayList<OrderParkService.MoreService>) data.getSerializableExtra("service");
            parkServiceList.moreServices = list;
            refreshServiceList();
        }


        //优惠券的选中
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // When the extra is missing, ischeck defaults to true, which counts as a coupon
                // being chosen.
                boolean ischeck = data.getBooleanExtra("ischeck", true);
                String couponCodeId;
                String couponName;
                if (ischeck) {
                    couponName = data.getStringExtra("name");
                    couponCodeId = data.getStringExtra("number");
                    couponCode = couponCodeId;
                    ((TextView) viewHolder.couponText).setText(couponName);
                    ((TextView) viewHolder.couponText).setTextColor(ContextCompat.getColor(EditHelpOrderActivity.this, R.color.color_text_blank));
                    editRequest.putString("coupon_code", couponCode);
                } else {
                    couponCode = "";
                    editRequest.putString("coupon_code", couponCode);
                    ((TextView) viewHolder.couponText).setText(couponCode);
                }
                requestPreview();
            } else {
                couponCode = "";
                //for edit
                editRequest.putString("coupon_code", couponCode);
                ((TextView) viewHolder.couponText).setText(couponCode);
                requestPreview();
            }
        }

        // A missing intent or missing "carManager" extra leaves the current car and contact
        // untouched.
        if (requestCode == 6 && resultCode == RESULT_OK) {
            if (data != null) {
                CarManageBean carInfo1 = data.getParcelableExtra("carManager");
                if (carInfo1 != null) {
                    this.carInfo = carInfo1;
                    ((TextView) viewHolder.nameText).setText(carInfo.contactName + "  " + carInfo.contactPhone + "  " + carInfo.carLicenseNo);

                    contactName = carInfo.contactName;
                    contactPhone = carInfo.contactPhone;
                    carLicenseNo = carInfo.carLicenseNo;
                    carColor = carInfo.carColor;
                    carBrand = carInfo.carBrand;
                    carType = carInfo.carType;
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_backTerminal) {
            //选择航站楼
            ItemListPopup popupWindow2 = new ItemListPopup(
                    EditHelpOrderActivity.this, terminalHelper.getCategories(), backTerminalId);
            popupWindow2.listener = new EditOrderCallback(EditHelpOrderActivity.this);
            TextView popupView = ((TextView) viewHolder.backTerminalText);
            if (!popupWindow2.isShowing()) {
                popupWindow2.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
            } else {
                popupWindow2.dismiss();
            }
        }
        if (v.getId() == R.id.viewPick) {
            //选取车时间
            pickTimePicker.setDateText("请选择取车时间");
            pickTimePicker.show(2, ((TextView) viewHolder.pickTimeText),
                    new HelpOrderPickTimeCallback(23, this));

            // Only text longer than 8 characters is taken as a date and time. Its part before the
            // first space is preselected in the picker. The 4-character placeholder shown when no
            // pick time is set is skipped.
            if (((TextView) viewHolder.pickTimeText).getText().toString().length() > 8) {
                String[] ary = ((TextView) viewHolder.pickTimeText).getText().toString().split(" ");
                pickTimePicker.selectDate(ary[0]);
            }
        }
        if (v.getId() == R.id.viewPark) {
            //选停车时间
            if (orderData.parkInfo.orderStatus.equals("park_appoint") || orderData.parkInfo.orderStatus.equals("approve")) {
                parkTimePicker.setDateText("请选择停车时间");
                parkTimePicker.show(1, ((TextView) viewHolder.parkTimeText),
                        new EditOrderCallback(EditHelpOrderActivity.this));

                if (((TextView) viewHolder.parkTimeText).getText().toString().length() > 8) {
                    String[] ary = ((TextView) viewHolder.parkTimeText).getText().toString().split(" ");
                    parkTimePicker.selectDate(ary[0]);
                }
            } else {
                ToastUtil.showText(EditHelpOrderActivity.this, "已经停车不能修改");
            }
        }

        // The checks run in order, and the first failing one shows its toast: pick time chosen,
        // pick time after now, pick time after park time, then return flight and terminal both
        // given or both empty.
        if (v.getId() == R.id.btn_submit) {
            //修改订单
            if (planPickTime.contains("0000-00-00")) {
                ToastUtil.showText(EditHelpOrderActivity.this, "请选择取车时间");
            } else if (DateUtils.parseToMillis(planPickTime) < DateUtils.parseToMillis(DateUtils.getCurrentDateTime())) {
                ToastUtil.showText(EditHelpOrderActivity.this, "取车时间要大于当前时间");
            } else if (DateUtils.parseToMillis(planPickTime) < DateUtils.parseToMillis(planParkTime)) {
                ToastUtil.showText(EditHelpOrderActivity.this, "取车时间要大于泊车时间");
            } else if (!backTerminalId.isEmpty()
                    && ((EditText) viewHolder.backFlightInput).getText().toString().isEmpty()) {
                ToastUtil.showText(EditHelpOrderActivity.this, "请输入返程航班号");
            } else if (!((EditText) viewHolder.backFlightInput).getText().toString().isEmpty()
                    && backTerminalId.isEmpty()) {
                ToastUtil.showText(EditHelpOrderActivity.this, "请选择航站楼");
            } else {

                editRequest.putString("contact_name", contactName);

                editRequest.putString("car_license_no", carLicenseNo);

                editRequest.putString("back_flight_no", ((EditText) viewHolder.backFlightInput).getText().toString());
                editRequest.putString("customer_remark", ((EditText) viewHolder.remarkInput).getText().toString());
                editRequest.putString("contact_phone", contactPhone);

                editRequest.putString("car_color", carColor);
                editRequest.putString("car_brand", carBrand);
                editRequest.putString("car_type", carType);

                // Selected services go into a JSON object keyed by charge id, with each service's
                // note as the value. Example: services 3 and 5 become {"3": note3, "5": note5}.
                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < parkServiceList.moreServices.size(); i++) {
                    OrderParkService.MoreService ms = parkServiceList.moreServices.get(i);
                    if (ms.selected) {
                        try {
                            jsonObject.put(ms.chargeId, ms.note);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                editRequest.putJson("service", jsonObject);

                // Sent with request code 3; the answer arrives in onResult.
                ApiClient.getInstance().executeJson(editRequest, EditHelpOrderActivity.this);
            }
        }

        // Opens the coupon screen for result 2 and passes the current coupon so it can be
        // preselected.
        if (v.getId() == R.id.rl_coupon) {
            //优惠券
            Intent intent = new Intent(EditHelpOrderActivity.this, UseCouponActivity.class);
            intent.putExtra("orderID", orderId);
            intent.putExtra("couponCodeID", couponCode);
            intent.putExtra("park_lot_type", orderData.parkInfo.parkLotType);
            intent.putExtra("service_type", orderData.parkInfo.serviceType);
            startActivityForResult(intent, 2);
        }

        // The car and contact can be changed only while the order is "park_appoint"; the chosen
        // car comes back as result 6.
        if (v.getId() == R.id.viewHaveName) {
            if (orderData.parkInfo.orderStatus.equals("park_appoint")) {
                //车辆信息
                Intent intent = new Intent(EditHelpOrderActivity.this, CarManagementActivity.class);
                intent = intent.putExtra("isSelect", true).putExtra("carNumber", carLicenseNo);
                startActivityForResult(intent, 6);
            } else {
                ToastUtil.showText(EditHelpOrderActivity.this, "停车后不能修改车辆信息");
            }
        }


    }

    /**
     * 刷新一下服务
     */
    public final void refreshServiceList() {
        // Rebuilds the service list from the selected services only. For service "3", it also
        // writes the price line from strikePrice.
        ArrayList<OrderParkService.MoreService> selectedServices = new ArrayList<>();
        for (int i = 0; i < parkServiceList.moreServices.size(); i++) {
            OrderParkService.MoreService ms = parkServiceList.moreServices.get(i);
            if (ms.selected) {
                selectedServices.add(ms);
            }
            if (ms.chargeId.equals("3")) {
                // strikePrice is in cents and the division drops the remainder, so "2550" shows as
                // 25. A non-integer string throws NumberFormatException.
                int pickupFee = Integer.parseInt(ms.strikePrice) / 100;
                ((TextView) viewHolder.priceText).setText(serviceFee + "+" + pickupFee + "元代泊费");
            }
        }
        // A new adapter and listener are built on every call. The listener gets the same list and
        // adapter, so its changes act on what is shown.
        ServiceListAdapter adapter = new ServiceListAdapter(EditHelpOrderActivity.this, selectedServices);
        ((ListView) viewHolder.serviceListView).setAdapter(adapter);
        // Runs after setAdapter so the list height is measured with the new rows.
        BaseActivity.setListViewHeight(((ListView) viewHolder.serviceListView));
        adapter.listener = new ServiceItemListener(EditHelpOrderActivity.this, selectedServices, adapter);
    }

    //预览订单
    public final void requestPreview() {
        // Request code 5. onResult reads park_day from its answer. Planned times, coupon and
        // selected services are sent so the preview matches the current edits.
        JsonParams previewApi = new JsonParams(5, "api/orderV2/preview_order");
        previewApi.putString("contact_phone", contactPhone);
        previewApi.putString("order_source", orderData.parkInfo.orderSource);
        previewApi.putString("car_license_no", carLicenseNo);
        previewApi.putString("city_id", orderData.parkInfo.cityId);
        previewApi.putString("park_id", orderData.parkInfo.parkId);
        previewApi.putString("leave_terminal_id", orderData.parkInfo.leaveTerminalId);
        previewApi.putString("service_type", "help");
        previewApi.putString("park_lot_type", orderData.parkInfo.parkLotType);
        previewApi.putString("coupon_code", couponCode);
        // create_time is the current moment, not the order's creation time.
        previewApi.putString("create_time", DateUtils.getCurrentDateTime());
        previewApi.putString("plan_park_time", planParkTime);
        previewApi.putString("plan_pick_time", planPickTime);

        previewApi.putString("is_coupon_able", orderData.parkInfo.isCouponAble);
        previewApi.putString("is_member_able", orderData.parkInfo.isMemberAble);
        previewApi.putString("charge_type", orderData.parkInfo.chargeType);
        previewApi.putString("order_version", orderData.parkInfo.orderVersion);

        JSONObject jsonObject = new JSONObject();
        if (parkServiceList != null) {
            for (int i = 0; i < parkServiceList.moreServices.size(); i++) {
                if (parkServiceList.moreServices.get(i).selected) {
                    try {
                        jsonObject.put(parkServiceList.moreServices.get(i).chargeId, parkServiceList.moreServices.get(i).note);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Uses the same charge id to note mapping as submit.
            previewApi.putJson("service", jsonObject);
        }
        ApiClient.getInstance().executeJson(previewApi, EditHelpOrderActivity.this);
    }
}
