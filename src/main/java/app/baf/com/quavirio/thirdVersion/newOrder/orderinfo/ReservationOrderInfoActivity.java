/*
 * Shows a confirmation screen for a parking reservation and submits it to the server. The
 * reservation data and the chosen extra services come from the launching Intent. onCreate reads
 * both, fills the summary views, wires the buttons and lists the cost rows. It also asks the
 * server for VIP upgrade pricing when membership is allowed and isPull is "YES". Both requests
 * report to this activity's onResult, which routes request type 1 (order submission) to the
 * success screen and type 2 (VIP query) to handleVipResponse. Money values arrive in hundredths
 * and are divided by 100 for display.
 */
package app.baf.com.quavirio.thirdVersion.newOrder.orderinfo;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bean.OrderParkService;
import app.baf.com.quavirio.thirdVersion.newOrder.self.NextOrderParameter;
import app.baf.com.quavirio.thirdVersion.result.view.success.BAFOrderSuccessActivity;
import app.baf.com.quavirio.weiget.OrderItemView;
import app.baf.com.quavirio.weiget.TitleBarView;

import app.config.AnalyticsInitializer;
import app.config.AppConfig;
import app.model2.ClientResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.order.summary.OrderSummaryViews;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.StatusBarStyle;
import app.util.ToastUtil;
import app.util.UserPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own ApiCallback, so every request sent with "this" lands in onResult and is
 * told apart only by its request type number.
 */
public class ReservationOrderInfoActivity extends BaseActivity implements ApiCallback {
    /**
     * Read from the "order" extra in onCreate; every bind and request method reads it, so it must
     * be set before any of them runs.
     */
    public NextOrderParameter orderParameter;
    /**
     * Read from the "service" extra; its selected entries become cost rows and the "service" JSON
     * of the submitted order.
     */
    public OrderParkService parkServices;
    /**
     * Created in onCreate right after the extras are read; all bind methods and handleVipResponse
     * dereference it.
     */
    public OrderSummaryViews views;

    /**
     * Appends one row to views.tagLayout, coloring the amount green when accent is true and gray
     * otherwise. Rows only accumulate, so each call to buildCostItems adds a full new set.
     */
    public final void addCostItem(String left, String right, boolean accent) {
        OrderItemView item = new OrderItemView(this);
        item.setLeftText(left);
        item.setRightText(right);
        int color = accent
                ? ContextCompat.getColor(this, R.color.text_green)
                : ContextCompat.getColor(this, R.color.text_gray);
        item.setRightColor(color);
        views.tagLayout.addView(item);
    }

