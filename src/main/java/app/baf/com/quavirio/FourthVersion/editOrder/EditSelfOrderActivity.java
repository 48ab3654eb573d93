package app.baf.com.quavirio.FourthVersion.editOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.q0_2;

import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.carManagement.bean.CarManageBean;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bean.OrderParkService;
import app.baf.com.quavirio.control.UseCouponActivity;

import compat.ColorResolver;

import compat.ResourceHolder;

import net.ApiRequest;
import net.HttpClient;
import net.ResponseListener;

import edit.CheckChangeListener;
import edit.PickerCallback;
import edit.ServiceAdapter;
import edit.ServiceCheckListener;
import edit.EditViews;

import picker.TerminalPopup;
import picker.TimeSelector;

import java.util.ArrayList;

import util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import dialog.LoadingDialog;

import model.OrderDetail;

import helper.FragmentHelper;
import client.ClientInfo;
import util.CommonUtil;
import setup.ActivitySetup;
import display.StatusBarUtil;
import orderinfo.OrderInfoBean;
import model.AirInfo;
import model.ParkBean;

/**
 * Screen for editing a self-park order. It loads the order detail, then the airport and park
 * service data. Each change to the coupon or services is repriced through a preview request, and
 * the accumulated edit request is posted on submit.
 */
public class EditSelfOrderActivity extends BaseActivity implements ResponseListener, View.OnClickListener {
    public static final int DEFAULT_INT = 0;
    public AirInfo airInfo;
    public ApiRequest editRequest;
    public String orderId = "";
    public EditViews views;
    public OrderParkService parkServices;
    public OrderInfoBean orderData;
    public LoadingDialog loadingDialog;
    public TimeSelector parkTimePicker;
    public TimeSelector pickTimePicker;
    public String couponCode = "";
    public String planParkTime = "";
    public String planPickTime = "";
    public String contactName;
    public String contactPhone;
    public String carLicenseNo;
    public String carColor;
    public String carBrand;
    public String carType;
    public CarManageBean selectedCar = new CarManageBean();
    public String backTerminalId = "";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_self_order);
        ActivitySetup.apply(this);

        ((TitleBarView2) findViewById(R.id.title_bar)).setTitleOnClickListener( titleView -> {
            finish();
        });

        //获取状态栏高度
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The top spacer is sized to the status bar height, so the content starts below the status
        // bar.
        View view = findViewById(R.id.topView);
        //动态修改高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = statusBarHeight;
        view.setLayoutParams(layoutParams);

        loadingDialog = new LoadingDialog(this, 1);

        // The order id comes from the "orderID" extra. It is sent with the detail request and
        // passed on to the coupon and result screens.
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

        // Request id 2 is the one handled as the edit result in onNetResponse. Body fields are
        // added to this one request over time: on load, on coupon changes and on submit.
        editRequest = new ApiRequest(2, 1, "api/orderV2/edit");
        orderData = new OrderInfoBean();
        airInfo = new AirInfo(3);
        parkServices = new OrderParkService();
        parkTimePicker = new TimeSelector(this);
        pickTimePicker = new TimeSelector(this);

        ApiRequest request = FragmentHelper.createRequest(loadingDialog, 1, 0, "api/orderV2/detail");
        request.addParam("order_id", orderId);
        HttpClient.getInstance().send(request, this);
        OrderDetail detail = orderData.detail;
        // The listener is given the detail object that exists before the detail response has been
        // parsed.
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
    public final void onNetResponse(int requestId, int statusCode, JSONObject response) {
        // The loading dialog is dismissed on every response, whatever its requestId or status.
        this.loadingDialog.dismiss();
        if (statusCode == 200) {
            if (requestId == 1) {
                this.orderData.parse(response);
                OrderInfoBean bean = this.orderData;
                OrderDetail orderDetail = bean.detail;
                String parkId = orderDetail.parkId;
                // The air info (3) and park service (4) requests need the park id, so they are
                // sent only after the detail response has been parsed.
                ApiRequest request = FragmentHelper.createRequest(this.loadingDialog, 3, 0, "api/parkV2/air_info");
                request.addParam("park_id", parkId);
                HttpClient.getInstance().send(request, this);
                String parkId2 = orderDetail.parkId;
                ApiRequest request2 = FragmentHelper.createRequest(this.loadingDialog, 4, 0, "api/parkV2/park_service");
                request2.addParam("park_id", parkId2);
                request2.addParam("client_id", this.orderData.detail.clientId);
                request2.addParam("order_source", "user_android");
                HttpClient.getInstance().send(request2, this);
                // Once an order is in "pick_appoint", its actual park time is both shown and sent
                // as actual_park_time. In every other status the plan park time is shown and sent
                // as plan_park_time. The edit body gets only one of the two keys.
                if (this.orderData.detail.orderStatus.equals("pick_appoint")) {
                    try {
                        this.views.tvParkTime.setText(CommonUtil.formatDate(orderDetail.actualParkTime));
                        this.views.tvPark1.setText(CommonUtil.formatTime(orderDetail.actualParkTime) + "/" + "停车");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    this.editRequest.addBodyParam("actual_park_time", orderDetail.actualParkTime);
                } else {
                    try {
                        this.views.tvParkTime.setText(CommonUtil.formatDate(orderDetail.planParkTime));
                        this.views.tvPark1.setText(CommonUtil.formatTime(orderDetail.planParkTime) + "/" + "停车");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.editRequest.addBodyParam("plan_park_time", orderDetail.planParkTime);
                }
                this.views.tvGoTerminal.setText(orderDetail.leaveTerminalName);
                TextView textView = this.views.tvPark;
                ParkBean parkBean = bean.park;
                textView.setText(parkBean.parkName);
                // A plan pick time containing "0000-00-00" means no pick time has been chosen yet,
                // so the row shows a prompt instead of a formatted time. The submit check relies
                // on the same text.
                if (orderDetail.planPickTime.contains("0000-00-00")) {
                    this.views.tvPickTime.setText("取车时间");
                    this.views.tvPick1.setText("请选择");
                } else {
                    try {
                        this.views.tvPickTime.setText(CommonUtil.formatDate(orderDetail.planPickTime));
                        this.views.tvPick1.setText(CommonUtil.formatTime(orderDetail.planPickTime) + "/" + "取车");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!orderDetail.customerRemark.isEmpty()) {
                    this.views.etEdit.setText(orderDetail.customerRemark);
                }

                String backTerminalName = orderDetail.backTerminalName;
                // Both the literal text "null" and an empty name count as having no return
                // terminal, and the label keeps its layout text.
                if (!backTerminalName.equals("null") && !backTerminalName.equals("")) {
                    this.views.tvBackTerminal.setText(backTerminalName);
                }

                this.contactName = orderDetail.contactName;
                this.contactPhone = orderDetail.contactPhone;
                this.carLicenseNo = orderDetail.carLicenseNo;
                this.carColor = orderDetail.carColor;
                this.carBrand = orderDetail.carBrand;
                this.carType = orderDetail.carType;
                this.views.tvName.setText(orderDetail.contactName + "  " + orderDetail.contactPhone + "  " + orderDetail.carLicenseNo);
                OrderDetail orderDetail2 = this.orderData.detail;
                // These copies are what the submit checks and the preview use. They start as the
                // order's plan times.
                this.planParkTime = orderDetail2.planParkTime;
                this.planPickTime = orderDetail2.planPickTime;
                this.editRequest.addBodyParam("leave_passenger_number", orderDetail.leavePassengerNumber);
                // The client id sent with the edit comes from ClientInfo.getClientId. The park
                // service request instead uses the order's own clientId.
                ClientInfo.getInstance().getClass();
                String clientId = ClientInfo.getClientId(this);
                this.editRequest.addBodyParam("order_id", orderDetail.orderId);
                this.editRequest.addBodyParam("leave_terminal_id", orderDetail.leaveTerminalId);
                this.editRequest.addBodyParam("plan_pick_time", orderDetail.planPickTime);
                this.editRequest.addBodyParam("back_terminal_id", orderDetail.backTerminalId);
                this.editRequest.addBodyParam("park_id", parkBean.parkId);
                this.editRequest.addBodyParam("city_id", parkBean.cityId);
                this.editRequest.addBodyParam("contact_phone", orderDetail.contactPhone);
                this.editRequest.addBodyParam("order_source", orderDetail.orderSource);
                this.editRequest.addBodyParam("client_id", clientId);
                this.editRequest.addBodyParam("is_coupon_able", this.orderData.detail.isCouponAble);
                this.editRequest.addBodyParam("is_member_able", this.orderData.detail.isMemberAble);
                this.editRequest.addBodyParam("charge_type", this.orderData.detail.chargeType);
                this.editRequest.addBodyParam("order_version", this.orderData.detail.orderVersion);
                // Only passenger counts "1" to "5" check a radio button. Any other value leaves
                // the group unchecked.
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
                // Only the first coupon item keyed "coupon_code" is used. It sets the remembered
                // code, the edit body value and the label, and later ones are ignored.
                for (int i = 0; i < this.orderData.couponItems.size(); i++) {
                    if (this.orderData.couponItems.get(i).key.equals("coupon_code")) {
                        this.couponCode = this.orderData.couponItems.get(i).code;
                        this.editRequest.addBodyParam("coupon_code", this.orderData.couponItems.get(i).code);
                        // The amount must be an integer string and is divided by 100 with integer
                        // division. For example, "1550" is shown as -¥15 and the remainder is
                        // dropped.
                        int price = Integer.parseInt(this.orderData.couponItems.get(i).amount) / 100;
                        this.views.tvCoupon.setText(this.orderData.couponItems.get(i).name + "-¥" + price);
                        TextView textViewCoupon = this.views.tvCoupon;
                        int color = R.color.color_text_blank;
                        Object lock = ResourceHolder.lock;
                        textViewCoupon.setTextColor(ColorResolver.getColor(this, color));

                        break;
                    }
                }
                RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_coupon);
                // The coupon row is shown only for order versions "2.0" and "3.0".
                if (this.orderData.detail.orderVersion.equals("2.0") || this.orderData.detail.orderVersion.equals("3.0")) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
                if (this.orderData.detail.chargeType.equals("TIME")) {
                    // For TIME charging, non-zero parts are joined without separators. A day of
                    // "1", 2 hours and 0 minutes gives "1天2小时". Any other charge type shows whole
                    // days only. The day is compared as text, the hour and minute as numbers.
                    StringBuffer stringBuffer = new StringBuffer();
                    if (!this.orderData.duration.day.equals("0")) {
                        stringBuffer.append(this.orderData.duration.day);
                        stringBuffer.append("天");
                    }
                    int hours = this.orderData.duration.hour;
                    int zero = DEFAULT_INT;
                    if (hours != zero) {
                        stringBuffer.append(this.orderData.duration.hour);
                        stringBuffer.append("小时");
                    }
                    if (this.orderData.duration.minute != zero) {
                        stringBuffer.append(this.orderData.duration.minute);
                        stringBuffer.append("分");
                    }
                    this.views.tvParkDay.setText(stringBuffer.toString());
                } else {
                    this.views.tvParkDay.setText(this.orderData.duration.day + "天");
                }
                // A terminal type of "2" switches both titles to station wording. Every other
                // value uses terminal wording.
                String goTerminalTitle = orderDetail.terminalType.equals("2") ? "出发场站" : "出发航站楼";
                this.views.tvGoTerminalTitle.setText(goTerminalTitle);
                String backTerminalTitle = orderDetail.terminalType.equals("2") ? "返程场站" : "返程航站楼";
                this.views.tvBackTerminalTitle.setText(backTerminalTitle);
            }
            if (requestId == 3) {
                AirInfo airInfo = new AirInfo(3);
                this.airInfo = airInfo;
                airInfo.parse(response);
            }
            // Each park service whose key also appears in the order's own services is marked
            // checked and takes the order's value and extraInfo. matchedCount counts those pairs.
            // The "other services" area stays visible only if at least one matched.
            if (requestId == 4) {
                this.parkServices.parse(response, false);
                int matchedCount = 0;
                for (int i = 0; i < this.parkServices.services.size(); i++) {
                    String serviceKey = this.parkServices.services.get(i).key;
                    for (int j = 0; j < this.orderData.services.size(); j++) {
                        String itemKey = this.orderData.services.get(j).key;
                        String itemValue = this.orderData.services.get(j).value;
                        String itemExtraInfo = this.orderData.services.get(j).extraInfo;
                        if (serviceKey.equals(itemKey)) {
                            this.parkServices.services.get(i).checked = true;
                            this.parkServices.services.get(i).value = itemValue;
                            this.parkServices.services.get(i).extraInfo = itemExtraInfo;
                            matchedCount++;
                        }
                    }
                    refreshServiceList();
                }
                if (matchedCount <= 0) {
                    this.views.viewOther.setVisibility(View.GONE);
                } else {
                    this.views.viewOther.setVisibility(View.VISIBLE);
                }
            }
            // A successful edit opens the result screen with the same order id and version and
            // closes this one. A failed edit only shows the server message.
            if (requestId == 2) {
                int code = response.optInt("code");
                String message = response.optString("message");
                if (code == 200) {
                    Intent intent = new Intent(this, OrderResult2.class);
                    intent.putExtra("orderID", this.orderId);
                    intent.putExtra("version", this.orderData.detail.orderVersion);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show(this, message);
                }
            }
            // The preview result replaces the duration text only when the response has an
            // order_price object. Otherwise the earlier text stays.
            if (requestId == 5 && response.optInt("code") == 200) {
                JSONObject data = response.optJSONObject("data");
                if (data.optJSONObject("order_price") != null) {
                    int parkDay = data.optInt("park_day");
                    int parkHour = data.optInt("park_hour");
                    int parkMinute = data.optInt("park_minute");
                    if (this.orderData.detail.chargeType.equals("TIME")) {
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
            ToastUtil.show(this, "网络异常，请检查网络");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // DEFAULT_INT + 1 and DEFAULT_INT + 2 are request codes. The coupon screen is started with
        // a literal 2, so changing DEFAULT_INT would stop coupon results from matching here. A
        // result code of -1 is Activity.RESULT_OK.
        if (requestCode == DEFAULT_INT + 1 && resultCode == -1) {
            this.parkServices.services = (ArrayList) intent.getSerializableExtra("service");
            refreshServiceList();
        }
        if (requestCode == DEFAULT_INT + 2) {
            if (resultCode == -1) {
                // A missing "ischeck" extra counts as checked, so the name and number extras are
                // taken as the chosen coupon.
                if (intent.getBooleanExtra("ischeck", true)) {
                    String stringExtra = intent.getStringExtra("name");
                    this.couponCode = intent.getStringExtra("number");
                    this.views.tvCoupon.setText(stringExtra);
                    TextView textViewCoupon = this.views.tvCoupon;
                    int color = R.color.color_text_blank;
                    Object lock = ResourceHolder.lock;
                    textViewCoupon.setTextColor(ColorResolver.getColor(this, color));
                    this.editRequest.addBodyParam("coupon_code", this.couponCode);
                } else {
                    this.editRequest.addBodyParam("coupon_code", "");
                    this.views.tvCoupon.setText("");
                    this.couponCode = "";
                }
                requestPreview();
            } else {
                this.editRequest.addBodyParam("coupon_code", "");
                this.views.tvCoupon.setText("");
                this.couponCode = "";
                requestPreview();
            }
        }
        // A null intent or a missing "carManager" extra leaves the previous car and contact
        // unchanged.
        if (requestCode == 3 && resultCode == -1) {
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
        int viewId = view.getId();
        int rlBackTerminalId = R.id.rl_back_terminal;

        if (viewId == rlBackTerminalId) {
            // Terminals come from the air info response (3). Until that arrives, airInfo is the
            // empty AirInfo(3) created in onCreate.
            TerminalPopup terminalPopup = new TerminalPopup(this, this.airInfo.getTerminals(), this.backTerminalId);


            terminalPopup.listener = new PickerCallback(this);
            TextView rl_back_terminal = views.tvBackTerminal;

            if (!terminalPopup.isShowing()) {
                terminalPopup.showAtLocation(rl_back_terminal, Gravity.BOTTOM, 0, 0);
            } else {
                terminalPopup.dismiss();
            }
        }
        if (view.getId() == R.id.viewPickTime) {
            this.pickTimePicker.setTitle("请选择取车时间");
            this.pickTimePicker.show(2, this.views.tvPickTime, new q0_2(24, this));
            // Only text longer than 8 characters is treated as a date. The part before the first
            // space presets the picker. The placeholder "取车时间" has 4 characters and is never
            // passed.
            if (this.views.tvPickTime.getText().toString().length() > 8) {
                String[] split = this.views.tvPickTime.getText().toString().split(" ");
                this.pickTimePicker.setDate(split[0]);
            }
        }
        if (view.getId() == R.id.viewParkTime) {
            OrderDetail orderDetail = this.orderData.detail;
            // The park time can be edited only while the order is "park_appoint" or "approve". Any
            // other status is treated as already parked.
            if (!orderDetail.orderStatus.equals("park_appoint") && !orderDetail.orderStatus.equals("approve")) {
                ToastUtil.show(this, "已经停车不能修改");
            } else {
                this.parkTimePicker.setTitle("请选择停车时间");
                this.parkTimePicker.show(1, this.views.tvParkTime, new PickerCallback(this));
                if (this.views.tvParkTime.getText().toString().length() > 8) {
                    String[] split2 = this.views.tvParkTime.getText().toString().split(" ");
                    this.parkTimePicker.setDate(split2[0]);
                }
            }
        }
        if (view.getId() == R.id.btn_submit) {
            // The checks run in this order: an unset pick time first, then a pick time earlier
            // than now, then a pick time earlier than the park time. Only an order that passes all
            // three is sent. Equal times pass, because each test is strictly "less than".
            if (this.planPickTime.contains("0000-00-00")) {
                ToastUtil.show(this, "请选择取车时间");
            } else if (CommonUtil.toMillis(this.planPickTime) < CommonUtil.toMillis(CommonUtil.currentTime())) {
                ToastUtil.show(this, "取车时间要大于当前时间");
            } else if (CommonUtil.toMillis(this.planPickTime) < CommonUtil.toMillis(this.planParkTime)) {
                ToastUtil.show(this, "取车时间要大于泊车时间");
            } else {
                this.editRequest.addBodyParam("contact_name", this.contactName);
                this.editRequest.addBodyParam("car_license_no", this.carLicenseNo);
                this.editRequest.addBodyParam("contact_phone", this.contactPhone);
                this.editRequest.addBodyParam("customer_remark", this.views.etEdit.getText().toString());
                this.editRequest.addBodyParam("car_color", this.carColor);
                this.editRequest.addBodyParam("car_brand", this.carBrand);
                this.editRequest.addBodyParam("car_type", this.carType);
                JSONObject jSONObject = new JSONObject();
                // Submitted services are the checked ones only, in the same key-to-value form as
                // the preview.
                for (int i = 0; i < this.parkServices.services.size(); i++) {
                    OrderParkService.MoreService moreService = this.parkServices.services.get(i);
                    if (moreService.checked) {
                        try {
                            jSONObject.put(moreService.key, moreService.value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                this.editRequest.putJson(jSONObject);
                HttpClient.getInstance().sendPost(this.editRequest, this);
            }
        }
        if (view.getId() == R.id.tv_go_terminal) {
            ToastUtil.show(this, "出发航站楼不能修改");
        }
        if (view.getId() == R.id.tv_park) {
            ToastUtil.show(this, "停车场不能修改");
        }
        if (view.getId() == R.id.rl_coupon) {
            Intent intent = new Intent(this, UseCouponActivity.class);
            intent.putExtra("orderID", this.orderId);
            intent.putExtra("couponCodeID", this.couponCode);
            intent.putExtra("park_lot_type", this.orderData.detail.parkLotType);
            intent.putExtra("service_type", this.orderData.detail.serviceType);
            startActivityForResult(intent, 2);
        }
        if (view.getId() == R.id.viewHaveName) {
            // Car and contact details can be changed only in "park_appoint", which is narrower
            // than the park time rule above.
            if (this.orderData.detail.orderStatus.equals("park_appoint")) {
                startActivityForResult(new Intent(this, CarManagementActivity.class).putExtra("isSelect", true).putExtra("carNumber", this.carLicenseNo), 3);
            } else {
                ToastUtil.show(this, "停车后不能修改车辆信息");
            }
        }
    }

    /**
     * The list shows only checked services. After setting the adapter, the list height is
     * recalculated, and then a new price preview is requested.
     */
    public final void refreshServiceList() {
        ArrayList<OrderParkService.MoreService> arrayList = new ArrayList<>();
        for (int i = 0; i < this.parkServices.services.size(); i++) {
            OrderParkService.MoreService moreService = this.parkServices.services.get(i);
            if (moreService.checked) {
                arrayList.add(moreService);
            }
        }
        ServiceAdapter serviceAdapter = new ServiceAdapter(this, arrayList);
        this.views.lvServiceList.setAdapter(serviceAdapter);
        BaseActivity.setListViewHeight(this.views.lvServiceList);
        serviceAdapter.listener = new ServiceCheckListener(this, arrayList, serviceAdapter);
        requestPreview();
    }

    public final void requestPreview() {
        // Each call builds a new preview request with id 5. It uses the current contact, car,
        // coupon, times and checked services, so the duration reflects the latest choices.
        ApiRequest request = new ApiRequest(5, 1, "api/orderV2/preview_order");
        request.addBodyParam("contact_phone", this.contactPhone);
        request.addBodyParam("order_source", this.orderData.detail.orderSource);
        request.addBodyParam("car_license_no", this.carLicenseNo);
        request.addBodyParam("city_id", this.orderData.detail.cityId);
        request.addBodyParam("park_id", this.orderData.detail.parkId);
        request.addBodyParam("leave_terminal_id", this.orderData.detail.leaveTerminalId);
        // The preview always uses the "self" service type here, regardless of the order's own
        // serviceType.
        request.addBodyParam("service_type", "self");
        request.addBodyParam("park_lot_type", this.orderData.detail.parkLotType);
        request.addBodyParam("coupon_code", this.couponCode);
        // create_time is the moment of the preview, not the order's original creation time.
        request.addBodyParam("create_time", CommonUtil.currentTime());
        request.addBodyParam("plan_park_time", this.planParkTime);
        request.addBodyParam("plan_pick_time", this.planPickTime);
        request.addBodyParam("is_coupon_able", this.orderData.detail.isCouponAble);
        request.addBodyParam("is_member_able", this.orderData.detail.isMemberAble);
        request.addBodyParam("charge_type", this.orderData.detail.chargeType);
        request.addBodyParam("order_version", this.orderData.detail.orderVersion);
        JSONObject jSONObject = new JSONObject();
        OrderParkService orderParkService = this.parkServices;
        // Only checked services go into the JSON body, keyed by service key with their value.
        if (orderParkService != null) {
            for (int i = 0; i < orderParkService.services.size(); i++) {
                if (this.parkServices.services.get(i).checked) {
                    try {
                        jSONObject.put(this.parkServices.services.get(i).key, this.parkServices.services.get(i).value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            request.putJson(jSONObject);
        }
        HttpClient.getInstance().sendPost(request, this);
    }

}
