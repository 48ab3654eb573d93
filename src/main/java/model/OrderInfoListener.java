/*
 * Loads and keeps up to date the booking form for one park. Each instance handles one request
 * code, and all instances share one OrderInfo. The shuttle list response (1) triggers fill() once,
 * and fill() fires the vehicle (2), service (3) and hot park (5) requests. The vehicle response
 * triggers the price preview (4), and submit() sends the booking check (6). Responses that arrive
 * after the activity starts finishing are dropped.
 */
package model;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.order3.OrderActivity;
import app.config.AppConfig;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.DateUtils;
import app.util.ToastUtil;
import app.util.UserPrefs;

import http.ApiRequest;
import http.HttpClient;

import order.OrderClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约表单（order3）的数据：打开时的班车列表（1），之后车辆（2）、增值服务（3）、价格预览（4）、
 * 同站热门车场（5）和提交前的预约检查（6）。每个返回填到表单上。
 */
public class OrderInfoListener implements ApiCallback {

    public final OrderInfo orderInfo;
    public final int code;

    public OrderInfoListener(OrderInfo orderInfo, int code) {
        this.orderInfo = orderInfo;
        this.code = code;
    }

    @Override
    public void onResult(int requestCode, int statusCode, JSONObject json) {
        OrderActivity activity = orderInfo.activity;
        if (activity.isFinishing()) {
            return;
        }
        // A failed shuttle request still fills the form, so the park data shows even without
        // shuttle times; only the booking check tells the user about the network.
        if (statusCode != 200 || json == null) {
            if (requestCode == 6) {
                ToastUtil.showText(activity, "网络异常，请稍后重试");
            }
            // The filled flag makes fill() run at most once. Later shuttle reloads from
            // requestShuttleList only refresh the shuttle bar and do not reset the form or fetch
            // again.
            if (requestCode == 1 && !orderInfo.filled) {
                orderInfo.filled = true;
                fill();
            }
            return;
        }
        int result = json.optInt("code");
        switch (requestCode) {
            case 1:
                // 班车列表：有班车的车场须选班车时间
                JSONArray shuttle = json.optJSONArray("data");
                // The shuttle list is kept only for code 200, and the shuttle time is needed only
                // when the list is not empty, so showShuttle can rely on a first entry.
                orderInfo.shuttleJson = result == 200 ? shuttle : null;
                orderInfo.orderParams.needShuttleTime = result == 200 && shuttle != null && shuttle.length() > 0;
                showShuttle();
                if (!orderInfo.filled) {
                    orderInfo.filled = true;
                    fill();
                }
                break;
            case 2:
                JSONArray cars = json.optJSONArray("data");
                if (result == 200 && cars != null && cars.length() > 0) {
                    // Starts from the first car, and the loop keeps the last car marked is_default
                    // "1". For cars [A, B(default)] the result is B; with no default, A is used.
                    JSONObject car = cars.optJSONObject(0);
                    for (int i = 0; i < cars.length(); i++) {
                        if (cars.optJSONObject(i).optString("is_default").equals("1")) {
                            car = cars.optJSONObject(i);
                        }
                    }
                    setCar(car);
                } else {
                    activity.contextText.setText("请添加车辆");
                }
                // The price is previewed whether or not a car was found.
                preview();
                break;
            case 3:
                JSONObject service = json.optJSONObject("data");
                if (result == 200 && service != null) {
                    // The service list is replaced only on success, and an empty list is stored as
                    // null; on failure the previous list stays.
                    JSONArray more = service.optJSONArray("more_service2");
                    orderInfo.serviceJson = more != null && more.length() > 0 ? more : null;
                }
                // The panel is rebuilt after either the service or the hot park response, so it
                // shows whichever data has arrived.
                activity.initHotPark();
                break;
            case 4:
                JSONObject data = json.optJSONObject("data");
                if (result == 200 && data != null) {
                    showPrice(data);
                } else if (result != -100) {
                    ToastUtil.showText(activity, json.optString("message"));
                }
                break;
            case 5:
                JSONArray parks = json.optJSONArray("data");
                orderInfo.hotParkJson = result == 200 && parks != null && parks.length() > 0 ? parks : null;
                activity.initHotPark();
                break;
            case 6:
                activity.handleSubmitResult(json);
                break;
        }
    }