    public void buildCostItems() {
        String itemName;
        // Only self-service, time-charged orders get the day/hour/minute breakdown; any part equal
        // to "0" is left out, so day "2", hour "0", minute "30" gives "车位费(2天30分钟)". Every other
        // order shows days only.
        if (orderParameter.chargeType.equals("TIME") && orderParameter.serviceType.equals("self")) {
            StringBuffer sb = new StringBuffer();
            sb.append("车位费(");
            if (!orderParameter.parkDay.equals("0")) {
                sb.append(orderParameter.parkDay);
                sb.append("天");
            }
            if (!orderParameter.parkHour.equals("0")) {
                sb.append(orderParameter.parkHour);
                sb.append("小时");
            }
            if (!orderParameter.parkMinute.equals("0")) {
                sb.append(orderParameter.parkMinute);
                sb.append("分钟");
            }
            sb.append(")");
            itemName = sb.toString();
        } else {
            itemName = "车位费(" + orderParameter.parkDay + "天)";
        }
        // basicPrice is a string in hundredths parsed as float, so "2599" shows "25.99元" and
        // "2500" shows "25.0元" because of float-to-string formatting.
        addCostItem(itemName, Float.parseFloat(orderParameter.basicPrice) / 100 + "元", false);

        // Only services marked selected are listed, each priced from its strike price in
        // hundredths.
        for (int i = 0; i < parkServices.getMoreServices().size(); i++) {
            OrderParkService.MoreService service = parkServices.getMoreServices().get(i);
            if (service.isSelected()) {
                addCostItem(service.getTitle(), Float.parseFloat(service.getStrikePrice()) / 100 + "元", false);
            }
        }

        // The coupon row depends on couponTitle being non-empty, not on couponPrice.
        if (!orderParameter.couponTitle.isEmpty()) {
            // couponPrice is numeric and uses float division, so 500 is shown as "-5.0元".
            addCostItem("优惠券", "-" + String.valueOf(orderParameter.couponPrice / 100.0F) + "元", true);
        }
        // memberDiscount is a string; the row appears only when it parses above zero, and
        // Float.parseFloat throws on an empty or non-numeric value.
        if (Float.parseFloat(orderParameter.memberDiscount) > 0)
            addCostItem("会员优惠", "-" + Float.valueOf(orderParameter.memberDiscount) / 100 + "元", true);

        // vipDiscount is already a float, so any nonzero value gets a row.
        if (orderParameter.vipDiscount != 0.0f)
            addCostItem("年卡VIP", "-" + Float.valueOf(orderParameter.vipDiscount) / 100 + "元", true);

        // The sign of baseActivity picks the label: positive is a surcharge and negative is a
        // reduction. The amount keeps its sign, so -300 shows "-3.0元".
        if (orderParameter.baseActivity != 0) {
            if (orderParameter.baseActivity > 0)
                addCostItem("节日加价", Float.valueOf(orderParameter.baseActivity) / 100 + "元", false);
            else
                addCostItem("活动减价", Float.valueOf(orderParameter.baseActivity) / 100 + "元", false);
        }

        // Same rule as baseActivity, applied to weekActivity, so both can add a row at the same
        // time.
        if (orderParameter.weekActivity != 0) {
            if (orderParameter.weekActivity > 0)
                addCostItem("节日加价", Float.valueOf(orderParameter.weekActivity) / 100 + "元", false);
            else
                addCostItem("活动减价", Float.valueOf(orderParameter.weekActivity) / 100 + "元", false);
        }
    }

    /**
     * Handles request type 2. On server code 200 it shows the upgrade banner. Level "金牌会员" shows
     * the gold price, "钻石会员" shows a fixed discount text, "普通会员" hides the banner, and any other
     * level leaves lineText unchanged with the banner still visible. Any other code hides the
     * banner. The client-info request below runs in every case.
     */
    public final void handleVipResponse(JSONObject response) {
        String levelName;
        String originalPrice;
        if (response.optInt("code") == 200) {
            views.cancelLayout.setVisibility(View.VISIBLE);
            // Integer division drops the fraction, so a value of 2599 becomes 25.
            int goldPrice = response.optJSONObject("data").optInt("1") / 100;
            int diamondPrice = response.optJSONObject("data").optInt("2") / 100;
            int normalPrice = response.optJSONObject("data").optInt("3") / 100;
            levelName = response.optJSONObject("data").optString("describe");
            response.optJSONObject("data").optString("gift");
            originalPrice = response.optJSONObject("data").optString("price");
            if (levelName.equals("金牌会员")) {
                views.lineText.setText("/ 仅需¥" + goldPrice);
            } else if (levelName.equals("钻石会员")) {
                views.lineText.setText("/ 享88折");
            } else if (levelName.equals("普通会员")) {
                views.cancelLayout.setVisibility(View.GONE);
            }
            views.startText.setText("升级" + levelName + "立省");
            views.endText.setText(originalPrice);
        } else {
            views.cancelLayout.setVisibility(View.GONE);
        }

        // Request type 11 gets its own anonymous callback, so its reply never reaches the
        // activity's onResult; the callback checks the type again anyway.
        JsonParams clientParams = new JsonParams(11, "api/client/client_info");
        clientParams.putString("client_id", UserPrefs.getInstance().getClientId(this));
        ApiClient.getInstance().executeJson(clientParams, new ApiCallback() {
            @Override
            public void onResult(int type, int code, JSONObject response) {
                if (code == 200 && type == 11) {
                    ClientResponse clientResponse = new ClientResponse();
                    clientResponse.parseFromJson(response);
                    // An empty avatar path skips loading and leaves whatever the view already
                    // shows.
                    if (!clientResponse.getClient().getAvatar().equals("")) {
                        // WeChat avatars are absolute URLs; others are relative to the server
                        if (clientResponse.getClient().getAvatar().contains("thirdwx.qlogo.cn")) {
                            ImageLoader2.getInstance().loadForActivity(ReservationOrderInfoActivity.this, clientResponse.getClient().getAvatar(), views.avatarImage, R.mipmap.u_icon);
                        } else {
                            ImageLoader2.getInstance().loadForActivity(ReservationOrderInfoActivity.this, AppConfig.baseUrl + clientResponse.getClient().getAvatar(), views.avatarImage, R.mipmap.u_icon);
                        }
                    }
                }
            }
        });
    }

