/*
 * Lets the user edit an existing parking-help order: it loads the order, shows its times,
 * terminal, coupon, contact and add-on services, and submits the changes. Data moves through a
 * chain of network requests, each tagged with a number that onResult branches on. The order detail
 * (1) starts the terminal list (2) and the park's service list (4); the terminal reply fills the
 * screen and the shared edit request, and the service reply merges the order's services and asks
 * for a price preview (5). The edit request is built up across the view fill, the pickers and
 * returned activity results, and is sent only by submitEditOrder (3). The time pickers, coupon
 * result and service load each ask for a fresh preview, which reads the shared time, contact and
 * coupon fields.
 */
package app.baf.com.quavirio.thirdVersion.editOrder.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.carManagement.bean.CarManageBean;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bean.OrderParkService;
import app.baf.com.quavirio.bean.OrderParkService.MoreService;
import app.baf.com.quavirio.control.UseCouponActivity;
import app.baf.com.quavirio.thirdVersion.result.OrderResult2;
import app.baf.com.quavirio.weiget.TitleBarView;

import app.config.AnalyticsInitializer;
import app.config.AppConfig;
import app.dialog.MessageDialog;
import app.model2.CategoryResponse;
import app.model2.MapInfo;
import app.model2.OrderDetail;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import ui.editorder.views.EditHelpOrderViews;
import app.order.service.adapter.MoreServiceAdapter;
import app.order.ui.detail.OrderDetailResponse;
import app.popup.DateTimePickerPopup;
import app.popup.ItemListPopup;
import app.util.DateUtils;
import app.util.StatusBarStyle;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.bigkoo.svprogresshud.SVProgressHUD;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback for all five requests and as the click listener for the layouts wired in
 * bindClickListeners.
 */
public class EditHelpOrderActivity extends BaseActivity implements ApiCallback, View.OnClickListener {

    public SVProgressHUD loadingHud;
    public EditHelpOrderViews binding;

    public OrderDetailResponse orderModel; //订单
    public String orderId = "";
    /**
     * Edit body shared across the screen: refreshOrderViews seeds it from the order, the pickers,
     * terminal popup and coupon result overwrite single keys, and submitEditOrder adds the
     * contact, remark and service fields before sending it.
     */
    public JsonParams editRequest;

    public OrderParkService parkServices; //增值服务
    /**
     * Holds the terminal categories parsed from the air_info reply, which pickTerminal offers as
     * choices.
     */
    public CategoryResponse priceCalculator;

    public DateTimePickerPopup planTimePicker, pickupTimePicker;
    public String apiVersion = "";
    public String couponCode = "";

    /**
     * These two times feed both the preview request and the checks in submitEditOrder, so every
     * picker updates them as well as editRequest.
     */
    public String planParkTime = "";//预计停车时间
    public String planPickTime = "";//预计取车时间

    public String contactName; //联系人
    public String contactPhone; //联系人手机号
    public String carLicenseNo;//车牌号
    public CarManageBean carBean = new CarManageBean();

