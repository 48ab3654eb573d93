/*
 * attach() copies the booking page's state into an api/orderV2/add request and sends it with this
 * dialog as callback. It reads Order2Activity fields, selfTimePark, couponView, the stored "csex"
 * preference and the service lists in the OrderCache singleton. onResult dismisses the dialog. It
 * then opens the finish page with the returned order id, or shows a toast.
 */
package orderhelper;

import android.content.Context;
import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.order2.Order2Activity;
import app.baf.com.quavirio.FourthVersion.order2.OrderFinishActivity;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.ToastUtil;
import app.util.UserPrefs;

import a3.OrderCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PrefsUtil;

/**
 * 预订页通过检查后转圈提交订单（api/orderV2/add），内容取自 attach 的预订页；成功后打开车位预订成功页并关掉预订页，
 * 失败时提示服务端的消息。
 */
public class LoadingDialog extends app.dialog.LoadingDialog implements ApiCallback {

    /**
     * Set by attach; onResult uses it, so attach must run before any reply can arrive.
     */
    public Order2Activity activity;

    public LoadingDialog(Context context) {
        super(context);
    }

    public void attach(Order2Activity activity) {
        this.activity = activity;
        JsonParams request = new JsonParams(1, "api/orderV2/add");
        JSONObject car = activity.carInfo;
        // Gender comes from the stored "csex" value, default "1". "1" maps to male and any other
        // value to female.
        String sex = (String) PrefsUtil.get(activity, "csex", "1");
        request.putString("city_id", activity.cityId);
        request.putString("park_id", activity.selfTimePark.mapId);
        request.putString("plan_park_time", activity.selfTimePark.parkTime);
        request.putString("plan_pick_time", activity.selfTimePark.pickTime);
        request.putString("leave_terminal_id", activity.selfTimePark.terminalId);
        request.putString("back_terminal_id", activity.selfTimePark.backTerminalId);
        // The passenger count is always sent as "1".
        request.putString("leave_passenger_number", "1");
        // Contact name, phone and plate come from the selected car's cname, ctel and carnum;
        // missing fields are sent as "".
        request.putString("contact_name", car.optString("cname"));
        request.putString("contact_phone", car.optString("ctel"));
        request.putString("car_license_no", car.optString("carnum"));
        request.putString("contact_gender", sex.equals("1") ? "male" : "female");
        request.putString("order_source", "user_android");
        // The return flight number is sent exactly as typed in the tracking view.
        request.putString("back_flight_no", activity.backTrackingView.flyNumberEdit.getText().toString());
        // Agent parking is sent as "help", self parking as "self".
        request.putString("service_type", activity.selfTimePark.isAgentPark ? "help" : "self");
        request.putString("client_id", UserPrefs.getInstance().getClientId(activity));
        request.putString("business_id", activity.businessId);
        request.putString("park_lot_type", activity.selfTimePark.parkType.toLowerCase());
        // park_day, park_hour (from timeSelectRequired) and total_money (from discountedTotal) are
        // sent as ints, not strings.
        request.putInt("park_day", activity.parkDay);
        request.putInt("park_hour", activity.timeSelectRequired);
        request.putInt("total_money", activity.discountedTotal);
        request.putString("coupon_code", activity.couponView.couponCode);
        request.putString("single_coupon_code", activity.couponView.singleCouponCode);
        request.putString("customer_remark", "");
        request.putString("is_coupon_able", activity.selfTimePark.couponAble);
        request.putString("is_member_able", activity.selfTimePark.memberAble);
        request.putString("charge_type", activity.selfTimePark.chargeType);
        request.putString("charge_method", activity.chargeMethod);
        request.putString("order_version", "3.0");
        request.putString("car_color", car.optString("brand_color"));
        request.putString("car_brand", car.optString("brand"));
        request.putString("car_type", car.optString("brand_type"));
        // 与价格预览同一组服务：勾选的增值服务（带油号）、代泊时的代泊服务、勾选的接送服务
        JSONObject services = new JSONObject();
        try {
            JSONArray chargeList = OrderCache.getInstance().serviceList;
            for (int i = 0; chargeList != null && i < chargeList.length(); i++) {
                // Only entries with isCheck true are sent, each with its selectOilType or "" when
                // unset.
                if (chargeList.optJSONObject(i).optBoolean("isCheck")) {
                    services.put(chargeList.optJSONObject(i).optString("charge_id"),
                            chargeList.optJSONObject(i).optString("selectOilType"));
                }
            }
            JSONObject helpService = OrderCache.getInstance().helpService;
            // The cached help service is added only for agent parking; self-park orders leave it
            // out.
            if (activity.selfTimePark.isAgentPark && helpService != null) {
                services.put(helpService.optString("charge_id"), "");
            }
            JSONArray others = OrderCache.getInstance().services;
            for (int i = 0; others != null && i < others.length(); i++) {
                if (others.optJSONObject(i).optBoolean("isCheck")) {
                    services.put(others.optJSONObject(i).optString("charge_id"), "");
                }
            }
        } catch (JSONException e) {
            // If a put fails, the partly built service map is still sent.
            e.printStackTrace();
        }
        request.putJson("service", services);
        ApiClient.getInstance().sendJson(request, activity, this);
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // The dialog is dismissed before any outcome, so the spinner never stays after a reply.
        dismiss();
        // A transport failure or missing body shows a generic network message. A business failure
        // shows the server's message.
        if (statusCode != 200 || data == null) {
            ToastUtil.showText(getContext(), "网络异常，请稍后再试");
            return;
        }
        if (data.optInt("code") == 200) {
            activity.startActivity(new Intent(activity, OrderFinishActivity.class)
                    .putExtra("orderID", data.optString("data")));
            // The booking page is finished, so back from the finish page does not return to the
            // submitted form.
            activity.finish();
        } else {
            ToastUtil.showText(getContext(), data.optString("message"));
        }
    }
}
