/*
 * Shows a summary of an order passed as the JSON string extra "jsonObject" and submits it to the
 * server. onCreate parses that string into orderData, then initViews binds every view before
 * bindOrderData fills the labels and builds the fee list through addFeeItems. For eligible orders
 * bindOrderData also sends a VIP discount query. The submit button in costView runs submitOrder,
 * which posts the order. Both requests report to onResult, which tells them apart by id: 1 updates
 * the VIP upsell row, 2 opens the success screen or shows the server message. Money fields are
 * integers divided by 100 for display.
 */
package app.baf.com.quavirio.FourthVersion.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.result.view.success.BAFOrderSuccessActivity;
import app.baf.com.quavirio.weiget.OrderButtonCostView;
import app.baf.com.quavirio.weiget.OrderItemView;
import app.baf.com.quavirio.weiget.TitleBarView;

import app.config.AnalyticsInitializer;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.StatusBarStyle;
import app.util.ToastUtil;
import app.util.UserPrefs;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderActivity extends BaseActivity implements ApiCallback {

    public RoundRelativeLayout remarkLayout;
    public RoundLinearLayout feeListLayout;
    public TextView mapTitleText, parkLotTypeText, serviceTypeText, timeText, durationSuffixText, parkDurationText,
            contactInfoText, carBrandText, leaveTerminalLabel, leaveTerminalText, backTerminalLabel, backTerminalText,
            passengerLabel, passengerOrFlightText, remarkText, upgradeText, priceText, vipPriceText;
    public OrderButtonCostView costView;
    public RelativeLayout flightInfoLayout, vipLayout;
    public CircleImageView avatarImage;

    /**
     * Holds the incoming order; if the extra fails to parse it stays an empty object and each opt
     * lookup returns its default, "" or 0.
     */
    public JSONObject orderData = new JSONObject();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.new_activity_submit_order);
        AnalyticsInitializer.init(this);
        try {
            orderData = new JSONObject(getIntent().getStringExtra("jsonObject"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // initViews must come first because bindOrderData writes into the views it assigns.
        initViews();
        bindOrderData();
    }

    public final void bindOrderData() {

        mapTitleText.setText(orderData.optString("map_title"));
        parkLotTypeText.setText(CommonUtil.getCarTypeName(orderData.optString("park_lot_type")));
        // Any service_type other than "self", including a missing one, is shown as valet parking.
        serviceTypeText.setText(orderData.optString("service_type").equals("self") ? "自助泊车" : "代客泊车");


        String timePark;
        String timePick;
        try {
            // If formatting throws, timeText keeps its layout text and the rest of the method
            // still runs, since the catch covers only this block.
            timePark = DateUtils.formatTime(orderData.optString("plan_park_time"), "MM月dd日 HH:mm");
            // An empty plan_pick_time means no pick-up was entered, so a placeholder replaces the
            // second half of the range.
            if (orderData.optString("plan_pick_time").equals(""))
                timePick = "未填写取车信息";
            else
                timePick = DateUtils.formatTime(orderData.optString("plan_pick_time"), "MM月dd日 HH:mm");
            timeText.setText(timePark + " — " + timePick);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The row is hidden only when brand_id is empty, whatever the brand, model and colour
        // fields hold; otherwise those three are joined with single spaces.
        if (orderData.optString("brand_id").isEmpty())
            carBrandText.setVisibility(View.GONE);
        else {
            carBrandText.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            buffer.append(orderData.optString("brand"));
            buffer.append(" ");
            buffer.append(orderData.optString("brand_type"));
            buffer.append(" ");
            buffer.append(orderData.optString("brand_color"));
            carBrandText.setText(buffer.toString());
        }

        // For time-charged self parking only the non-zero parts are joined, e.g. park_day 2,
        // park_hour 0, park_minute 30 gives "2天30分钟", and all zero gives an empty string. Every
        // other case shows days only, e.g. "2天", with a different opening text in
        // durationSuffixText.
        if (orderData.optString("charge_type").equals("TIME") && orderData.optString("service_type").equals("self")){
            StringBuffer buffer = new StringBuffer();
            if(orderData.optInt("park_day") != 0){
                buffer.append(orderData.optInt("park_day")).append("天");
            }
            if(orderData.optInt("park_hour") != 0){
                buffer.append(orderData.optInt("park_hour")).append("小时");
            }
            if(orderData.optInt("park_minute") != 0){
                buffer.append(orderData.optInt("park_minute")).append("分钟");
            }
            parkDurationText.setText(buffer.toString());
            durationSuffixText.setText("(");
        }else {
            parkDurationText.setText(orderData.optInt("park_day") + "天");
            durationSuffixText.setText("(合计");
        }

        contactInfoText.setText(orderData.optString("contact_name") + "  "
                + orderData.optString("contact_phone") + "  "
                + orderData.optString("car_license_no"));

        // business_id "1" shows the flight row; self parking fills it with the passenger count
        // plus "人", other service types with the return flight number, or a dash when that is
        // empty.
        if (orderData.optString("business_id").equals("1")) {
            if (orderData.optString("service_type").equals("self")) {
                leaveTerminalLabel.setText("出发航站楼");
                backTerminalLabel.setText("返程航站楼");
                passengerLabel.setText("同行人数");
                leaveTerminalText.setText(orderData.optString("leave_terminal_title"));
                // An empty return terminal is shown as a dash, here and in each branch below.
                backTerminalText.setText(orderData.optString("back_terminal_title").isEmpty() ?
                        "——" : orderData.optString("back_terminal_title"));
                passengerOrFlightText.setText(orderData.optString("leave_passenger_number") + "人");
            } else {
                leaveTerminalLabel.setText("出发航站楼");
                backTerminalLabel.setText("返程航站楼");
                passengerLabel.setText("返程航班号");
                leaveTerminalText.setText(orderData.optString("leave_terminal_title"));
                backTerminalText.setText(orderData.optString("back_terminal_title").isEmpty() ?
                        "——" : orderData.optString("back_terminal_title"));
                passengerOrFlightText.setText(orderData.optString("back_flight_no").isEmpty() ?
                        "——" : orderData.optString("back_flight_no"));
            }
            flightInfoLayout.setVisibility(View.VISIBLE);
        } else {
            // Other businesses hide the flight row and differ only in label wording: "2" uses one
            // pair of labels, every other id another; passengerOrFlightText is not set in either
            // branch.
            if (orderData.optString("business_id").equals("2")) {
                leaveTerminalLabel.setText("出发场站");
                backTerminalLabel.setText("返程场站");
                passengerLabel.setText("同行人数");
                leaveTerminalText.setText(orderData.optString("leave_terminal_title"));
                backTerminalText.setText(orderData.optString("back_terminal_title").isEmpty() ?
                        "——" : orderData.optString("back_terminal_title"));
            } else {
                leaveTerminalLabel.setText("出发站点");
                backTerminalLabel.setText("返程站点");
                passengerLabel.setText("同行人数");
                leaveTerminalText.setText(orderData.optString("leave_terminal_title"));
                backTerminalText.setText(orderData.optString("back_terminal_title").isEmpty() ?
                        "——" : orderData.optString("back_terminal_title"));
            }
            flightInfoLayout.setVisibility(View.GONE);
        }

        if (orderData.optString("customer_remark").isEmpty())
            remarkLayout.setVisibility(View.GONE);
        else {
            remarkLayout.setVisibility(View.VISIBLE);
            remarkText.setText(orderData.optString("customer_remark"));
        }

        addFeeItems();
        // The query is sent only when is_member_able is exactly "able" and is_pull equals "yes"
        // ignoring case; otherwise the VIP row is hidden at once. When sent, the row's visibility
        // is decided later in onResult.
        if (orderData.optString("is_member_able").equals("able") && orderData.optString("is_pull").toLowerCase().equals("yes")) {
            int basicTotalPrice = orderData.optInt("basic_total_price");
            String caKey = UserPrefs.getInstance().getClientId(this);
            JsonParams request = new JsonParams(1, "api/client/get_vip_discounts");
            request.putString("client_id", caKey);
            // Integer division drops the fraction before sending, e.g. basic_total_price 12345 is
            // sent as "123".
            request.putString("total_price", String.valueOf(basicTotalPrice / 100));
            // Request id 1 lets onResult recognise the reply as the discount query.
            ApiClient.getInstance().sendJson(request, this, this);
        }else
            vipLayout.setVisibility(View.GONE);

        // Reading the ints into floats keeps the fraction after dividing by 100, e.g. 12345
        // becomes 123.45. totalPrice holds total_money and totalMoney holds
        // order_last_total_price.
        float totalPrice = orderData.optInt("total_money");
        float totalMoney = orderData.optInt("order_last_total_price");
        String levelKey = UserPrefs.getInstance().getLevelId(this);

        // Orders marked "unable" show level "1" with total_money and 0; all others use the stored
        // level id with order_last_total_price first and total_money second.
        if (orderData.optString("is_member_able").equals("unable")){
            costView.setLevel("1", totalPrice / 100, 0);
        }else {
            costView.setLevel(levelKey, totalMoney / 100, totalPrice / 100);
        }
    }


    /**
     * 提交订单
     */
    public final void submitOrder() {
        // Request id 2 routes the reply to the success handling in onResult. Most fields are
        // copied as strings from orderData, so absent keys are sent as empty strings.
        JsonParams request = new JsonParams(2, "api/orderV2/add");
        request.putString("city_id", orderData.optString("city_id"));
        request.putString("park_id", orderData.optString("park_id"));
        request.putString("plan_park_time", orderData.optString("plan_park_time"));
        request.putString("leave_terminal_id", orderData.optString("leave_terminal_id"));
        request.putString("plan_pick_time", orderData.optString("plan_pick_time"));
        request.putString("back_terminal_id", orderData.optString("back_terminal_id"));
        request.putString("leave_passenger_number", orderData.optString("leave_passenger_number"));
        request.putString("contact_name", orderData.optString("contact_name"));
        request.putString("contact_phone", orderData.optString("contact_phone"));
        request.putString("car_license_no", orderData.optString("car_license_no"));
        request.putString("contact_gender", orderData.optString("contact_gender"));
        request.putString("order_source", "user_android");
        request.putString("back_flight_no", orderData.optString("back_flight_no"));
        request.putString("service_type", orderData.optString("service_type"));
        request.putString("client_id", orderData.optString("client_id"));
        request.putString("business_id", orderData.optString("business_id"));
        // Lowercased only for the request; bindOrderData passes the raw value to
        // CommonUtil.getCarTypeName.
        request.putString("park_lot_type", orderData.optString("park_lot_type").toLowerCase());
        request.putString("park_day", orderData.optString("park_day"));
        request.putString("park_hour", orderData.optString("park_hour"));
        request.putString("total_money", orderData.optString("total_money"));
        request.putString("coupon_code", orderData.optString("coupon_code"));
        request.putString("customer_remark", orderData.optString("customer_remark"));
        request.putString("is_coupon_able", orderData.optString("is_coupon_able"));
        request.putString("is_member_able", orderData.optString("is_member_able"));
        request.putString("charge_type", orderData.optString("charge_type"));
        request.putString("order_version", "3.0");
        // The car fields are renamed on the way out: brand_color, brand and brand_type become
        // car_color, car_brand and car_type.
        request.putString("car_color", orderData.optString("brand_color"));
        request.putString("car_brand", orderData.optString("brand"));
        request.putString("car_type", orderData.optString("brand_type"));

        // Maps charge_id to the selected oil type for each checked service; a repeated charge_id
        // keeps the last value because put replaces it.
        JSONObject jsonObject = new JSONObject();                           //服务
        for (int n = 0; n < orderData.optJSONArray("service").length(); n++) {
            JSONObject service = orderData.optJSONArray("service").optJSONObject(n);
            if (service.optBoolean("isCheck")) {
                try {
                    jsonObject.put(service.optString("charge_id"), service.optString("selectOilType"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // When present, service_help is added with an empty value and replaces any checked service
        // that has the same charge_id.
        if (orderData.optJSONObject("service_help") != null) {
            try {
                jsonObject.put(orderData.optJSONObject("service_help").optString("charge_id"), "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The map goes out as a nested JSON object under "service".
        request.putJson("service", jsonObject);
        ApiClient.getInstance().sendJson(request, this, this);
    }


    @Override
    public void onResult(int id, int code, final JSONObject response) {

        // code is the transport status, and a non-200 status leaves the screen unchanged. The
        // business result is the "code" field inside response.
        if (code == 200) {
            if (id == 1) {
                if (response.optInt("code") == 200) {
                    vipLayout.setVisibility(View.VISIBLE);
                    JSONObject mainJsonObject = response.optJSONObject("data");
                    // The value under key "1" is used only in the gold-member text, while
                    // top_price is shown as-is as the saving.
                    int price = mainJsonObject.optInt("1");
                    String describe = mainJsonObject.optString("describe");
                    String top_price = mainJsonObject.optString("price");
                    // Each known describe value picks the suffix text, and the ordinary-member
                    // case hides the row again; an unknown value leaves vipPriceText unchanged.
                    // The upgrade and price texts below are set in every case, even when the row
                    // is hidden.
                    switch (describe){
                        case "金牌会员":
                            vipPriceText.setText("/ 仅需¥" + price);
                            break;
                        case "钻石会员":
                            vipPriceText.setText("/ 享88折");
                            break;
                        case "普通会员":
                            vipLayout.setVisibility(View.GONE);
                            break;
                    }
                    upgradeText.setText("升级" + describe + "立省");
                    priceText.setText( top_price);
                } else
                    vipLayout.setVisibility(View.GONE);
            }
            if (id == 2) {

                int code2 = response.optInt("code");
                String msg = response.optString("message");

                if (code2 == 200) {
                    // On success data holds the new order id, which is forwarded to the success
                    // screen with the order's time, duration and pricing fields as strings.
                    String order_id = response.optString("data");
                    Intent intent = new Intent(this, BAFOrderSuccessActivity.class);
                    intent.putExtra("orderID", order_id);
                    intent.putExtra("park_time", orderData.optString("plan_park_time"));
                    intent.putExtra("pick_time", orderData.optString("plan_pick_time"));
                    intent.putExtra("park_day", orderData.optString("park_day"));
                    intent.putExtra("park_money", orderData.optString("total_money"));
                    intent.putExtra("is_pull", orderData.optString("is_pull"));
                    intent.putExtra("is_member", orderData.optString("is_member_able"));
                    intent.putExtra("park_hour", orderData.optString("park_hour"));
                    intent.putExtra("charge_type", orderData.optString("charge_type"));
                    intent.putExtra("park_minute", orderData.optString("park_minute"));

                    // is_tips is true only for city_id "1" orders whose licence number does not
                    // contain "京".
                    if (orderData.optString("city_id").equals("1") && !orderData.optString("car_license_no").contains("京"))
                        intent.putExtra("is_tips", true);
                    else
                        intent.putExtra("is_tips", false);
                    startActivity(intent);
                } else {
                    // Any other business code shows the server's message as a toast and keeps this
                    // screen open.
                    ToastUtil.showText(this, msg);
                }


            }
        }
    }


    public final void addFeeItems() {
        // Clearing first makes repeated calls rebuild the list instead of appending duplicate
        // rows.
        feeListLayout.removeAllViews();

        int day = orderData.optInt("park_day");
        int hour = orderData.optInt("park_hour");
        int minute = orderData.optInt("park_minute");
        int price = orderData.optInt("basic_total_price");
        StringBuffer buffer = new StringBuffer();
        // The label lists only non-zero duration parts, e.g. 1 day, 2 hours, 0 minutes gives
        // "车位费(1天2小时)", and all zero gives "车位费()".
        buffer.append("车位费").append("(");
        if (day != 0) {
            buffer.append(day).append("天");
        }
        if (hour != 0) {
            buffer.append(hour).append("小时");
        }
        if (minute != 0) {
            buffer.append(minute).append("分钟");
        }
        buffer.append(")");

        // Dividing by 100.0F prints a float, e.g. 1250 becomes "12.5元" and 1200 becomes "12.0元".
        addFeeItem(buffer.toString(), price / 100.0F + "元", false);

        JSONArray jsonArray = orderData.optJSONArray("service");

        // Only checked services are listed, each at its strike_price.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject.optBoolean("isCheck")) {
                addFeeItem(jsonObject.optString("title"), jsonObject.optInt("strike_price") / 100.0F + "元", false);
            }
        }

        if (orderData.optJSONObject("service_help") != null) {
            addFeeItem(orderData.optJSONObject("service_help").optString("title"), orderData.optJSONObject("service_help").optInt("strike_price") / 100.0F + "元", false);
        }

        float cPrice = orderData.optInt("coupon_price");
        float mPrice = orderData.optInt("member_discount_price");
        float totalPrice = orderData.optInt("discount_total");
        float bzPrice = orderData.optInt("base_activity");
        float nrPrice = orderData.optInt("week_activity");

        // Coupon, member and annual-card discounts appear only when positive and get a leading
        // minus, e.g. coupon_price 500 gives "-5.0元".
        if (cPrice > 0)
            addFeeItem("优惠券", "-" + (cPrice / 100) + "元", true);
        if (mPrice > 0)
            addFeeItem("会员优惠", "-" + (mPrice / 100) + "元", true);
        if (totalPrice > 0)
            addFeeItem("年卡折扣", "-" + (totalPrice / 100) + "元", true);
        // The two activity adjustments are signed: positive values get the surcharge title and
        // negative ones the reduction title, keeping their own minus sign, e.g. -300 gives
        // "-3.0元"; zero adds no row.
        if (bzPrice != 0) {
            if (bzPrice > 0)
                addFeeItem("节日加价", (bzPrice / 100) + "元", true);
            else
                addFeeItem("节日减价", (bzPrice / 100) + "元", true);
        }
        if (nrPrice != 0) {
            if (nrPrice > 0)
                addFeeItem("节日加价", (nrPrice / 100) + "元", true);
            else
                addFeeItem("节日减价", (nrPrice / 100) + "元", true);
        }
    }

    /**
     * Appends one fee row whose amount is coloured colorRed for discounts and colorBlack33
     * otherwise.
     */
    public final void addFeeItem(String title, String price, boolean isDiscount) {
        OrderItemView itemView = new OrderItemView(this);
        itemView.setLeftText(title);
        itemView.setRightText(price);
        itemView.setRightColor(isDiscount ? ContextCompat.getColor(this, R.color.colorRed) : ContextCompat.getColor(this, R.color.colorBlack33));
        feeListLayout.addView(itemView);
    }

    public final void initViews() {
        mapTitleText = findViewById(R.id.tv_order_detail_map_name);
        parkLotTypeText = findViewById(R.id.tv_order_detail_route);
        serviceTypeText = findViewById(R.id.tv_order_detail_service);
        timeText = findViewById(R.id.tv_order_detail_time);
        durationSuffixText = findViewById(R.id.tv_order_detail_day);
        parkDurationText = findViewById(R.id.tv_order_detail_duration);
        contactInfoText = findViewById(R.id.tv_order_detail_name);
        carBrandText = findViewById(R.id.tv_order_detail_car);
        leaveTerminalLabel = findViewById(R.id.tv_order_detail_terminal);
        leaveTerminalText = findViewById(R.id.tv_order_detail_leave_terminal);
        backTerminalLabel = findViewById(R.id.tv_order_detail_terminal_back);
        backTerminalText = findViewById(R.id.tv_order_detail_back_terminal);
        passengerLabel = findViewById(R.id.tv_order_detail_passongerCount);
        passengerOrFlightText = findViewById(R.id.tv_order_detail_flight);
        remarkText = findViewById(R.id.tv_order_detail_remarks);

        remarkLayout = findViewById(R.id.ll_order_detail_remark_layout);

        feeListLayout = findViewById(R.id.ll_order_detail_fee);
        vipLayout = findViewById(R.id.rl_order_base_vip);
        avatarImage = findViewById(R.id.ci_order_base_vip);
        upgradeText = findViewById(R.id.tv_order_base_upgrade);
        priceText = findViewById(R.id.tv_order_base_per);
        vipPriceText = findViewById(R.id.tv_order_base_viptype);
        costView = findViewById(R.id.rl_order_item);
        flightInfoLayout = findViewById(R.id.rl_order_detail_flight);
        // Tapping the VIP row opens Vip2Activity with isMain set to true.
        vipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SubmitOrderActivity.this, Vip2Activity.class).putExtra("isMain", true));
            }
        });

        TitleBarView titleBarView = findViewById(R.id.include_station_details);
        titleBarView.setTitleOnClickListener(new TitleBarView.OnTitleClickListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // The cost bar hides its description, and its submit button is the only path in this class
        // to submitOrder.
        costView.setDescVisibility(false);
        costView.setSubmitText("确认预约");
        costView.setOnClickSubmit(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitOrder();
            }
        });
    }
}
