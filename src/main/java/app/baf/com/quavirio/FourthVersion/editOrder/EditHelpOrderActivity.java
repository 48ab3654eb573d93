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

import androidx.appcompat.app.i_2;
import androidx.appcompat.app.m0_2;

import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.carManagement.bean.CarManageBean;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bean.OrderParkService;
import app.baf.com.quavirio.control.UseCouponActivity;

import helper.FragmentHelper;
import compat.ColorResolver;

import http.ApiRequest;
import http.HttpClient;
import http.ResponseListener;

import ui.EditOrderCallback;
import ui.EditOrderViews;
import ui.ServiceItemListener;
import ui.ServiceListAdapter;

import client.ClientInfo;

import popup.DateTimePicker;
import popup.TerminalPopupWindow;

import setup.ActivitySetup;

import screen.ScreenUtil;

import dialog.LoadingDialog;

import java.util.ArrayList;

import util.CommonUtil;
import util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import orderinfo.OrderInfoBean;

import model.AirInfo;
import model.OrderDetail;

/**
 * Screen for editing an existing help order. Requests use codes 1 (order detail), 2 (park air
 * info), 4 (park services), 5 (preview) and 3 (submit edit), all answered in onResponse.
 */
public class EditHelpOrderActivity extends BaseActivity implements  ResponseListener,View.OnClickListener{

    public static final int DEFAULT_CODE = 0;

    public String orderId = "";
    public String couponCode = "";
    public String planParkTime = "";
    public String planPickTime = "";

    public CarManageBean carInfo = new CarManageBean();
    public String serviceFee = "";

    /**
     * Stays empty when the order's back_terminal_id is "0"; submit requires a flight number and a
     * terminal either both or neither.
     */
    public String backTerminalId = "";

    public EditOrderViews viewHolder;
    public AirInfo terminalHelper;
    public LoadingDialog loadingDialog;

    public OrderInfoBean orderData;
    public OrderParkService parkServiceList;
    /**
     * Built once here and filled in stages: order fields when response 2 arrives, coupon_code on
     * coupon results, and contact, car, remark and services on submit.
     */
    public ApiRequest editRequest;
    public DateTimePicker pickTimePicker;
    public DateTimePicker parkTimePicker;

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
        titleBarView2.setTitleOnClickListener(new i_2(7, EditHelpOrderActivity.this));

        // Sizes the top spacer to the status bar height. The cast throws unless topView's parent
        // is a RelativeLayout.
        View topView = findViewById(R.id.topView);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(EditHelpOrderActivity.this);
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
        layoutParams.height = statusBarHeight;
        topView.setLayoutParams(layoutParams);

        loadingDialog = new LoadingDialog(this, 1);
        ActivitySetup.apply(this);

        orderId = getIntent().getStringExtra("orderID");

        String version = getIntent().getStringExtra("version");

        editRequest = new ApiRequest(3, 1, "api/orderV2/edit");
        orderData = new OrderInfoBean();
        parkServiceList = new OrderParkService();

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
        this.terminalHelper = new AirInfo(3);
        parkTimePicker = new DateTimePicker(EditHelpOrderActivity.this);
        pickTimePicker = new DateTimePicker(EditHelpOrderActivity.this);