    /**
     * The view fields show content unrelated to their names; for example, orderNoText gets the
     * park name and phoneText the passenger count. Trace each assignment before moving a value.
     */
    public final void bindOrderInfo() {
        views.orderNoText.setText(orderParameter.parkName);

        // Valet ("help") orders show no car-type prefix; other orders show the car type followed
        // by a comma.
        if (orderParameter.serviceType.equals("help")) {
            views.statusText.setText("");
        } else {
            views.statusText.setText(CommonUtil.getCarTypeName(orderParameter.parkLotType) + ",");
        }

        // Uses the same duration rule as buildCostItems, without the label; only the opening text
        // of tipText differs between the two cases.
        if (orderParameter.chargeType.equals("TIME") && orderParameter.serviceType.equals("self")) {
            StringBuffer sb = new StringBuffer();
            if (!orderParameter.parkDay.equals("0")) {
                sb.append(orderParameter.parkDay);
                sb.append("天");
            }
            if (!orderParameter.parkHour.equals("0")) {
                sb.append(orderParameter.parkHour);
                sb.append("小时");
            }
            if (!orderParameter.parkMinute.equals("0")) {
                sb.append(orderParameter.parkMinute);
                sb.append("分钟");
            }
            views.carTypeText.setText(sb.toString());
            views.tipText.setText("(");
        } else {
            views.carTypeText.setText(orderParameter.parkDay + "天");
            views.tipText.setText("(合计");
        }

        // An empty terminal name is shown as "--" rather than left blank.
        views.discountText.setText(orderParameter.leaveTerminalName.isEmpty() ? "--" : orderParameter.leaveTerminalName);
        views.refundText.setText(!orderParameter.returnTerminalName.isEmpty() ? orderParameter.returnTerminalName : "--");
        views.timeText.setText(orderParameter.contactName + " | " + orderParameter.contactPhone + " | " + orderParameter.carLicenseNo);
        views.phoneText.setText(orderParameter.passengerCount + "人");
        views.nameText.setText(orderParameter.backFlightNo);
        views.feeText.setText(orderParameter.customerRemark);
        views.remarkText.setText(orderParameter.serviceType.equals("self") ? "自助泊车" : "代客泊车");

        if (orderParameter.carBrand.isEmpty()) {
            views.actionButton.setVisibility(View.GONE);
        } else {
            views.actionButton.setVisibility(View.VISIBLE);
            views.actionButton.setText(orderParameter.carBrand + "-" + orderParameter.carColor);
        }
        // This only ever hides cardLayout, so when a remark exists its visibility comes from the
        // layout.
        if (orderParameter.customerRemark.isEmpty())
            views.cardLayout.setVisibility(View.GONE);

        // businessId "1" uses terminal labels and picks one of two layouts by service type. "2"
        // and every other value use station labels and hide both layouts.
        if (orderParameter.businessId.equals("1")) {
            views.priceText.setText("出发航站楼");
            views.payText.setText("返程航站楼");
            if (!orderParameter.serviceType.equals("help")) {
                views.detailLayout.setVisibility(View.GONE);
                views.contactLayout.setVisibility(View.VISIBLE);
            } else {
                views.statusText.setText("");
                views.detailLayout.setVisibility(View.VISIBLE);
                views.contactLayout.setVisibility(View.GONE);
            }
        } else if (orderParameter.businessId.equals("2")) {
            views.priceText.setText("出发场站");
            views.payText.setText("返程场站");
            views.contactLayout.setVisibility(View.GONE);
            views.detailLayout.setVisibility(View.GONE);
        } else {
            views.priceText.setText("出发站点");
            views.payText.setText("返程站点");
            views.contactLayout.setVisibility(View.GONE);
            views.detailLayout.setVisibility(View.GONE);
        }

        // An empty pick-up time shows a placeholder instead of being parsed. If reformatting
        // throws, the exception is printed and plateText keeps its previous text.
        try {
            String start = DateUtils.reformatDateTime(orderParameter.planParkTime, "MM月dd日 HH:mm");
            String end = orderParameter.planPickTime.equals("") ? "未填写取车信息" : DateUtils.reformatDateTime(orderParameter.planPickTime, "MM月dd日 HH:mm");
            views.plateText.setText(start + " — " + end);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When membership is "unable", level "1" and a member price of 0 are passed so no member
        // price applies; otherwise the stored level is used. Both prices are converted from
        // hundredths, e.g. 2599 becomes 25.99.
        String levelId = UserPrefs.getInstance().getLevelId(this);
        if (orderParameter.memberAble.equals("unable"))
            views.costView.setLevel("1", orderParameter.payPrice / 100.0f, 0.0f);
        else
            views.costView.setLevel(levelId, orderParameter.payPrice / 100.0f, orderParameter.memberPrice / 100.0f);
    }

    /**
     * The banner opens Vip2Activity with isMain set; the cost view's submit button, relabeled
     * here, triggers placeOrder.
     */
    public final void bindListeners() {
        views.cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ReservationOrderInfoActivity.this, Vip2Activity.class)
                        .putExtra("isMain", true));
            }
        });
        views.costView.setDescVisibility(false);
        views.costView.setSubmitText("确认预约");
        views.costView.setOnClickSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                placeOrder();
            }
        });
    }

    /**
     * Request type 2, so the reply goes to onResult and then handleVipResponse.
     */
    public final void requestVipDiscounts() {
        String clientId = UserPrefs.getInstance().getClientId(this);
        JsonParams params = new JsonParams(2, "api/client/get_vip_discounts");
        params.putString("client_id", clientId);
        // total_price is sent in whole yuan, truncated, e.g. "2599" sends "25". Integer.parseInt
        // throws if basicPrice holds a decimal point.
        params.putString("total_price", String.valueOf(Integer.parseInt(orderParameter.basicPrice) / 100));
        ApiClient.getInstance().sendJson(params, this, this);
    }

    /**
     * Sends request type 1. Contact name, phone and plate pass through
     * CommonUtil.stripSpecialChars, and the lot type is lowercased. total_money is sent as the raw
     * payPrice in hundredths, not in yuan.
     */
    public final void placeOrder() {
        UserPrefs.getInstance().getToken(this);
        JsonParams params = new JsonParams(1, "api/orderV2/add");
        params.putString("city_id", orderParameter.cityId);
        params.putString("park_id", orderParameter.parkId);
        params.putString("plan_park_time", orderParameter.planParkTime);
        params.putString("leave_terminal_id", orderParameter.leaveTerminalId);
        params.putString("plan_pick_time", orderParameter.planPickTime);
        params.putString("back_terminal_id", orderParameter.returnTerminalId);
        params.putString("leave_passenger_number", orderParameter.passengerCount);
        params.putString("contact_name", CommonUtil.stripSpecialChars(orderParameter.contactName));
        params.putString("contact_phone", CommonUtil.stripSpecialChars(orderParameter.contactPhone));
        params.putString("car_license_no", CommonUtil.stripSpecialChars(orderParameter.carLicenseNo));
        params.putString("contact_gender", orderParameter.gender);
        params.putString("order_source", orderParameter.orderSource);
        params.putString("back_flight_no", orderParameter.backFlightNo);
        params.putString("service_type", orderParameter.serviceType);
        params.putString("client_id", orderParameter.clientId);
        params.putString("business_id", orderParameter.businessId);
        params.putString("park_lot_type", orderParameter.parkLotType.toLowerCase());
        params.putString("park_day", orderParameter.parkDay);
        params.putString("park_hour", orderParameter.parkHour);
        params.putString("total_money", String.valueOf(orderParameter.payPrice));
        params.putString("coupon_code", orderParameter.couponCode);
        params.putString("customer_remark", orderParameter.customerRemark);
        params.putString("is_coupon_able", orderParameter.couponAble);
        params.putString("is_member_able", orderParameter.memberAble);
        params.putString("charge_type", orderParameter.chargeType);
        params.putString("order_version", orderParameter.orderVersion);
        params.putString("car_color", orderParameter.carColor);
        params.putString("car_brand", orderParameter.carBrand);
        params.putString("car_type", orderParameter.carType);

        JSONObject jsonObject = new JSONObject();
        // Builds an object keyed by each selected service's charge id with its note as value. A
        // repeated charge id overwrites the earlier entry, and a JSONException only skips that one
        // service.
        for (int i = 0; i < parkServices.getMoreServices().size(); i++) {
            OrderParkService.MoreService service = parkServices.getMoreServices().get(i);
            if (service.isSelected()) {
                try {
                    jsonObject.put(service.getChargeId(), service.getNote());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        params.putJson("service", jsonObject);
        ApiClient.getInstance().sendJson(params, this, this);
    }

    /**
     * errorCode is the transport result and method is the request type. Any errorCode other than
     * 200 shows the network toast whatever the request was; on success, type 1 and type 2 are
     * handled separately.
     */
    @Override
    public void onResult(int method, int errorCode, JSONObject response) {
        boolean isTips;
        if (errorCode == 200) {
            if (method == 1) {
                int code = response.optInt("code");
                String message = response.optString("message");
                if (code == 200) {
                    // On success, "data" holds the new order id passed to the success screen
                    // together with the reservation details.
                    String orderId = response.optString("data");
                    Intent intent = new Intent(this, BAFOrderSuccessActivity.class);
                    intent.putExtra("orderID", orderId);
                    intent.putExtra("park_time", orderParameter.planParkTime);
                    intent.putExtra("pick_time", orderParameter.planPickTime);
                    intent.putExtra("park_day", orderParameter.parkDay);
                    intent.putExtra("park_money", String.valueOf(orderParameter.payPrice));
                    intent.putExtra("is_pull", orderParameter.isPull);
                    intent.putExtra("is_member", orderParameter.memberAble);
                    intent.putExtra("park_hour", orderParameter.parkHour);
                    intent.putExtra("charge_type", orderParameter.chargeType);
                    intent.putExtra("park_minute", orderParameter.parkMinute);
                    // Tips only for city "1" when the plate is not a "京" plate
                    isTips = !(!orderParameter.cityId.equals("1") || orderParameter.carLicenseNo.contains("京"));
                    intent.putExtra("is_tips", isTips);
                    startActivity(intent);
                } else {
                    // A rejected order stays on this screen and shows the server's message.
                    ToastUtil.showText(this, message);
                }
            }
            if (method == 2) {
                handleVipResponse(response);
            }
        } else {
            ToastUtil.showToast(this, "网络异常,请检查网络", 1500);
        }
    }

    /**
     * The order of steps matters: the extras must be read before the bind methods, the views must
     * exist before any of them run, and buildCostItems needs both orderParameter and parkServices.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.bf_no_header_order_summary_reserve);
        ((TitleBarView) findViewById(R.id.new_order_title)).setTitleOnClickListener(new TitleBarView.OnTitleClickListener() {
            @Override
            public void onRightClick() {}

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        orderParameter = getIntent().getParcelableExtra("order");
        parkServices = (OrderParkService) getIntent().getSerializableExtra("service");

        views = new OrderSummaryViews(this);
        AnalyticsInitializer.init(this);
        bindOrderInfo();
        bindListeners();
        buildCostItems();

        // The banner's final visibility is set either here or later in handleVipResponse. When VIP
        // pricing isn't requested, the client-info request for the avatar is never made either.
        if (orderParameter.memberAble.equals("able") && orderParameter.isPull.equals("YES")) {
            requestVipDiscounts();
        } else {
            views.cancelLayout.setVisibility(View.GONE);
        }
    }
}