    public String parkPrice = "";
    /**
     * Stays empty when the order has no return terminal; the server's "0" is never copied here,
     * and submitEditOrder reads emptiness as "no terminal chosen".
     */
    public String backTerminalId = "";//航站楼id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_paking_help_edit);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.pakingte_title);
        titleBarView.setTitleOnClickListener(new TitleBarView.OnTitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {

            }
        });
        loadingHud = new SVProgressHUD(EditHelpOrderActivity.this);
        AnalyticsInitializer.init(this);
        orderId = getIntent().getStringExtra("orderID");
        apiVersion = getIntent().getStringExtra("version");
        // Versions "2.0" and "3.0" use the orderV2 endpoints and any other value uses the older
        // ones, so the intent must carry a "version" extra for equals to be called on.
        if (apiVersion.equals("2.0") ||apiVersion.equals("3.0")) {
            editRequest = new JsonParams(3, "api/orderV2/edit");
        } else {
            editRequest = new JsonParams(3, "api/order/edit");
        }

        orderModel = new OrderDetailResponse();
        parkServices = new OrderParkService();
        binding = new EditHelpOrderViews(this);

        priceCalculator = new CategoryResponse();

        planTimePicker = new DateTimePickerPopup(this);
        pickupTimePicker = new DateTimePickerPopup(this);
        // Starts the request chain; the views are only filled once the terminal reply arrives,
        // after the detail has been parsed.
        requestOrderDetail();
        bindClickListeners();
    }

    //订单信息显示
    public final void refreshOrderViews() {
        OrderDetail rawInfo = orderModel.getParkInfo();
        MapInfo parkInfo = orderModel.getParkDetail();

        //停车时间显示（分两种状态：待取和待停车）
        if (orderModel.getParkInfo().getOrderStatus().equals("pick_appoint")) {
            try {
                binding.titleText.setText(DateUtils.formatShortFromString(rawInfo.getActualParkTime()));
                binding.tipText.setText(DateUtils.getWeekdayFromString(rawInfo.getActualParkTime()) + "/停车");
            } catch (Exception e) {
                e.printStackTrace();
            }
            editRequest.putString("actual_park_time", rawInfo.getActualParkTime());
        } else {
            try {
                binding.titleText.setText(DateUtils.formatShortFromString(rawInfo.getPlanParkTime()));
                binding.tipText.setText(DateUtils.getWeekdayFromString(rawInfo.getPlanParkTime()) + "/停车");
            } catch (Exception e) {
                e.printStackTrace();
            }
            editRequest.putString("plan_park_time", rawInfo.getPlanParkTime());
        }
        binding.priceText.setText(rawInfo.getLeaveTerminalName());
        binding.timeText.setText(parkInfo.getTitle());
        if (!rawInfo.getCustomerRemark().isEmpty()) {
            binding.remarkInput.setText(rawInfo.getCustomerRemark());
        }

        String backTerminalName = rawInfo.getBackTerminalName();
        // The server can send the literal text "null" for a missing terminal name, which is shown
        // as blank.
        if (backTerminalName.equals("null") ) backTerminalName = "";
        //取车时间显示（分有无取车时间两种状态）
        if (rawInfo.getPlanPickTime().contains("0000-00-00")) {
            binding.dateText.setText("取车时间");
            binding.statusText.setText("请选择");
        } else {
            try {
                binding.dateText.setText(DateUtils.formatShortFromString(rawInfo.getPlanPickTime()));
                binding.statusText.setText(DateUtils.getWeekdayFromString(rawInfo.getPlanPickTime()) + "/取车");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        binding.addressText.setText(backTerminalName);
        binding.orderNoInput.setText(rawInfo.getBackFlightNo());

        // The planned park time is stored here even when the actual park time was displayed above,
        // so preview and validation always compare against the plan.
        planParkTime = orderModel.getParkInfo().getPlanParkTime();
        planPickTime = orderModel.getParkInfo().getPlanPickTime();

        // Copies every order field the edit endpoint expects into editRequest, so a submit without
        // changes resends the order as loaded.
        String clientId = UserPrefs.getInstance().getClientId(this);
        editRequest.putString("leave_passenger_number", rawInfo.getLeavePassengerNumber());
        editRequest.putString("order_id", rawInfo.getOrderId());
        editRequest.putString("leave_terminal_id", rawInfo.getLeaveTerminalId());
        editRequest.putString("plan_pick_time", rawInfo.getPlanPickTime());
        editRequest.putString("back_terminal_id", rawInfo.getBackTerminalId());
        editRequest.putString("back_flight_no", rawInfo.getBackFlightNo());
        editRequest.putString("park_id", parkInfo.getMapId());
        editRequest.putString("contact_phone", rawInfo.getContactPhone());
        editRequest.putString("order_source", rawInfo.getOrderSource());
        editRequest.putString("client_id", clientId);
        editRequest.putString("is_coupon_able", orderModel.parkInfo.getIsCouponAble());
        editRequest.putString("is_member_able", orderModel.parkInfo.getIsMemberAble());
        editRequest.putString("charge_type", orderModel.parkInfo.getChargeType());
        editRequest.putString("order_version", orderModel.parkInfo.getOrderVersion());

        //优惠券显示（分有无优惠券两种情况）
        for (int i = 0; i < orderModel.paymentItems.size(); i++) {
            if (!orderModel.paymentItems.get(i).getPayMethod().equals("coupon_code")) continue;

            couponCode = orderModel.paymentItems.get(i).getCode();
            editRequest.putString("coupon_code", orderModel.paymentItems.get(i).getCode());

            // The amount is in cents: "1500" shows ¥15 and "1550" shows ¥15.5.
            String couponAmount = new BigDecimal(orderModel.paymentItems.get(i).getPayAmount()).movePointLeft(2).stripTrailingZeros().toPlainString();
            binding.nameText.setText(orderModel.paymentItems.get(i).getCodeName() + "-¥" + couponAmount);
            binding.nameText.setTextColor(ContextCompat.getColor(EditHelpOrderActivity.this,R.color.tag_red));
            break;
        }


        //联系人信息显示
        contactName = rawInfo.getContactName();
        contactPhone = rawInfo.getContactPhone();
        carLicenseNo = rawInfo.getCarLicenseNo();

        binding.couponText.setText(rawInfo.getContactName()
                + "  " + rawInfo.getContactPhone()
                + "  " + rawInfo.getCarLicenseNo());
    }

    //增值服务列表显示
    public final void setupServiceList() {
        // Builds the displayed list from the selected services only, so the list holds the same
        // MoreService objects as parkServices and a change to one is seen by the other.
        final ArrayList<MoreService> services = new ArrayList<>();

        for (int i = 0; i < parkServices.getMoreServices().size(); i++) {
            MoreService service = parkServices.getMoreServices().get(i);
            if (service.isSelected()) {
                services.add(service);
            }

            // The pickup-fee service is checked whether or not it is selected; its strike price in
            // cents is cut by integer division, so parkPrice "30" with "2550" shows "30+25元代泊费".
            if (service.getChargeId().equals(AppConfig.StatusCodes.statusCode3)) {
                int pickupFee = Integer.parseInt(service.getStrikePrice()) / 100;
                binding.totalText.setText(parkPrice + "+" + pickupFee + "元代泊费");
            }
        }
        final MoreServiceAdapter adapter = new MoreServiceAdapter(this, services);
        binding.suggestionList.setAdapter(adapter);
        setListViewHeight(binding.suggestionList);
        adapter.setOnServiceClickListener(new MoreServiceAdapter.OnServiceClickListener() {
            @Override
            public void onServiceClick(MoreService service, final int position) {
                // The extra flag copied from the order item's state decides whether removal is
                // allowed: "1" blocks it, and any other value opens the confirm dialog.
                String status = services.get(position).getExtra();
                if (status.equals("1")) {
                    showMessage("该服务已经完成，不能修改");
                } else {
                    MessageDialog dailog = new MessageDialog(EditHelpOrderActivity.this,
                            "提示",
                            "是否移除该服务",
                            3);
                    dailog.show();
                    dailog.setCallback(new MessageDialog.ButtonCallback() {
                        @Override
                        public void onConfirm() {
                            // Deselects the service so preview and submit drop it, then removes it from the displayed list.
                            services.get(position).setSelected(false);
                            services.remove(position);
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });
    }

    //添加点击事件监听
    public final void bindClickListeners() {
        binding.addressText.setOnClickListener(this);
        binding.timeLayout.setOnClickListener(this);
        binding.infoLayout.setOnClickListener(this);
        binding.footerLayout.setOnClickListener(this);
        binding.headerLayout.setOnClickListener(this);
        binding.addressLayout.setOnClickListener(this);
    }

    //航站楼选择
    public final void pickTerminal() {
        // The popup is opened with the current terminal id so that choice can be marked; a pick
        // updates the label, the request and backTerminalId together so submit validation sees the
        // change.
        ItemListPopup popup = new ItemListPopup(this, priceCalculator.getCategories(), backTerminalId);
        popup.setListener(true, new ItemListPopup.ItemChosenListener() {
            @Override
            public void onItemChosen(boolean isStart, String stage_id, String name, String dropOffTime) {
                binding.addressText.setText(name);
                editRequest.putString("back_terminal_id", stage_id);
                backTerminalId = stage_id;
            }
        });
        popup.show(binding.addressText);
    }

    //停车时间选择
    public final void pickParkTime() {
        OrderDetail rawInfo = orderModel.getParkInfo();
        //只有待停车和等待接单的订单才可以修改停车时间
        if (rawInfo.getOrderStatus().equals("park_appoint") || rawInfo.getOrderStatus().equals("approve")) {
            planTimePicker.setDateText("请选择停车时间");
            planTimePicker.show(1, binding.titleText, new DateTimePickerPopup.DateTimeCallback() {
                @Override
                public void onPicked(int whichDate, String dateString, String timeString) {
                    // The picker returns a date and an "HH:mm" time, so a picked 09:30 is stored
                    // as "<date> 09:30:00", the full form that DateUtils parses; the preview is
                    // then requested again with the new time.
                    String pickupString = dateString + " " + timeString + ":00";
                    editRequest.putString("plan_park_time", pickupString);
                    planParkTime = pickupString;

                    try {
                        binding.titleText.setText(DateUtils.formatShortFromString(pickupString));
                        binding.tipText.setText(DateUtils.getWeekdayFromString(pickupString) + "/停车");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    requestPreviewOrder();
                }
            });

            // If the shown text is longer than 8 characters, the part before the first space is
            // passed to the picker as the date to preselect; a shorter label such as a prompt
            // leaves the picker's default.
            if (binding.titleText.getText().toString().length() > 8) {
                String[] dateTime = binding.titleText.getText().toString().split(" ");
                planTimePicker.selectDate(dateTime[0]);
            }

        } else {
            showMessage("已经停车不能修改");
        }
    }

    //取车时间选择
    public final void pickPickupTime() {
        // Works like pickParkTime but with no status check, so the pick time can be changed in any
        // order state.
        pickupTimePicker.setDateText("请选择取车时间");
        pickupTimePicker.show(2, binding.dateText, new DateTimePickerPopup.DateTimeCallback() {
            @Override
            public void onPicked(int whichDate, String dateString, String timeString) {
                String pickupString = dateString + " " + timeString + ":00";
                editRequest.putString("plan_pick_time", pickupString);
                planPickTime = pickupString;

                try {
                    binding.dateText.setText(DateUtils.formatShortFromString(pickupString));
                    binding.statusText.setText(DateUtils.getWeekdayFromString(pickupString) + "/取车");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestPreviewOrder();
            }
        });
        if (binding.dateText.getText().toString().length() > 8) {
            String[] dateTime = binding.dateText.getText().toString().split(" ");
            pickupTimePicker.selectDate(dateTime[0]);
        }
    }

    //订单详情查询
    public final void requestOrderDetail() {
        // The loading overlay shown here is dismissed in onResult on any reply, whatever its code.
        loadingHud.showWithStatus("加载中...");
        UserPrefs.getInstance().init(this);

        UrlRequest request;
        if (apiVersion.equals("2.0")||apiVersion.equals("3.0")) {
            // Tag 1 routes the reply to the detail branch of onResult.
            request = new UrlRequest(1, "api/orderV2/detail");
        } else {
            request = new UrlRequest(1, "api/order/detail");
        }
        request.addParam("order_id", orderId);

        ApiClient.getInstance().send(request, this, this);
    }


    //停车场增值服务详情查询
    public final void requestParkServices(String parkId) {
        loadingHud.showWithStatus("加载中...");
        UserPrefs.getInstance().init(this);
        UrlRequest request;
        if (apiVersion.equals("2.0")||apiVersion.equals("3.0")) {
            request = new UrlRequest(4, "api/parkV2/park_service");
        } else {
            request = new UrlRequest(4, "api/park/park_service");
        }
        request.addParam("park_id", parkId);
        request.addParam("client_id", orderModel.getParkInfo().getClientId());
        // The client id comes from the parsed order, so this must run after the detail reply; the
        // source is fixed to "user_android".
        request.addParam("order_source", "user_android");
        ApiClient.getInstance().send(request, this, this);
    }


    //预览订单查询
    public void requestPreviewOrder() {
        UserPrefs.getInstance().init(this);
        // The preview always uses the orderV2 endpoint, whatever apiVersion holds, and its reply
        // is tagged 5.
        JsonParams request = new JsonParams(5, "api/orderV2/preview_order");

        request.putString("contact_phone", contactPhone);
        request.putString("order_source", orderModel.parkInfo.getOrderSource());
        request.putString("car_license_no", carLicenseNo);
        request.putString("city_id", orderModel.parkInfo.getCityId());
        request.putString("park_id", orderModel.parkInfo.getParkId());
        request.putString("leave_terminal_id", orderModel.parkInfo.getLeaveTerminalId());
        request.putString("service_type", "help");
        request.putString("park_lot_type", orderModel.parkInfo.getParkLotType());
        request.putString("coupon_code", couponCode);
        request.putString("create_time", DateUtils.getCurrentDateTime());
        request.putString("plan_park_time", planParkTime);
        request.putString("plan_pick_time", planPickTime);
        request.putString("is_coupon_able", orderModel.parkInfo.getIsCouponAble());
        request.putString("is_member_able", orderModel.parkInfo.getIsMemberAble());
        request.putString("charge_type", orderModel.parkInfo.getChargeType());
        request.putString("order_version", orderModel.parkInfo.getOrderVersion());

        // Selected services are sent as an object mapping charge id to note, the same shape
        // submitEditOrder sends; deselected services are left out.
        JSONObject jsonObject = new JSONObject();
        if (parkServices != null) {

            for (int i = 0; i < parkServices.getMoreServices().size(); i++) {
                if (parkServices.getMoreServices().get(i).isSelected()) {
                    try {
                        jsonObject.put(parkServices.getMoreServices().get(i).getChargeId(), parkServices.getMoreServices().get(i).getNote());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            request.putJson("service", jsonObject);
        }

        ApiClient.getInstance().sendJson(request, this, this);
    }


    //航站楼列表查询
    public final void requestAirInfo(String parkId) {
        loadingHud.showWithStatus("加载中...");
        UserPrefs.getInstance().init(this);
        UrlRequest request;
        if (apiVersion.equals("2.0")||apiVersion.equals("3.0")) {
            request = new UrlRequest(2, "api/parkV2/air_info");
        } else {
            request = new UrlRequest(2, "api/park/air_info");
        }
        request.addParam("park_id", parkId);
        ApiClient.getInstance().send(request, this, this);
    }


    //用车修改确认
    public final void submitEditOrder() {
        // Checks run in order and stop at the first failure: a pick time must be set, not earlier
        // than now, and not earlier than the planned park time. Equal times pass because only a
        // strictly smaller value is rejected.
        if (planPickTime.contains("0000-00-00")) {
            showMessage("请选择取车时间");
            return;
        }
        if (DateUtils.parseToMillis(planPickTime) < DateUtils.parseToMillis(DateUtils.getCurrentDateTime())) {
            ToastUtil.showText(this, "取车时间要大于当前时间");
            return;
        }
        if (DateUtils.parseToMillis(planPickTime) < DateUtils.parseToMillis(planParkTime)) {
            ToastUtil.showText(this, "取车时间要大于泊车时间");
            return;
        }

        // Return terminal and flight number must come as a pair: a chosen terminal needs a flight
        // number, and a typed flight number needs a terminal. Both empty is accepted.
        if (!backTerminalId.isEmpty()) {
            if (binding.orderNoInput.getText().toString().isEmpty()) {
                ToastUtil.showText(this, "请输入返程航班号");
                return;
            }
        } else {
            if (!binding.orderNoInput.getText().toString().isEmpty() && backTerminalId.isEmpty()) {
                ToastUtil.showText(this, "请选择航站楼");
                return;
            }

        }

        editRequest.putString("contact_name", contactName);
        editRequest.putString("contact_phone", contactPhone);
        editRequest.putString("car_license_no", carLicenseNo);
        // The flight number and remark are read from the inputs at submit time, replacing the
        // values that refreshOrderViews seeded.
        editRequest.putString("back_flight_no", binding.orderNoInput.getText().toString());
        editRequest.putString("customer_remark", binding.remarkInput.getText().toString());

        // Rebuilt from the current selection so that services removed in the list, whose flag was
        // cleared, are not sent.
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < parkServices.getMoreServices().size(); i++) {
            MoreService service = parkServices.getMoreServices().get(i);
            if (service.isSelected()) {
                try {
                    jsonObject.put(service.getChargeId(), service.getNote());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        editRequest.putJson("service", jsonObject);

        ApiClient.getInstance().sendJson(editRequest, this, this);
    }

    //用车信息返回解析处理
    @Override
    public void onResult(int identification, int code, JSONObject jsonObject) {
        // Any HTTP code other than 200 skips every branch below and only shows the network
        // message.
        if (loadingHud.isShowing()) {
            loadingHud.dismiss();
        }
        if (code == 200) {
            // The detail reply fires the terminal and service requests, whose replies need the
            // parsed order. A return terminal id of "0" means none and leaves backTerminalId
            // empty.
            if (identification == 1) {
                orderModel.parseOrderDetail(jsonObject);
                requestAirInfo(orderModel.getParkInfo().getParkId());
                requestParkServices(orderModel.getParkInfo().getParkId());
                parkPrice = orderModel.getParkDetail().getPrice();
                if (!orderModel.parkInfo.getBackTerminalId().equals("0")) {
                    backTerminalId = orderModel.parkInfo.getBackTerminalId();

                }
            }

            // The views are filled only here, so the terminal list is loaded before
            // refreshOrderViews writes the order into editRequest.
            if (identification == 2) {
                priceCalculator.parseJson(jsonObject);
                refreshOrderViews();
            }

            // The park's service list is merged with the services already on the order: a match on
            // charge id marks the service selected and copies the order item's remark into the note
            // and its state into the extra flag, which the service list reads ("1" means done).
            if (identification == 4) {
                parkServices.parseResponse(jsonObject, true);
                // Each match between a park service and an order item adds one to the counter.
                int hidePosition = 0;
                for (int i = 0; i < parkServices.getMoreServices().size(); i++) {
                    String id = parkServices.getMoreServices().get(i).getChargeId();
                    for (int j = 0; j < orderModel.singleItems.size(); j++) {
                        String itemId = orderModel.singleItems.get(j).getChargeid();
                        String note = orderModel.singleItems.get(j).getRemark();
                        String extra = orderModel.singleItems.get(j).getState();

                        if (id.equals(itemId)) {
                            hidePosition++;
                            parkServices.getMoreServices().get(i).setSelected(true);
                            parkServices.getMoreServices().get(i).setNote(note);
                            parkServices.getMoreServices().get(i).setExtra(extra);
                        }
                    }
                    // The list is rebuilt after each park service is merged, so the last rebuild
                    // shows every selected service.
                    setupServiceList();
                }
                // One is subtracted for each park service with the pickup-fee charge id. Two
                // matches with one such service give 1 and show the section, and a single match
                // that is the pickup fee gives 0 and hides it.
                for (int i = 0; i < parkServices.getMoreServices().size(); i++) {
                    MoreService service = parkServices.getMoreServices().get(i);
                    if (service.getChargeId().equals(AppConfig.StatusCodes.statusCode3)) {
                        hidePosition--;
                    }
                }

                if (hidePosition > 0) {
                    binding.serviceLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.serviceLayout.setVisibility(View.GONE);
                }
                // The preview is requested once the selection is known, so its service object
                // holds the order's current services.
                requestPreviewOrder();
            }

            if (identification == 3) {
                // The edit reply carries its own status in the body; on 200 the result screen
                // opens with the order id and the order's version and this screen closes,
                // otherwise the text under "messasge" is toasted.
                int statusCode = jsonObject.optInt("code");
                String message = jsonObject.optString("messasge");
                if (statusCode == 200) {
                    OrderResult2 resultActivity = new OrderResult2();
                    Intent intent = new Intent(this, OrderResult2.class);
                    intent.putExtra("orderID", orderId);
                    intent.putExtra("version", orderModel.getParkInfo().getOrderVersion());
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showText(this, message);
                }
            }

            // The preview only updates the day count, and only when the reply includes an
            // "order_price" object; a park_day of 3 shows "3天".
            if (identification == 5) {
                int statusCode = jsonObject.optInt("code");
                if (statusCode == 200) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    JSONObject orderPrice = data.optJSONObject("order_price");
                    int park_day = data.optInt("park_day");

                    if (orderPrice != null) {
                        binding.contactText.setText(park_day + "天");
                    }
                }
            }

        } else {
            showMessage("网络异常，请检查网络");
        }
    }

    //选择结果返回处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 replaces the whole service list with the returned one and rebuilds the display
        // from its selected entries.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<MoreService> services = (ArrayList<MoreService>) intent.getSerializableExtra("service");
            parkServices.setMoreServices(services);
            setupServiceList();
        }
        if (requestCode == 2) {
            // The coupon is kept only on RESULT_OK with "ischeck" true, which defaults to true
            // when the extra is missing; any other result, a cancel included, clears the coupon.
            // The intent is read only after the result code passes, so a null intent on cancel is
            // not touched.
            if (resultCode == RESULT_OK && intent.getBooleanExtra("ischeck", true)) {
                String couponName = intent.getStringExtra("name");
                couponCode = intent.getStringExtra("number");
                binding.nameText.setText(couponName);
                binding.nameText.setTextColor(ContextCompat.getColor(EditHelpOrderActivity.this,R.color.tag_red));
                editRequest.putString("coupon_code", couponCode);
            } else {
                editRequest.putString("coupon_code", "");
                binding.nameText.setText("");
                couponCode = "";
            }
            requestPreviewOrder();
        }

        // @用车人返回结果
        if (requestCode == 6 && resultCode == RESULT_OK) {
            if (intent != null) {
                CarManageBean bean = intent.getParcelableExtra("carManager");
                if (bean != null) {
                    carBean = bean;
                    binding.couponText.setText(carBean.contactName + "  " + carBean.contactPhone + "  " + carBean.licenseNo);
                    contactName = carBean.contactName;
                    contactPhone = carBean.contactPhone;
                    carLicenseNo = carBean.licenseNo;
                }
            }
        }
    }

    //点击事件处理
    @Override
    public void onClick(View view) {
        Intent intent;
        int requestCode;

        // Cases that open another screen set an intent and a request code and fall through to
        // startActivityForResult; the others handle the click in place and return.
        switch (view.getId()) {
            case R.id.discounts_layout:
                intent = new Intent(this, UseCouponActivity.class);
                intent.putExtra("orderID", orderId);
                intent.putExtra("couponCodeID", couponCode);
                intent.putExtra("park_lot_type", orderModel.parkInfo.getParkLotType());
                intent.putExtra("service_type", orderModel.parkInfo.getServiceType());
                requestCode = 2;
                break;

            case R.id.price_layout://航站楼显示层
                pickTerminal();
                return;

            case R.id.time_layout://日期停车时间显示层
                pickParkTime();
                return;

            case R.id.header_layout://日期取车时间显示层
                pickPickupTime();
                return;

            case R.id.footer_layout:
                submitEditOrder();
                return;

            // @用车人选择
            case R.id.address_layout:
                intent = new Intent(this, CarManagementActivity.class).putExtra("isSelect", true).putExtra("carId", carBean.id);
                requestCode = 6;
                break;

            default:
                return;
        }
        // The request code chosen above routes the result to the matching branch in
        // onActivityResult: 2 for the coupon and 6 for the car.
        startActivityForResult(intent, requestCode);
    }
}
