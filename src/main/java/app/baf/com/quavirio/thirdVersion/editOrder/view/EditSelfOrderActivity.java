/*
 * Lets a user edit an existing self-park reservation. It loads the order, fills the form and lets
 * the user change parts of it. After most changes it asks the server for a price preview, and on
 * submit it sends the edit. Every request uses this activity as its callback, and onResult
 * branches on the request id: 1 is the order detail, 3 the terminal list, 4 the park services, 5
 * the preview and 2 the edit itself. The detail reply drives the rest, because fillOrderInfo
 * starts the terminal and service loads and the service reply leads to the first preview.
 * editRequest is one shared parameter set: fillOrderInfo seeds it, and the pickers, the coupon
 * result and submit put values into it again before it is sent.
 */
package app.baf.com.quavirio.thirdVersion.editOrder.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.carManagement.bean.CarManageBean;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bean.OrderParkService;
import app.baf.com.quavirio.control.UseCouponActivity;
import app.baf.com.quavirio.thirdVersion.result.OrderResult2;
import app.baf.com.quavirio.weiget.TitleBarView;

import app.config.AnalyticsInitializer;
import app.model2.CategoryResponse;
import app.model2.MapInfo;
import app.model2.OrderDetail;
import app.dialog.MessageDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.popup.DateTimePickerPopup;
import app.popup.ItemListPopup;
import app.order.service.adapter.MoreServiceAdapter;
import app.order.ui.detail.OrderDetailResponse;
import app.util.DateUtils;
import app.util.StatusBarStyle;
import app.util.ToastUtil;
import app.util.UserPrefs;
import ui.editorder.views.EditSelfOrderViews;

import com.bigkoo.svprogresshud.SVProgressHUD;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约订单-编辑
 */
public class EditSelfOrderActivity extends BaseActivity implements ApiCallback, View.OnClickListener {

    /**
     * Both come from the launching intent in onCreate. version is compared with "2.0" and "3.0" to
     * choose between the plain and V2 endpoints for the detail, terminal and service loads.
     * Preview and edit always use V2 paths.
     */
    public String orderId = "";
    public String version = "";

    public EditSelfOrderViews views;
    public SVProgressHUD progressHud;
    /**
     * Built once in onCreate with request id 2, so its reply lands in the submit branch of
     * onResult. fillOrderInfo seeds it, and later steps put the same keys again with the user's
     * choices.
     */
    public JsonParams editRequest;
    /**
     * Created empty in onCreate and replaced by a freshly parsed object on each request-3 reply.
     * pickReturnTerminal lists its categories.
     */
    public CategoryResponse airInfo;
    public OrderDetailResponse orderData;
    /**
     * One object for the whole screen. The selected flag on each of its services decides which
     * services the preview and the edit carry.
     */
    public OrderParkService parkService;
    /**
     * Two separate pickers, so the park-time and pick-time popups each keep their own state.
     */
    public DateTimePickerPopup parkTimePicker;
    public DateTimePickerPopup pickTimePicker;

    /**
     * Starts empty and is set from the order's coupon payment item or from the coupon screen. The
     * preview sends it, the coupon screen receives it, and it is kept in step with coupon_code in
     * editRequest.
     */
    public String couponCode = "";
    /**
     * Copied from the loaded order, then replaced by the pickers. The preview sends them and
     * submitOrderEdit checks them. A pick time containing "0000-00-00" counts as not chosen.
     */
    public String planParkTime = "";
    public String planPickTime = "";
    /**
     * Filled from the order and possibly replaced by a car selection. These values are written
     * into editRequest only at submit time.
     */
    public String contactName;
    public String contactPhone;
    public String carLicenseNo;
    /**
     * Starts as an empty bean. Its id is sent as the carId extra when the car screen opens.
     */
    public CarManageBean selectedCar = new CarManageBean();

    /**
     * Starts empty and is not taken from the loaded order. It is set only when a terminal is
     * picked in the popup, and it is handed to the next popup.
     */
    public String returnTerminalId = "";

