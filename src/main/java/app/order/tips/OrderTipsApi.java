/*
 * Builds the order tips request from a NextOrderParameter and sends it through ApiClient, which
 * reports the outcome to the given callback. Each key takes one field of the parameter object, and
 * most are copied as given. Every key is set before the single send at the end.
 */
package app.order.tips;

import android.content.Context;

import app.baf.com.quavirio.thirdVersion.newOrder.self.NextOrderParameter;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.UserPrefs;

public class OrderTipsApi {

    public static void requestOrderTips(NextOrderParameter mNextOrderParameter, Context context, ApiCallback callback){

        UserPrefs.getInstance().getToken(context);
        JsonParams params = new JsonParams(1, "api/orderV2/order_tips");
        params.putString("contact_name", mNextOrderParameter.contactName);
        params.putString("contact_phone", mNextOrderParameter.contactPhone);
        params.putString("car_license_no", mNextOrderParameter.carLicenseNo);
        params.putString("contact_gender", mNextOrderParameter.gender);
        params.putString("plan_park_time", mNextOrderParameter.planParkTime);
        params.putString("plan_pick_time", mNextOrderParameter.planPickTime);
        params.putString("order_source", mNextOrderParameter.orderSource);
        params.putString("city_id", mNextOrderParameter.cityId);
        params.putString("park_id", mNextOrderParameter.parkId);
        // The lot type is lowercased using the default locale. A null parkLotType throws
        // NullPointerException before anything is sent.
        params.putString("park_lot_type", mNextOrderParameter.parkLotType.toLowerCase());
        params.putString("client_id", mNextOrderParameter.clientId);
        params.putString("service_type", mNextOrderParameter.serviceType);
        params.putString("leave_terminal_id", mNextOrderParameter.leaveTerminalId);
        // The request key is back_terminal_id, while the field it reads is returnTerminalId.
        params.putString("back_terminal_id", mNextOrderParameter.returnTerminalId);
        params.putString("business_id", mNextOrderParameter.businessId);
        params.putString("park_day", mNextOrderParameter.parkDay);
        params.putString("back_flight_no", mNextOrderParameter.backFlightNo);
        // payPrice passes through String.valueOf, so it is sent as text whatever its numeric type.
        params.putString("total_money", String.valueOf(mNextOrderParameter.payPrice));
        params.putString("leave_passenger_number", mNextOrderParameter.passengerCount);
        params.putString("coupon_code", mNextOrderParameter.couponCode);
        params.putString("is_all", mNextOrderParameter.isAll);

        // The callback passed in receives whatever ApiClient reports for this request.
        ApiClient.getInstance().sendJson(params, context, callback);
    }
}