    /** 车场、时间、车位和航站楼填到表单上，然后取车辆、服务和同站车场。 */
    public void fill() {
        OrderActivity activity = orderInfo.activity;
        JSONObject park = orderInfo.parkJson;
        OrderParams params = orderInfo.orderParams;
        ContactInfo contact = params.contactInfo;
        JSONArray lots = park.optJSONArray("map_lot_info");
        // A missing or empty list becomes an empty object, so the optString defaults below apply.
        // With no lot info, for example, the lot type is "p" and coupon and member use are both
        // "1".
        JSONObject lot = lots == null || lots.length() == 0 ? new JSONObject() : lots.optJSONObject(0);
        JSONArray airs = park.optJSONArray("map_air");
        JSONObject air = airs == null || airs.length() == 0 ? new JSONObject() : airs.optJSONObject(0);

        params.parkTime = park.optString("park_time");
        params.pickTime = park.optString("pick_time");
        params.mapId = park.optString("map_id");
        // The plan times carry seconds (see fullTime), while the OrderParams times keep the form's
        // shorter form for display and the shuttle request.
        contact.planParkTime = fullTime(params.parkTime);
        contact.planPickTime = fullTime(params.pickTime);
        contact.parkId = park.optString("map_id");
        // Falls back to city_id, and for the terminal to air_id, when the first key is missing.
        contact.cityId = park.optString("map_city", park.optString("city_id"));
        contact.leaveTerminalId = air.optString("id", air.optString("air_id"));
        // Any value other than "help", including none, counts as self parking.
        contact.serviceType = park.optString("map_service_type").equals("help") ? "help" : "self";
        contact.parkLotType = lot.optString("park_type", "p");
        contact.isCouponAble = lot.optString("coupon_able", "1");
        contact.isMemberAble = lot.optString("member_able", "1");
        contact.chargeType = park.optString("charge_type");
        contact.chargeMethod = park.optString("charge_method");
        contact.clientId = park.optString("client_id");
        contact.levelId = UserPrefs.getInstance().getLevelId(activity);
        contact.contactName = UserPrefs.getInstance().getCname(activity);
        contact.contactPhone = UserPrefs.getInstance().getCtel(activity);

        activity.parkTitleText.setText(park.optString("map_title"));
        activity.longText.setText(lot.optString("park_type_title"));
        activity.goTerminalText.setText(air.optString("title", air.optString("air_title")));
        showTimes();
        activity.veilLayout.hideVeil();

        // Click listeners are set only after the fields are filled, so taps act on the loaded
        // park.
        activity.parkTimeText.setOnClickListener(new OrderClickListener(activity, 1));
        activity.pickTimeText.setOnClickListener(new OrderClickListener(activity, 1));
        activity.contextText.setOnClickListener(new OrderClickListener(activity, 2));
        activity.banCheStyle.clickLayout.setOnClickListener(new OrderClickListener(activity, 4));

        String token = UserPrefs.getInstance().getToken(activity);
        // These requests run after the contact fields are set, because their responses lead to
        // preview() and form() reads those fields.
        HttpClient.getInstance().enqueue(new ApiRequest(2, "Api/client/vehicle_list", token), new OrderInfoListener(orderInfo, 2));
        ApiRequest service = new ApiRequest(3, "api/parkV2/park_service", token);
        service.put("park_id", contact.parkId);
        HttpClient.getInstance().enqueue(service, new OrderInfoListener(orderInfo, 3));
        // Hot parks are requested only when the park has a station.
        if (!park.optString("station_id").isEmpty()) {
            ApiRequest hot = new ApiRequest(5, "api/parkV2/get_park_by_station", token);
            hot.put("station_id", park.optString("station_id"));
            hot.put("park_time", contact.planParkTime);
            hot.put("pick_time", contact.planPickTime);
            HttpClient.getInstance().enqueue(hot, new OrderInfoListener(orderInfo, 5));
        }
    }