    /**
     * Called right after fillOrderInfo on the detail reply. Business id "2" switches both captions
     * to station wording; any other id keeps the terminal wording.
     */
    public final void updateTerminalLabels() {
        OrderDetail info = orderData.getParkInfo();

        // 出发航站楼说成出发场站
        String leaveLabel = info.getBusinessId().equals("2") ? "出发场站" : "出发航站楼";
        views.nameText.setText(leaveLabel);

        // 返程航站楼说成返程场站
        String returnLabel = info.getBusinessId().equals("2") ? "返程场站" : "返程航站楼";
        views.contactText.setText(returnLabel);
    }

    /**
     * Copies the freshly parsed detail into the views and seeds editRequest. It starts requests 3
     * and 4 first, and their replies arrive later through onResult.
     */
    public final void fillOrderInfo() {
        OrderDetail info = orderData.getParkInfo();
        MapInfo park = orderData.getParkDetail();

        loadAirInfo(info.getParkId());
        loadParkServices(info.getParkId());
        // For a pick_appoint order the shown park time is the actual one and is sent as
        // actual_park_time. Other statuses show and send the planned time. The planParkTime field
        // is still copied from the planned time further down.
        if (orderData.getParkInfo().getOrderStatus().equals("pick_appoint")) {
            // A formatting failure is only printed and leaves the labels as they were; the request
            // value below is set either way.
            try {
                views.titleText.setText(DateUtils.formatShortFromString(info.getActualParkTime()));
                views.tipText.setText(DateUtils.getWeekdayFromString(info.getActualParkTime()) + "/停车");
            } catch (Exception e) {
                e.printStackTrace();
            }
            editRequest.putString("actual_park_time", info.getActualParkTime());
        } else {
            try {
                views.titleText.setText(DateUtils.formatShortFromString(info.getPlanParkTime()));
                views.tipText.setText(DateUtils.getWeekdayFromString(info.getPlanParkTime()) + "/停车");
            } catch (Exception e) {
                e.printStackTrace();
            }
            editRequest.putString("plan_park_time", info.getPlanParkTime());
        }

        views.timeText.setText(info.getLeaveTerminalName());
        views.amountText.setText(park.getTitle());

        // "0000-00-00" marks a pick time not yet chosen. The labels show a prompt instead, and
        // submitOrderEdit refuses to send until a time is picked.
        if (info.getPlanPickTime().contains("0000-00-00")) {
            views.dateText.setText("取车时间");
            views.statusText.setText("请选择");
        } else {
            try {
                views.dateText.setText(DateUtils.formatShortFromString(info.getPlanPickTime()));
                views.statusText.setText(DateUtils.getWeekdayFromString(info.getPlanPickTime()) + "/取车");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty remark leaves the input untouched rather than writing an empty string.
        if(!(info.getCustomerRemark().isEmpty())){
            views.remarkInput.setText(info.getCustomerRemark());
        }

        String oldReturnTerminalName = info.getBackTerminalName();

        // The name can arrive as the literal text "null". Both that and an empty name skip the
        // label, which keeps its layout text.
        if (!oldReturnTerminalName.equals("null") && !oldReturnTerminalName.equals("")) {
            views.priceText.setText(oldReturnTerminalName);
        }

        // These three fields, not editRequest, feed previewOrder. A car selection in
        // onActivityResult can replace them.
        contactName = info.getContactName();
        contactPhone = info.getContactPhone();
        carLicenseNo = info.getCarLicenseNo();
        views.couponText.setText(info.getContactName() + "  " + info.getContactPhone() + "  " + info.getCarLicenseNo());
        planParkTime = orderData.getParkInfo().getPlanParkTime();
        planPickTime = orderData.getParkInfo().getPlanPickTime();
        String customerId = UserPrefs.getInstance().getClientId(this);

        // These seeded values are what the edit sends unless a picker, the radio listener or
        // submit puts the same key again.
        editRequest.putString("leave_passenger_number", info.getLeavePassengerNumber());
        editRequest.putString("order_id", info.getOrderId());
        editRequest.putString("leave_terminal_id", info.getLeaveTerminalId());
        editRequest.putString("plan_pick_time", info.getPlanPickTime());
        editRequest.putString("back_terminal_id", info.getBackTerminalId());
        editRequest.putString("park_id", park.getMapId());
        editRequest.putString("city_id", park.getCity());
        editRequest.putString("contact_phone", info.getContactPhone());
        editRequest.putString("order_source", info.getOrderSource());
        editRequest.putString("client_id", customerId);

        editRequest.putString("is_coupon_able", orderData.parkInfo.getIsCouponAble());
        editRequest.putString("is_member_able", orderData.parkInfo.getIsMemberAble());
        editRequest.putString("charge_type", orderData.parkInfo.getChargeType());
        editRequest.putString("order_version", orderData.parkInfo.getOrderVersion());

        // A passenger count from "1" to "5" checks the matching radio button; any other value
        // checks none.
        if (info.getLeavePassengerNumber().equals("1")) {
            views.radioOption1.setChecked(true);
        }
        if (info.getLeavePassengerNumber().equals("2")) {
            views.radioOption2.setChecked(true);
        }
        if (info.getLeavePassengerNumber().equals("3")) {
            views.radioOption3.setChecked(true);
        }
        if (info.getLeavePassengerNumber().equals("4")) {
            views.radioOption4.setChecked(true);
        }
        if (info.getLeavePassengerNumber().equals("5")) {
            views.radioOption5.setChecked(true);
        }

        // Only the first payment item whose method is coupon_code is used, then the loop breaks.
        // Its pay amount is divided by 100 and trailing zeros are dropped, so "1500" shows as ¥15
        // and "1550" as ¥15.5.
        for (int i = 0; i < orderData.paymentItems.size(); i++) {
            if (orderData.paymentItems.get(i).getPayMethod().equals("coupon_code")) {
                couponCode = orderData.paymentItems.get(i).getCode();

                editRequest.putString("coupon_code", orderData.paymentItems.get(i).getCode());
                String price = new BigDecimal(orderData.paymentItems.get(i).getPayAmount()).movePointLeft(2).stripTrailingZeros().toPlainString();
                views.discountText.setText(orderData.paymentItems.get(i).getCodeName() + "-" + "¥" + price);
                views.discountText.setTextColor(ContextCompat.getColor(EditSelfOrderActivity.this, R.color.color_1A1A1A));
                break;
            }
        }

        // The coupon row is shown only for order versions "2.0" and "3.0"; any other version hides
        // it.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_coupon);
        if (orderData.parkInfo.getOrderVersion().equals("2.0") || orderData.parkInfo.getOrderVersion().equals("3.0")) {
            layout.setVisibility(View.VISIBLE);//优惠券
        } else {
            layout.setVisibility(View.GONE);
        }

        // For TIME charging the duration reads as days, hours and minutes, with zero parts left
        // out. For example, day "1", hour 3 and minute 0 give "1天3小时", and all zeros give empty
        // text. Other charge types show days only. The preview reply later rewrites this text by
        // the same rule.
        if (orderData.parkInfo.getChargeType().equals("TIME")) {
            StringBuffer sb = new StringBuffer();
            if (!orderData.getPriceSummary().getParkDay().equals("0")) {
                sb.append(orderData.getPriceSummary().getParkDay());
                sb.append("天");
            }
            if (orderData.getPriceSummary().getParkHour() != 0) {
                sb.append(orderData.getPriceSummary().getParkHour());
                sb.append("小时");
            }
            if (orderData.getPriceSummary().getParkMinute() != 0) {
                sb.append(orderData.getPriceSummary().getParkMinute());
                sb.append("分钟");
            }
            views.remarkText.setText(sb.toString());
        } else {
            views.remarkText.setText(orderData.priceSummary.getParkDay() + "天");
        }

    }

    /**
     * Shows only the selected services, with a new adapter on every call, and sizes the list to
     * its content. It is called from the service reply and from the service-screen result, and it
     * always ends with a preview.
     */
    public final void refreshServiceList() {
        final ArrayList<OrderParkService.MoreService> services = new ArrayList<>();
        for (int i = 0; i < parkService.getMoreServices().size(); i++) {
            OrderParkService.MoreService selected = parkService.getMoreServices().get(i);
            if (selected.isSelected()) {
                services.add(selected);
            }
        }

        final MoreServiceAdapter adapter = new MoreServiceAdapter(this, services);
        views.suggestionList.setAdapter(adapter);
        setListViewHeight(views.suggestionList);
        adapter.setOnServiceClickListener(new MoreServiceAdapter.OnServiceClickListener() {
            @Override
            public void onServiceClick(OrderParkService.MoreService service, final int position) {
                // extra is the state copied from the order's matching single item in onResult. A
                // value of "1" blocks removal.
                if (services.get(position).getExtra().equals("1")) {
                    showMessage("该服务已经完成，不能修改");
                } else {
                    final MessageDialog dialog = new MessageDialog(EditSelfOrderActivity.this, "提示", "是否移除该服务", 3);
                    dialog.show();
                    dialog.setCallback(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onConfirm() {
                            // Clearing the flag is what drops the service from the preview and the
                            // edit, because both build their service map from selected flags.
                            // Removing it from the local list only updates the display.
                            services.get(position).setSelected(false);
                            services.remove(position);
                            adapter.notifyDataSetChanged();
                            previewOrder();
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                }
            }
        });
        // This call is where the first preview after loading comes from.
        previewOrder();
    }


    /**
     * Called in onCreate right after the detail request is sent. The radio group gets its own
     * listener, and every clickable view listed below is routed to onClick.
     */
    public final void setupListeners() {

        final OrderDetail detail = orderData.getParkInfo();
        views.typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The passenger count can change only while the order is park_appoint or approve;
                // then the checked radio's number is written into editRequest. In any other status
                // the original count is checked again instead.
                if(detail.getOrderStatus().equals("park_appoint") || detail.getOrderStatus().equals("approve")) {
                    if (views.radioOption1.getId() == checkedId) {
                        EditSelfOrderActivity.this.editRequest.putString("leave_passenger_number", "1");
                    }
                    if (views.radioOption2.getId() == checkedId) {
                        EditSelfOrderActivity.this.editRequest.putString("leave_passenger_number", "2");
                    }
                    if (views.radioOption3.getId() == checkedId) {
                        EditSelfOrderActivity.this.editRequest.putString("leave_passenger_number", "3");
                    }
                    if (views.radioOption4.getId() == checkedId) {
                        EditSelfOrderActivity.this.editRequest.putString("leave_passenger_number", "4");
                    }
                    if (views.radioOption5.getId() == checkedId) {
                        EditSelfOrderActivity.this.editRequest.putString("leave_passenger_number", "5");
                    }
                }else {
                    // 已停车的订单不允许修改，恢复原选项
                    if (detail.getLeavePassengerNumber().equals("1")) {
                        views.radioOption1.setChecked(true);
                    }
                    if (detail.getLeavePassengerNumber().equals("2")) {
                        views.radioOption2.setChecked(true);
                    }
                    if (detail.getLeavePassengerNumber().equals("3")) {
                        views.radioOption3.setChecked(true);
                    }
                    if (detail.getLeavePassengerNumber().equals("4")) {
                        views.radioOption4.setChecked(true);
                    }
                    if (detail.getLeavePassengerNumber().equals("5")) {
                        views.radioOption5.setChecked(true);
                    }

                }
            }
        });


        // These views all share onClick, which branches on the view id.
        views.submitButton.setOnClickListener(this);
        views.footerLayout.setOnClickListener(this);
        views.addressLayout.setOnClickListener(this);
        views.contactLayout.setOnClickListener(this);
        views.timeText.setOnClickListener(this);
        views.amountText.setOnClickListener(this);
        views.rowLayout1.setOnClickListener(this);
        views.timeLayout.setOnClickListener(this);
    }

    /**
     * 选择还程机场楼
     */
    public final void pickReturnTerminal() {
        // The list comes from the last request-3 reply. Before that reply arrives, airInfo is the
        // empty object created in onCreate.
        ItemListPopup popup = new ItemListPopup(this, airInfo.getCategories(), returnTerminalId);
        popup.setListener(true, new ItemListPopup.ItemChosenListener() {
            @Override
            public void onItemChosen(boolean back, String id, String name, String shortName) {
                // The pick updates the label, the edit request and returnTerminalId. No preview is
                // sent for this change.
                views.priceText.setText(name);
                editRequest.putString("back_terminal_id", id);
                returnTerminalId = id;
            }
        });
        popup.show(views.priceText);
    }

    // 选择停车时间
    public final void pickParkTime() {
        OrderDetail orderDetail = orderData.getParkInfo();
        // The park time can change only for park_appoint or approve orders; any other status just
        // shows a message.
        if (!orderDetail.getOrderStatus().equals("park_appoint") && !orderDetail.getOrderStatus().equals("approve")) {
            showMessage("已经停车不能修改");
        } else {
            parkTimePicker.setDateText("请选择停车时间");
            parkTimePicker.show(1, views.titleText, new DateTimePickerPopup.DateTimeCallback() {
                @Override
                public void onPicked(int year, String date, String hour) {

                    // The picked date, a space, the hour and ":00" form the time string. It goes
                    // to the labels, editRequest and planParkTime, and then a preview is sent.
                    String time = date + " " + hour + ":00";
                    try {
                        views.titleText.setText(DateUtils.formatShortFromString(time));
                        views.tipText.setText(DateUtils.getWeekdayFromString(time) + "/停车");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    editRequest.putString("plan_park_time", time);
                    planParkTime = time;
                    previewOrder();
                }
            });
            // The picker preselects a date only when the label holds more than eight characters,
            // that is, a formatted time rather than a short prompt. The text before the first
            // space is passed as the date.
            if (views.titleText.getText().toString().length() > 8) {
                parkTimePicker.selectDate(views.titleText.getText().toString().split(" ")[0]);
            }
        }

    }

    // 选择取车时间
    public final void pickPickupTime() {

        // Unlike the park time, the pick time has no status check.
        pickTimePicker.setDateText("请选择取车时间");
        pickTimePicker.show(2, views.dateText, new DateTimePickerPopup.DateTimeCallback() {
            @Override
            public void onPicked(int year, String date, String hour) {

                String time = date + " " + hour + ":00";
                try {
                    views.dateText.setText(DateUtils.formatShortFromString(time));
                    views.statusText.setText(DateUtils.getWeekdayFromString(time) + "/取车");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                editRequest.putString("plan_pick_time", time);
                planPickTime = time;
                previewOrder();

            }
        });
        // The placeholder "取车时间" set by fillOrderInfo is four characters long, so the picker opens
        // without a preselected date until a time has been shown.
        if (views.dateText.getText().toString().length() > 8) {
            pickTimePicker.selectDate(views.dateText.getText().toString().split(" ")[0]);
        }
    }

    // 加载订单详情
    public final void loadOrderDetail() {
        // Request id 1; the reply is parsed in onResult, which then calls fillOrderInfo.
        progressHud.showWithStatus("正在加载...");
        UserPrefs.getInstance().getToken(this);
        UrlRequest request;
        if (!version.equals("2.0") && !version.equals("3.0")) {
            request = new UrlRequest(1, "api/order/detail");
        } else {
            request = new UrlRequest(1, "api/orderV2/detail");
        }
        request.addParam("order_id", orderId);
        ApiClient.getInstance().send(request, this, this);
    }

    // 加载机场楼
    public final void loadAirInfo(String parkId) {
        // Request id 3; the reply replaces airInfo.
        progressHud.showWithStatus("正在加载...");
        UserPrefs.getInstance().getToken(this);

        UrlRequest request;
        if (!version.equals("2.0") && !version.equals("3.0")) {
            request = new UrlRequest(3, "api/park/air_info");
        } else {
            request = new UrlRequest(3, "api/parkV2/air_info");
        }
        request.addParam("park_id", parkId);
        ApiClient.getInstance().send(request, this, this);
    }

    // 加载更多服务
    public final void loadParkServices(String parkId) {
        // Request id 4. The client id comes from the loaded order and the order source is fixed,
        // so this runs only from fillOrderInfo after the detail exists.
        progressHud.showWithStatus("正在加载...");
        UserPrefs.getInstance().getToken(this);

        UrlRequest request;
        if (!version.equals("2.0") && !version.equals("3.0")) {
            request = new UrlRequest(4, "api/park/park_service");
        } else {
            request = new UrlRequest(4, "api/parkV2/park_service");
        }
        request.addParam("park_id", parkId);
        request.addParam("client_id", orderData.getParkInfo().getClientId());
        request.addParam("order_source", "user_android");
        ApiClient.getInstance().send(request, this, this);
    }

    // 预览订单
    public void previewOrder() {

        // Request id 5, built fresh on every call from the current fields rather than from
        // editRequest. Times, coupon and contact reflect edits, while terminal and park values
        // come from the loaded order. The passenger count and return terminal are not sent.
        UserPrefs.getInstance().getToken(this);
        JsonParams request = new JsonParams(5, "api/orderV2/preview_order");
        request.putString("contact_phone", contactPhone);
        request.putString("order_source", orderData.parkInfo.getOrderSource());
        request.putString("car_license_no", carLicenseNo);
        request.putString("city_id", orderData.parkInfo.getCityId());
        request.putString("park_id", orderData.parkInfo.getParkId());
        request.putString("leave_terminal_id", orderData.parkInfo.getLeaveTerminalId());
        request.putString("service_type", "self");
        request.putString("park_lot_type", orderData.parkInfo.getParkLotType());//停车位置
        request.putString("coupon_code", couponCode);
        // create_time is the current time at each preview, not the order's own creation time.
        request.putString("create_time", DateUtils.getCurrentDateTime());
        request.putString("plan_park_time", planParkTime);
        request.putString("plan_pick_time", planPickTime);
        request.putString("is_coupon_able",orderData.parkInfo.getIsCouponAble());
        request.putString("is_member_able",orderData.parkInfo.getIsMemberAble());
        request.putString("charge_type",orderData.parkInfo.getChargeType());
        request.putString("order_version",orderData.parkInfo.getOrderVersion());

        // The service map has the charge id as key and the note as value, one entry per selected
        // service. The "service" key is added only when parkService is non-null.
        JSONObject json = new JSONObject();
        if (parkService != null) {
            for (int z = 0; z < parkService.getMoreServices().size(); z++) {
                if (parkService.getMoreServices().get(z).isSelected()) {
                    try {
                        json.put(parkService.getMoreServices().get(z).getChargeId(), parkService.getMoreServices().get(z).getNote());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            request.putJson("service",json);
        }
        ApiClient.getInstance().sendJson(request, this, this);
    }

    // 提交订单修改
    public final void submitOrderEdit() {

        // The checks run in order: unset pick time, pick time before now, then pick time before
        // planParkTime. Each one shows a message and returns without sending. Equal times pass
        // because the checks use strict less-than.
        if (planPickTime.contains("0000-00-00")) {
            showMessage("请选择取车时间");
            return;
        }

        long pickLong = DateUtils.parseToMillis(planPickTime);
        if(pickLong < DateUtils.parseToMillis(DateUtils.getCurrentDateTime())){
            showMessage("取车时间要大于当前时间");
            return;
        }
        if(pickLong < DateUtils.parseToMillis(planParkTime)){
            showMessage("取车时间要大于泊车时间");
            return;
        }
        // Contact name, phone and plate are written at submit time because choosing a car in
        // onActivityResult can replace them after the detail was loaded.
        editRequest.putString("contact_name", contactName);//联络人
        editRequest.putString("contact_phone", contactPhone);
        editRequest.putString("car_license_no", carLicenseNo);//车牌
        editRequest.putString("customer_remark", views.remarkInput.getText().toString());//备注

        // The same service map as the preview, built from the selected flags at submit time.
        JSONObject json = new JSONObject();
        for (int z = 0; z < parkService.getMoreServices().size(); z++) {
            OrderParkService.MoreService service = parkService.getMoreServices().get(z);
            if (service.isSelected()) {
                try {
                    json.put(service.getChargeId(), service.getNote());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        editRequest.putJson("service", json);//增值服务

        // The reply arrives as request id 2, handled in the submit branch of onResult.
        ApiClient.getInstance().sendJson(editRequest, this, this);
    }

    @Override
    public void onResult(int requestId, int statusCode, JSONObject json) {
        progressHud.dismiss();

        if (statusCode == 200) {
            // 订单详情
            if (requestId == 1) {
                // The order is parse, fill, then labels, because fillOrderInfo and
                // updateTerminalLabels both read the parsed parkInfo.
                orderData.parseOrderDetail(json);
                fillOrderInfo();
                updateTerminalLabels();
            }

            if (requestId == 3) {
                airInfo = new CategoryResponse();
                airInfo.parseJson(json);
            }

            // 更多服务
            if (requestId == 4) {
                // A park service counts as already ordered when its charge id equals the charge id
                // of one of the order's single items.
                parkService.parse(json);
                int added = 0;
                for (int i = 0; i < parkService.getMoreServices().size(); i++) {
                    String serviceId = parkService.getMoreServices().get(i).getChargeId();
                    for (int n = 0; n < orderData.singleItems.size(); n++) {
                        String orderServiceId = orderData.singleItems.get(n).getChargeid();
                        String note = orderData.singleItems.get(n).getRemark();
                        String extra = orderData.singleItems.get(n).getState();
                        // A park service counts as already ordered when its charge id equals the
                        // charge id of one of the order's single items. That item's remark becomes the
                        // note, and its state becomes the extra flag checked in refreshServiceList.
                        if (serviceId.equals(orderServiceId)) {
                            parkService.getMoreServices().get(i).setSelected(true);
                            parkService.getMoreServices().get(i).setNote(note);
                            parkService.getMoreServices().get(i).setExtra(extra);
                            added += 1;
                        }
                    }
                    // This runs inside the outer loop, once per park service, and each run
                    // rebuilds the list from the flags set so far and sends a preview. With no
                    // park services it is never reached, so no preview is sent from here.
                    refreshServiceList();
                }



                // The info layout shows when at least one match was found. A service matching two
                // single items is counted twice.
                if (added > 0) {
                    views.infoLayout.setVisibility(View.VISIBLE);
                } else {
                    views.infoLayout.setVisibility(View.GONE);
                }
            }

            // 提交修改
            if (requestId == 2) {
                // Here the HTTP-level status was already 200, so success is decided by the body
                // code. A body code of 200 opens the result screen with the order id and the
                // order's version, then finishes; any other code toasts the body message.
                int code = json.optInt("code");//接口返回的code
                String msg = json.optString("message");//接口返回的提示语

                if (code == 200) {
                    Intent intent = new Intent(this, OrderResult2.class);
                    intent.putExtra("orderID", orderId);
                    intent.putExtra("version", orderData.getParkInfo().getOrderVersion());
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showText(this, msg);
                }
            }

            // The duration text is updated only when the body code is 200 and data holds an
            // order_price object. It uses the same format as fillOrderInfo, with numbers taken
            // from the preview data.
            if (requestId == 5) {//预览订单
                int code = json.optInt("code");//接口返回的code
                if (code == 200) {
                    JSONObject data = json.optJSONObject("data");
                    if (data.optJSONObject("order_price") != null) {
                        int day = data.optInt("park_day");//天
                        int hours = data.optInt("park_hour");//小时
                        int minute = data.optInt("park_minute");//分钟
                        if(orderData.parkInfo.getChargeType().equals("TIME")){
                            StringBuffer sb = new StringBuffer();
                            if (day != 0) {
                                sb.append(day);
                                sb.append("天");
                            }
                            if (hours != 0) {
                                sb.append(hours);
                                sb.append("小时");
                            }
                            if (minute != 0) {
                                sb.append(minute);
                                sb.append("分钟");
                            }
                            views.remarkText.setText(sb.toString());
                        }else {
                            views.remarkText.setText(day +"天");
                        }
                    }
                }
            }
        } else {
            ToastUtil.showText(this, "网络异常，请检查网络");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<OrderParkService.MoreService> selected = (ArrayList<OrderParkService.MoreService>) data.getSerializableExtra("service");

            parkService.setMoreServices(selected);

            refreshServiceList();
        }


        // 优惠券
        if (requestCode == 2) {
            // ischeck defaults to true when the extra is missing. Any other outcome, such as
            // cancel or ischeck false, clears the coupon from the field, the label and
            // editRequest. A preview is sent in both cases.
            if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("ischeck", true)) {
                String mName = data.getStringExtra("name");
                couponCode = data.getStringExtra("number");
                views.discountText.setText(mName);
                views.discountText.setTextColor(ContextCompat.getColor(EditSelfOrderActivity.this, R.color.color_1A1A1A));
                editRequest.putString("coupon_code", couponCode);//优惠券码
            } else {
                editRequest.putString("coupon_code", "");//优惠券码
                views.discountText.setText("");
                couponCode = "";
            }
            previewOrder();
        }

        // 选择车辆
        if (requestCode == 3) {

            // Only the three contact fields and the summary label change. No preview is sent, and
            // the values reach editRequest at submit.
            if (resultCode == Activity.RESULT_OK && data != null) {
                CarManageBean carManagerBean = data.getParcelableExtra("carManager");
                if (carManagerBean != null) {
                    selectedCar = carManagerBean;
                    views.couponText.setText(selectedCar.contactName + "  " + selectedCar.contactPhone + "  " + selectedCar.licenseNo);
                    contactName = selectedCar.contactName;
                    contactPhone = selectedCar.contactPhone;
                    carLicenseNo = selectedCar.licenseNo;
                }
            }

        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 提交订单
            case R.id.btn_submit:
                submitOrderEdit();
                break;

            // 选择机场楼
            case R.id.rl_back_terminal:
                pickReturnTerminal();
                break;

            // 出发航站楼
            case R.id.tv_go_terminal:
                showMessage("出发航站楼不能修改");
                break;

            // 停车场
            case R.id.tv_park:
                showMessage("停车场不能修改");
                break;

            // 选择优惠券
            case R.id.rl_coupon:
                intent = new Intent(this, UseCouponActivity.class);
                intent.putExtra("orderID", orderId);
                intent.putExtra("couponCodeID", couponCode);
                intent.putExtra("park_lot_type", orderData.parkInfo.getParkLotType());
                intent.putExtra("service_type", orderData.parkInfo.getServiceType());
                startActivityForResult(intent, 2);
                break;

            // 停车时间
            case R.id.view_park_time:
                pickParkTime();
                break;

            // 取车时间
            case R.id.view_pick_time:
                pickPickupTime();
                break;

            // 选择车辆
            case R.id.tv_select_car:
                // isSelect and the current car's id go to the car screen, whose chosen car comes
                // back under request code 3.
                intent = new Intent(this, CarManagementActivity.class).putExtra("isSelect", true).putExtra("carId", selectedCar.id);
                startActivityForResult(intent, 3);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_edit_self_order);
        AnalyticsInitializer.init(this);
        TitleBarView title = (TitleBarView) findViewById(R.id.title_view);
        title.setTitleOnClickListener(new TitleBarView.OnTitleClickListener() {
            @Override
            public void onActionClick() {

            }

            @Override
            public void onBackClick() {
                EditSelfOrderActivity.this.finish();
            }
        });
        progressHud = new SVProgressHUD(this);
        UserPrefs.getInstance().getToken(this);

        orderId = getIntent().getStringExtra("orderID");
        version = getIntent().getStringExtra("version");

        views = new EditSelfOrderViews(this);
        // Request id 2 ties this parameter set to the submit branch of onResult.
        editRequest = new JsonParams(2, "api/orderV2/edit");
        orderData = new OrderDetailResponse();
        airInfo = new CategoryResponse();
        parkService = new OrderParkService();
        parkTimePicker = new DateTimePickerPopup(this);
        pickTimePicker = new DateTimePickerPopup(this);
        // The detail request is sent before setupListeners attaches the radio and click listeners.
        loadOrderDetail();
        setupListeners();
    }

    /**
     * A static helper that forwards the text to the given activity's own showMessage.
     */
    public static void showMessage(EditSelfOrderActivity editSelfOrderActivity, String s) {
        editSelfOrderActivity.showMessage(s);
    }
}