        // Request code 1; its response must be parsed before requests 2 and 4, which read parkId
        // and clientId from it.
        ApiRequest orderDetail = FragmentHelper.createRequest(loadingDialog, 1, 0, "api/orderV2/detail");
        orderDetail.addParam("order_id", orderId);
        HttpClient.getInstance().get(orderDetail, this);
        ((TextView) viewHolder.backTerminalText).setOnClickListener(this);
        ((LinearLayout) viewHolder.parkLayout).setOnClickListener(this);
        ((LinearLayout) viewHolder.pickLayout).setOnClickListener(this);
        ((Button) viewHolder.submitButton).setOnClickListener(this);
        ((RelativeLayout) viewHolder.couponLayout).setOnClickListener(this);
        ((RelativeLayout) viewHolder.haveNameLayout).setOnClickListener(this);
    }


    @Override
    public final void onResponse(int requestCode, int status, JSONObject jsonObject) {
        // Any response, success or failure, ends the loading state.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (status == 200) {
            // orderData is parsed here first because requests 2 and 4 and every later step read
            // orderData.detail and orderData.park.
            if (requestCode == 1) {
                // order detail
                orderData.parse(jsonObject);
                //  park
                ApiRequest parkApi = FragmentHelper.createRequest(loadingDialog, 2, DEFAULT_CODE, "api/parkV2/air_info");
                parkApi.addParam("park_id", orderData.detail.parkId);
                HttpClient.getInstance().get(parkApi, EditHelpOrderActivity.this);
                //  service
                ApiRequest serviceApi = FragmentHelper.createRequest(loadingDialog, 4, DEFAULT_CODE, "api/parkV2/park_service");
                serviceApi.addParam("park_id", orderData.detail.parkId);
                serviceApi.addParam("client_id", orderData.detail.clientId);
                serviceApi.addParam("order_source", "user_android");
                HttpClient.getInstance().get(serviceApi, EditHelpOrderActivity.this);

                // Base park price, used by refreshServiceList as the first half of the price line.
                serviceFee = orderData.park.price;

                // "0" means the order has no return terminal, so backTerminalId stays empty.
                if (!orderData.detail.backTerminalId.equals("0")) {
                    backTerminalId = orderData.detail.backTerminalId;
                }
            }
            if (requestCode == 2) {
                // park detail
                terminalHelper.parse(jsonObject);
                OrderDetail orDetail = orderData.detail;
                // For pick_appoint orders the actual park time is shown and sent as
                // actual_park_time; otherwise the planned time is sent as plan_park_time.
                if (orDetail.status.equals("pick_appoint")) {
                    try {
                        ((TextView) viewHolder.parkTimeText).setText(CommonUtil.formatDate(orDetail.actualParkTime));
                        ((TextView) viewHolder.parkLabelText).setText(CommonUtil.formatDay(orDetail.actualParkTime) + "/停车");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    editRequest.putParam("actual_park_time", orDetail.actualParkTime);
                } else {
                    try {
                        ((TextView) viewHolder.parkTimeText).setText(CommonUtil.formatDate(orDetail.planParkTime));
                        ((TextView) viewHolder.parkLabelText).setText(CommonUtil.formatDay(orDetail.planParkTime) + "/停车");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    editRequest.putParam("plan_park_time", orDetail.planParkTime);
                }
                ((TextView) viewHolder.goTerminalText).setText(orDetail.leaveTerminalName);
                ((TextView) viewHolder.parkNameText).setText(orderData.park.name);

                if (!orDetail.remark.isEmpty()) {
                    ((EditText) viewHolder.remarkInput).setText(orDetail.remark);
                }
                // The server may send the literal text "null" for a missing terminal name; it is
                // shown as blank.
                String remark = orDetail.backTerminalName;
                if (remark.equals("null")) {
                    remark = "";
                }

                // A pick time containing "0000-00-00" means none was chosen, so a placeholder is
                // shown and submit stays blocked until one is picked.
                if (orDetail.planPickTime.contains("0000-00-00")) {
                    ((TextView) viewHolder.pickTimeText).setText("取车时间");

                    ((TextView) viewHolder.pickLabelText).setText("请选择");
                } else {
                    try {
                        ((TextView) viewHolder.pickTimeText).setText(CommonUtil.formatDate(orDetail.planPickTime));
                        ((TextView) viewHolder.pickLabelText).setText(CommonUtil.formatDay(orDetail.planPickTime) + "/取车");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ((TextView) viewHolder.backTerminalText).setText(remark);

                ((EditText) viewHolder.backFlightInput).setText(orDetail.backFlightNo);

                // Kept in fields for submit validation and for the preview request.
                planPickTime = orderData.detail.planPickTime;
                planParkTime = orderData.detail.planParkTime;
                // edit
                String clientId = ClientInfo.getInstance().getClientId(EditHelpOrderActivity.this);
                editRequest.putParam("leave_passenger_number", orDetail.passengerNumber);
                editRequest.putParam("order_id", orDetail.orderId);
                editRequest.putParam("leave_terminal_id", orDetail.leaveTerminalId);
                editRequest.putParam("plan_pick_time", orDetail.planPickTime);
                editRequest.putParam("back_terminal_id", orDetail.backTerminalId);
                editRequest.putParam("back_flight_no", orDetail.backFlightNo);
                editRequest.putParam("park_id", orderData.park.id);
                editRequest.putParam("contact_phone", orDetail.contactPhone);
                editRequest.putParam("order_source", orDetail.orderSource);
                editRequest.putParam("client_id", clientId);
                editRequest.putParam("is_coupon_able", orderData.detail.couponAble);
                editRequest.putParam("is_member_able", orderData.detail.memberAble);
                editRequest.putParam("charge_type", orderData.detail.chargeType);
                editRequest.putParam("order_version", orderData.detail.orderVersion);
                // Only the first coupon_code discount is used. Its amount is in cents and
                // integer-divided, so "1550" shows as ¥15.
                for (int j = 0; j < orderData.discounts.size(); j++) {
                    if (orderData.discounts.get(j).type.equals("coupon_code")) {
                        this.couponCode = orderData.discounts.get(j).code;
                        editRequest.putParam("coupon_code", orderData.discounts.get(j).code);
                        int p = Integer.parseInt(orderData.discounts.get(j).amount) / 100;
                        ((TextView) viewHolder.couponText).setText(orderData.discounts.get(j).name + "-\u00a5" + p);
                        ((TextView) viewHolder.couponText).setTextColor(ColorResolver.getColor(EditHelpOrderActivity.this, R.color.color_text_blank));
                        break;
                    }
                }

                contactName = orDetail.contactName;
                contactPhone = orDetail.contactPhone;
                carLicenseNo = orDetail.carLicenseNo;
                carColor = orDetail.carColor;
                carBrand = orDetail.carBrand;
                carType = orDetail.carType;

                ((TextView) viewHolder.nameText).setText(orDetail.contactName + "  " + orDetail.contactPhone + "  " + orDetail.carLicenseNo);
            }
            if (requestCode == 4) {
                //  modify service list
                parkServiceList.parse(jsonObject, true);

                // gg counts the park services that match a service already on the order.
                int gg = 0;
                for (int i = 0; i < parkServiceList.services.size(); i++) {
                    String id1 = parkServiceList.services.get(i).id;
                    for (int j = 0; j < orderData.orderServices.size(); j++) {
                        String id2 = orderData.orderServices.get(j).serviceId;
                        String fee = orderData.orderServices.get(j).fee;
                        String limitAry = orderData.orderServices.get(j).limit;
                        if (id1.equals(id2)) {
                            parkServiceList.services.get(i).selected = true;
                            parkServiceList.services.get(i).fee = fee;
                            parkServiceList.services.get(i).limit = limitAry;
                            gg++;
                        }
                    }

                    refreshServiceList();
                }
                // Each service with id "3" takes one off the count, so the extra services row is
                // shown only when another service is selected. Example: order holds services 3 and
                // 5, gg = 2 - 1 = 1, row visible; order holds only 3, gg = 0, row hidden.
                for (int i = 0; i < parkServiceList.services.size(); i++) {
                    if (parkServiceList.services.get(i).id.equals("3")) {
                        gg--;
                    }
                }
                if (gg <= 0) {
                    ((LinearLayout) viewHolder.otherLayout).setVisibility(View.GONE);
                } else {
                    ((LinearLayout) viewHolder.otherLayout).setVisibility(View.VISIBLE);
                }

                // Preview runs after the order's services are merged in, so their fees are
                // included.
                requestPreview();
            }
            if (requestCode == 3) {
                // edit response
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("messasge");
                // The body code decides success here; the HTTP status was already checked above.
                if (code == 200) {
                    OrderResult2 orderResult2 = new OrderResult2();
                    Intent intent = new Intent(EditHelpOrderActivity.this, OrderResult2.class);
                    intent.putExtra("orderID", orderId); //订单id
                    intent.putExtra("version", orderData.detail.orderVersion);
                    this.startActivity(intent);
                    // Finishing keeps Back from returning to the edit form after the result screen
                    // opens.
                    finish();
                } else {
                    ToastUtil.show(EditHelpOrderActivity.this, msg);
                }
            }
            if (requestCode == 5) {
                // 预览订单
                int code = jsonObject.optInt("code");
                if (code == 200) {
                    JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                    JSONObject jsonObject2 = jsonObject1.optJSONObject("order_price");

                    int parkDay = jsonObject1.optInt("park_day");

                    // The park day count is shown only when the preview includes order_price.
                    if (jsonObject2 != null) {
                        ((TextView) viewHolder.parkDayText).setText(parkDay + "天");
                    }

                }
            }
        } else {
            // Any non-200 status, for any of the requests, shows the same network message.
            ToastUtil.show(EditHelpOrderActivity.this, "网络异常，请检查网络");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The service picker returns the full list with its selected flags, which replaces the
        // current one.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //获取用户选择的服务
            ArrayList<OrderParkService.MoreService> list = (ArrayList<OrderParkService.MoreService>) data.getSerializableExtra("service");
            parkServiceList.services = list;
            refreshServiceList();
        }


        //优惠券的选中
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // A missing flag counts as a chosen coupon.
                boolean ischeck = data.getBooleanExtra("ischeck", true);
                String couponCodeId;
                String couponName;
                if (ischeck) {
                    couponName = data.getStringExtra("name");
                    couponCodeId = data.getStringExtra("number");
                    couponCode = couponCodeId;
                    ((TextView) viewHolder.couponText).setText(couponName);
                    ((TextView) viewHolder.couponText).setTextColor(ColorResolver.getColor(EditHelpOrderActivity.this, R.color.color_text_blank));
                    editRequest.putParam("coupon_code", couponCode);
                } else {
                    couponCode = "";
                    editRequest.putParam("coupon_code", couponCode);
                    ((TextView) viewHolder.couponText).setText(couponCode);
                }
                requestPreview();
            } else {
                // Cancelling the coupon screen clears the coupon in both the edit request and the
                // preview.
                couponCode = "";
                //for edit
                editRequest.putParam("coupon_code", couponCode);
                ((TextView) viewHolder.couponText).setText(couponCode);
                requestPreview();
            }
        }

        // The car picker returns a CarManageBean; its contact and car fields are what submit
        // sends.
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
            TerminalPopupWindow popupWindow2 = new TerminalPopupWindow(
                    EditHelpOrderActivity.this, terminalHelper.getTerminals(), backTerminalId);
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
            pickTimePicker.setTitle("请选择取车时间");
            pickTimePicker.show(2, ((TextView) viewHolder.pickTimeText),
                    new m0_2(23, this));

            // Text longer than 8 characters holds a chosen "date time" value, so its date part
            // preselects the picker; the shorter placeholder is skipped.
            if (((TextView) viewHolder.pickTimeText).getText().toString().length() > 8) {
                String[] ary = ((TextView) viewHolder.pickTimeText).getText().toString().split(" ");
                pickTimePicker.setDate(ary[0]);
            }
        }
        if (v.getId() == R.id.viewPark) {
            //选停车时间
            if (orderData.detail.status.equals("park_appoint") || orderData.detail.status.equals("approve")) {
                parkTimePicker.setTitle("请选择停车时间");
                parkTimePicker.show(1, ((TextView) viewHolder.parkTimeText),
                        new EditOrderCallback(EditHelpOrderActivity.this));

                if (((TextView) viewHolder.parkTimeText).getText().toString().length() > 8) {
                    String[] ary = ((TextView) viewHolder.parkTimeText).getText().toString().split(" ");
                    parkTimePicker.setDate(ary[0]);
                }
            } else {
                ToastUtil.show(EditHelpOrderActivity.this, "已经停车不能修改");
            }
        }

        if (v.getId() == R.id.btn_submit) {
            //修改订单
            if (planPickTime.contains("0000-00-00")) {
                ToastUtil.show(EditHelpOrderActivity.this, "请选择取车时间");
            } else if (CommonUtil.toMillis(planPickTime) < CommonUtil.toMillis(CommonUtil.now())) {
                ToastUtil.show(EditHelpOrderActivity.this, "取车时间要大于当前时间");
            } else if (CommonUtil.toMillis(planPickTime) < CommonUtil.toMillis(planParkTime)) {
                ToastUtil.show(EditHelpOrderActivity.this, "取车时间要大于泊车时间");
            } else if (!backTerminalId.isEmpty()
                    && ((EditText) viewHolder.backFlightInput).getText().toString().isEmpty()) {
                ToastUtil.show(EditHelpOrderActivity.this, "请输入返程航班号");
            } else if (!((EditText) viewHolder.backFlightInput).getText().toString().isEmpty()
                    && backTerminalId.isEmpty()) {
                ToastUtil.show(EditHelpOrderActivity.this, "请选择航站楼");
            } else {

                editRequest.putParam("contact_name", contactName);

                editRequest.putParam("car_license_no", carLicenseNo);

                editRequest.putParam("back_flight_no", ((EditText) viewHolder.backFlightInput).getText().toString());
                editRequest.putParam("customer_remark", ((EditText) viewHolder.remarkInput).getText().toString());
                editRequest.putParam("contact_phone", contactPhone);

                editRequest.putParam("car_color", carColor);
                editRequest.putParam("car_brand", carBrand);
                editRequest.putParam("car_type", carType);

                // Selected services go as one JSON object mapping service id to fee, matching the
                // preview request.
                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < parkServiceList.services.size(); i++) {
                    OrderParkService.MoreService ms = parkServiceList.services.get(i);
                    if (ms.selected) {
                        try {
                            jsonObject.put(ms.id, ms.fee);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                editRequest.putJson(jsonObject);

                HttpClient.getInstance().post(editRequest, EditHelpOrderActivity.this);
            }
        }

        if (v.getId() == R.id.rl_coupon) {
            //优惠券
            Intent intent = new Intent(EditHelpOrderActivity.this, UseCouponActivity.class);
            intent.putExtra("orderID", orderId);
            intent.putExtra("couponCodeID", couponCode);
            intent.putExtra("park_lot_type", orderData.detail.parkLotType);
            intent.putExtra("service_type", orderData.detail.serviceType);
            startActivityForResult(intent, 2);
        }

        if (v.getId() == R.id.viewHaveName) {
            // Car and contact details can be changed only while the order is park_appoint.
            if (orderData.detail.status.equals("park_appoint")) {
                //车辆信息
                Intent intent = new Intent(EditHelpOrderActivity.this, CarManagementActivity.class);
                intent = intent.putExtra("isSelect", true).putExtra("carNumber", carLicenseNo);
                startActivityForResult(intent, 6);
            } else {
                ToastUtil.show(EditHelpOrderActivity.this, "停车后不能修改车辆信息");
            }
        }


    }

    /**
     * 刷新一下服务
     */
    public final void refreshServiceList() {
        // Rebuilds the list from selected services only; the fee of service "3" also sets the
        // price line.
        ArrayList<OrderParkService.MoreService> cl = new ArrayList<>();
        for (int i = 0; i < parkServiceList.services.size(); i++) {
            OrderParkService.MoreService ms = parkServiceList.services.get(i);
            if (ms.selected) {
                cl.add(ms);
            }
            // Price is in cents. With serviceFee "35" and price "2000" the line reads "35+20元代泊费".
            if (ms.id.equals("3")) {
                int p = Integer.parseInt(ms.price) / 100;
                ((TextView) viewHolder.priceText).setText(serviceFee + "+" + p + "元代泊费");
            }
        }
        ServiceListAdapter adapter = new ServiceListAdapter(EditHelpOrderActivity.this, cl);
        ((ListView) viewHolder.serviceListView).setAdapter(adapter);
        // Height is set after the adapter so it accounts for the new items.
        BaseActivity.setListViewHeight(((ListView) viewHolder.serviceListView));
        adapter.listener = new ServiceItemListener(EditHelpOrderActivity.this, cl, adapter);
    }

    //预览订单
    public final void requestPreview() {
        // Request code 5; it sends the current times, coupon and selected services, and the answer
        // updates only the park day count.
        ApiRequest previewApi = new ApiRequest(5, 1, "api/orderV2/preview_order");
        previewApi.putParam("contact_phone", contactPhone);
        previewApi.putParam("order_source", orderData.detail.orderSource);
        previewApi.putParam("car_license_no", carLicenseNo);
        previewApi.putParam("city_id", orderData.detail.cityId);
        previewApi.putParam("park_id", orderData.detail.parkId);
        previewApi.putParam("leave_terminal_id", orderData.detail.leaveTerminalId);
        previewApi.putParam("service_type", "help");
        previewApi.putParam("park_lot_type", orderData.detail.parkLotType);
        previewApi.putParam("coupon_code", couponCode);
        // The current time goes as create_time on every preview.
        previewApi.putParam("create_time", CommonUtil.now());
        previewApi.putParam("plan_park_time", planParkTime);
        previewApi.putParam("plan_pick_time", planPickTime);

        previewApi.putParam("is_coupon_able", orderData.detail.couponAble);
        previewApi.putParam("is_member_able", orderData.detail.memberAble);
        previewApi.putParam("charge_type", orderData.detail.chargeType);
        previewApi.putParam("order_version", orderData.detail.orderVersion);

        JSONObject jsonObject = new JSONObject();
        // Selected service fees go as id to fee, matching what submit sends.
        if (parkServiceList != null) {
            for (int i = 0; i < parkServiceList.services.size(); i++) {
                if (parkServiceList.services.get(i).selected) {
                    try {
                        jsonObject.put(parkServiceList.services.get(i).id, parkServiceList.services.get(i).fee);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            previewApi.putJson(jsonObject);
        }
        HttpClient.getInstance().post(previewApi, EditHelpOrderActivity.this);
    }
}
