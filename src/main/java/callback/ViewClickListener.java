/*
 * Drives the order edit screen. Each row's click opens a picker, asks the server for data, or
 * sends the edit, and picked values are written straight into the activity's fields, which submit
 * later reads back into the request. The terminal list answer comes back to this object's
 * onResult, while the shuttle list and the edit answer go to the activity as its own callback.
 * Most branches read the activity's orderDetail, so it must be loaded before any click.
 */
package callback;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.carManagement.CarManagementActivity;
import app.baf.com.quavirio.FourthVersion.editOrder.EditOrderActivity;
import app.model2.CategoryResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.popup.DateTimePickerPopup;
import app.popup.ItemListPopup;
import app.util.DateUtils;
import app.util.ToastUtil;
import app.util.UserPrefs;

import org.json.JSONObject;

/**
 * The order edit screen's rows and button, picked by the index: 0 the return terminal, 2 the park
 * time (only before the car is in), 3 the pick-up time, 4 the shuttle bus timetable, 5 the car, 1
 * saves the edit.
 */
public class ViewClickListener implements View.OnClickListener, ApiCallback {

    public final EditOrderActivity activity;
    public final int index;

    public ViewClickListener(EditOrderActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0: {
                // The terminals are fetched for the order's park with this listener as the
                // callback, so onResult below builds the picker.
                UrlRequest request = new UrlRequest(6, "apiv2/parkV2/air_info");
                request.addParam("park_id", activity.orderDetail.optString("park_id"));
                ApiClient.getInstance().send(request, activity, this);
                break;
            }
            case 1:
                submit();
                break;
            case 2:
                // The park time can change only while order_status is park_appoint; any other
                // status, including a missing one, shows the toast and stops.
                if (!activity.orderDetail.optString("order_status").equals("park_appoint")) {
                    ToastUtil.showText(activity, "已经停车不能修改");
                    break;
                }
                // Type 1 means park time and 2 means pick-up time; the picker hands the type back,
                // and pickTime uses it to choose which fields to set.
                pickTime(v, 1, "请选择停车时间");
                break;
            case 3:
                pickTime(v, 2, "请选择取车时间");
                break;
            case 4: {
                UrlRequest request = new UrlRequest(4, "apiv2/parkV2/shuttle_bus_list");
                request.addParam("map_id", activity.orderDetail.optString("park_id"));
                request.addParam("park_time", activity.parkTime);
                request.addParam("pick_time", activity.pickTime);
                // The shuttle list answer goes to the activity itself, not to onResult here.
                ApiClient.getInstance().send(request, activity, activity);
                break;
            }
            case 5:
                // The car list opens in select mode with the current plate passed as carNumber.
                activity.parkLauncher.launch(new Intent(activity, CarManagementActivity.class)
                        .putExtra("isSelect", true).putExtra("carNumber", activity.carLicenseNo));
                break;
        }
    }

    /**
     * Shows a date-time popup anchored at the row. A pick stores the date, a space and the time
     * plus ":00" into parkTime for type 1, or into pickTime for any other type, and sets that
     * row's label in yyyy-MM-dd HH:mm.
     */
    public final void pickTime(View anchor, int type, String title) {
        DateTimePickerPopup picker = new DateTimePickerPopup(activity);
        picker.setDateText(title);
        picker.show(type, anchor, (kind, date, time) -> {
            // Seconds are added as in the booking view: 08:30 becomes 08:30:00.
            String picked = date + " " + time + ":00";
            if (kind == 1) {
                activity.parkTime = picked;
                activity.parkTimeView.setRightText(DateUtils.formatTime(picked, "yyyy-MM-dd HH:mm"));
            } else {
                activity.pickTime = picked;
                activity.pickTimeView.setRightText(DateUtils.formatTime(picked, "yyyy-MM-dd HH:mm"));
            }
        });
    }

    /** The pick-up time must lie ahead of now and of the park time; the answer is the screen's 3. */
    public final void submit() {
        // Both checks compare millis, and only an earlier time is refused: a pick-up equal to now,
        // or equal to the park time, passes. A park time of 10:00 with a pick-up of 09:00 fails
        // the second check.
        if (DateUtils.parseToMillis(activity.pickTime) < System.currentTimeMillis()) {
            ToastUtil.showText(activity, "取车时间要大于当前时间");
            return;
        }
        if (DateUtils.parseToMillis(activity.pickTime) < DateUtils.parseToMillis(activity.parkTime)) {
            ToastUtil.showText(activity, "取车时间要大于泊车时间");
            return;
        }
        JSONObject order = activity.orderDetail;
        JsonParams params = new JsonParams(3, "apiv2/orderV2/edit", UserPrefs.getInstance().getToken(activity));
        params.putString("order_id", activity.orderId);
        params.putString("client_id", order.optString("client_id"));
        params.putString("park_id", order.optString("park_id"));
        // An order in pick_appoint sends the time as actual_park_time; every other status sends it
        // as plan_park_time.
        params.putString(order.optString("order_status").equals("pick_appoint") ? "actual_park_time" : "plan_park_time", activity.parkTime);
        params.putString("plan_pick_time", activity.pickTime);
        params.putString("contact_name", activity.contactName);
        params.putString("contact_phone", activity.contactPhone);
        params.putString("car_license_no", activity.carLicenseNo);
        params.putString("car_color", activity.carColor);
        params.putString("car_brand", activity.carBrand);
        params.putString("car_type", activity.carType);
        params.putString("customer_remark", activity.remarkEditText.getText().toString());
        // backTerminalId is an int and is sent as its decimal string.
        params.putString("back_terminal_id", String.valueOf(activity.backTerminalId));
        params.putString("back_flight_no", activity.backFlightNo);
        params.putInt("leave_passenger_number", activity.peopleView.getNumber());
        params.putString("shuttle_go_time", activity.banCheGoTime);
        params.putString("shuttle_back_time", activity.banCheBackTime);
        params.putString("coupon_code", activity.couponCode);
        params.putString("single_coupon_code", activity.singleCouponCode);
        params.putString("order_source", "user_android");
        // The checked services by charge id, each with what was asked for (the fuel grade).
        JSONObject services = new JSONObject();
        for (JSONObject item : activity.serviceItems) {
            // Unchecked services are left out, so an empty object is sent when nothing is checked.
            if (item.optBoolean("isCheck")) {
                utils.JsonUtils.put(services, item.optString("charge_id"), item.optString("remark"));
            }
        }
        params.putJson("service", services);
        // The answer goes to the activity, not to onResult here, so this class never closes the
        // dialog it shows.
        activity.loadingDialog.show();
        ApiClient.getInstance().sendJson(params, activity, activity);
    }

    /** The park's terminals, to pick the return one from. */
    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // Any failed request shows a network message and no picker.
        if (statusCode != 200 || data == null) {
            ToastUtil.showText(activity, "网络异常，请检查网络");
            return;
        }
        CategoryResponse terminals = new CategoryResponse();
        terminals.parseJson(data);
        // The picker opens with the current terminal id as its selection.
        ItemListPopup popup = new ItemListPopup(activity, terminals.getCategories(), String.valueOf(activity.backTerminalId));
        popup.setListener(true, (chosen, id, title, airDefault) -> {
            // The chosen id arrives as a string; a non-numeric id makes parseInt throw
            // NumberFormatException.
            activity.backTerminalId = Integer.parseInt(id);
            activity.backTerminalView.setRightText(title);
        });
        // The picker is anchored to the terminal row and shown at the bottom of the window.
        popup.showAtLocation(activity.backTerminalView, Gravity.BOTTOM, 0, 0);
    }
}