    /** 有班车时显示班车一栏，待选班车时间 */
    public void showShuttle() {
        OrderActivity activity = orderInfo.activity;
        // When no shuttle time is needed, the bar is hidden and no shuttle data is read.
        if (!orderInfo.orderParams.needShuttleTime) {
            activity.banCheStyle.setVisibility(View.GONE);
            return;
        }
        activity.banCheStyle.setVisibility(View.VISIBLE);
        JSONObject prompt = new JSONObject();
        try {
            prompt.put("title", "请选择班车时间");
            prompt.put("remark", orderInfo.shuttleJson.optJSONObject(0).optString("remark"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Clears the go and back texts below so a choice made for the previous times is not shown.
        activity.banCheStyle.setJson(prompt, AppConfig.baseUrl + orderInfo.orderParams.ferryPicture);
        activity.banCheStyle.goTimeText.setText("");
        activity.banCheStyle.backTimeText.setText("");
    }

    /** 时间变了：班车重新查 */
    public void requestShuttleList() {
        OrderParams params = orderInfo.orderParams;
        // The previous shuttle choice is dropped, so form() sends empty shuttle times until a new
        // one is picked.
        params.shuttleTimeJson = new JSONObject();
        ApiRequest request = new ApiRequest(1, "apiv2/parkV2/shuttle_bus_list", UserPrefs.getInstance().getToken(orderInfo.activity));
        request.put("park_time", params.parkTime);
        request.put("pick_time", params.pickTime);
        request.put("map_id", params.mapId);
        HttpClient.getInstance().enqueue(request, new OrderInfoListener(orderInfo, 1));
    }

    public void showTimes() {
        OrderActivity activity = orderInfo.activity;
        activity.parkTimeText.setText(orderInfo.orderParams.parkTime);
        activity.pickTimeText.setText(orderInfo.orderParams.pickTime);
    }

    public void setCar(JSONObject car) {
        orderInfo.carJson = car;
        ContactInfo contact = orderInfo.orderParams.contactInfo;
        contact.carLicenseNo = car.optString("carnum");
        // The car's phone and name replace the stored user values only when they are not empty.
        if (!car.optString("phone").isEmpty()) {
            contact.contactPhone = car.optString("phone");
        }
        if (!car.optString("name").isEmpty()) {
            contact.contactName = car.optString("name");
        }
        orderInfo.activity.contextText.setText(contact.carLicenseNo);
    }

    /** "yyyy-MM-dd HH:mm" 补上秒 */
    public static String fullTime(String time) {
        // A 16-character "yyyy-MM-dd HH:mm" value gains ":00"; values of any other length, and
        // null, are returned unchanged.
        return time != null && time.length() == 16 ? time + ":00" : time;
    }

    /** 表单的字段，价格预览、预约检查和下单共用 */
    public JsonParams form(int requestCode, String path) {
        OrderParams params = orderInfo.orderParams;
        ContactInfo contact = params.contactInfo;
        JsonParams p = new JsonParams(requestCode, path, UserPrefs.getInstance().getToken(orderInfo.activity));
        p.putString("plan_park_time", contact.planParkTime);
        p.putString("plan_pick_time", contact.planPickTime);
        p.putString("order_source", "user_android");
        p.putString("car_license_no", contact.carLicenseNo);
        p.putString("contact_phone", contact.contactPhone);
        p.putString("contact_name", contact.contactName);
        p.putString("city_id", contact.cityId);
        p.putString("park_id", contact.parkId);
        p.putString("leave_terminal_id", contact.leaveTerminalId);
        p.putString("back_terminal_id", params.backTerminalId);
        // A selected valet option forces "help" whatever the park's own type is.
        p.putString("service_type", params.daiBoSelected ? "help" : contact.serviceType);
        p.putString("park_lot_type", contact.parkLotType.toLowerCase());
        p.putString("coupon_code", contact.couponCode);
        p.putString("single_coupon_code", contact.singleCouponCode);
        p.putString("create_time", DateUtils.getCurrentDateTime());
        p.putString("is_coupon_able", contact.isCouponAble);
        p.putString("is_member_able", contact.isMemberAble);
        p.putString("charge_type", contact.chargeType);
        p.putString("order_version", "3.0");
        p.putString("charge_method", contact.chargeMethod);
        p.putString("level_id", contact.levelId);
        p.putString("client_id", contact.clientId);
        // Both values are empty until a shuttle time is chosen, since requestShuttleList resets
        // the object to empty.
        p.putString("shuttle_go_time", params.shuttleTimeJson.optString("shuttle_go_time"));
        p.putString("shuttle_back_time", params.shuttleTimeJson.optString("shuttle_back_time"));
        JSONObject service = new JSONObject();
        try {
            // Keys are charge ids, so a charge id that appears twice keeps only the value written
            // last; checked optional services carry their selectOilType as the value.
            for (JSONObject charge : new JSONObject[]{orderInfo.helpCharge, orderInfo.zhuanCharge, orderInfo.zhuanCharge2, orderInfo.zhuanCharge3}) {
                if (charge != null) {
                    service.put(charge.optString("charge_id"), "");
                }
            }
            if (orderInfo.serviceJson != null) {
                for (int i = 0; i < orderInfo.serviceJson.length(); i++) {
                    JSONObject item = orderInfo.serviceJson.optJSONObject(i);
                    if (item.optBoolean("isCheck")) {
                        service.put(item.optString("charge_id"), item.optString("selectOilType"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        p.putJson("service", service);
        return p;
    }

    /** 价格预览：时间、车辆、服务或优惠券变了都重新算 */
    public void preview() {
        // Goes to the activity as request 4, so the response lands in the price branch of
        // onResult.
        ApiClient.getInstance().sendJson(form(4, "api/orderV2/preview_order"), orderInfo.activity, new OrderInfoListener(orderInfo, 4));
    }

    /** 提交前的检查：未选车辆或时间时提示，否则问服务器能否预约 */
    public void submit() {
        OrderActivity activity = orderInfo.activity;
        ContactInfo contact = orderInfo.orderParams.contactInfo;
        // The car is checked before the times, so only the first missing field is reported.
        if (contact.carLicenseNo.isEmpty()) {
            ToastUtil.showText(activity, "请选择车辆");
            return;
        }
        if (contact.planParkTime.isEmpty() || contact.planPickTime.isEmpty()) {
            ToastUtil.showText(activity, "请选择停车时间和取车时间");
            return;
        }
        JsonParams p = form(6, "api/orderV2/order_tips");
        // park_day comes from the last preview and is empty if none has returned; total_money is
        // the discounted price in fen.
        p.putString("park_day", orderInfo.priceJson == null ? "" : orderInfo.priceJson.optString("park_day"));
        p.putString("total_money", String.valueOf(orderInfo.payPrice));
        ApiClient.getInstance().sendJson(p, activity, new OrderInfoListener(orderInfo, 6));
    }

    public void showPrice(JSONObject data) {
        OrderActivity activity = orderInfo.activity;
        // Stored before order_price is checked, so submit() can read park_day even when prices are
        // missing.
        orderInfo.priceJson = data;
        JSONObject price = data.optJSONObject("order_price");
        if (price == null) {
            return;
        }
        orderInfo.totalPrice = price.optLong("order_last_total_price");
        orderInfo.payPrice = price.optLong("after_discount_total_price");
        long coupon = price.optLong("coupon_price");
        String level = UserPrefs.getInstance().getLevelId(activity);
        // Level "1" is shown when the user has no level or the discount does not lower the price.
        if (level == null || level.isEmpty() || orderInfo.payPrice >= orderInfo.totalPrice) {
            level = "1";
        }
        // Prices come in fen and are shown in yuan: 12000 and 10800 become 120.0 and 108.0.
        activity.costView.setLevel(level, orderInfo.totalPrice / 100f, orderInfo.payPrice / 100f);
        activity.parkDayText.setText("共" + data.optString("park_day") + "天");
        if (coupon > 0) {
            // For example, 500 fen shows as "-¥5.0". With no coupon the text is cleared, but its
            // visibility is left as it was.
            activity.couponMoneyText.setText("-¥" + coupon / 100f);
            activity.couponMoneyText.setVisibility(View.VISIBLE);
        } else {
            activity.couponMoneyText.setText("");
        }
    }
}
