/*
 * Shows a "submitting" dialog that cannot be cancelled while bind sends the booking; the dialog is
 * its own callback for the reply. bind builds the request from the OrderInfo form and its price
 * data. On any failure onResult dismisses the dialog and shows a toast. On success it records the
 * order number and opens the success screen with the times, price and park flags. bind must run
 * before onResult, because onResult reads the orderInfo that bind stores.
 */
package order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.baf.com.quavirio.thirdVersion.result.view.success.BAFOrderSuccessActivity;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.ToastUtil;

import model.OrderInfo;
import model.OrderInfoListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下单中的提示框：bind 用表单的字段下单（api/orderV2/add），成功后记下订单号并打开预约成功页。
 */
public class LoadingDialog extends Dialog implements ApiCallback {

    public final Activity activity;
    public boolean hasOrder = false;
    public String orderId = "";
    public OrderInfo orderInfo;

    public LoadingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        TextView text = new TextView(activity);
        text.setPadding(48, 48, 48, 48);
        text.setText("正在提交订单…");
        setContentView(text);
        // Back presses and outside taps do not close the dialog, so it stays up until code
        // dismisses it.
        setCancelable(false);
    }

    public void bind(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
        // Starts from the shared order form for kind 7 on the add-order endpoint, then adds the
        // day, hour, total and gender on top.
        JsonParams params = new OrderInfoListener(orderInfo, 7).form(7, "api/orderV2/add");
        // A missing priceJson is replaced by an empty object, so park_day and park_hour are sent
        // as empty strings.
        JSONObject price = orderInfo.priceJson == null ? new JSONObject() : orderInfo.priceJson;
        params.putString("park_day", price.optString("park_day"));
        params.putString("park_hour", price.optString("park_hour"));
        params.putString("total_money", String.valueOf(orderInfo.payPrice));
        params.putString("contact_gender", "male");
        ApiClient.getInstance().sendJson(params, activity, this);
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject json) {
        if (statusCode != 200 || json == null) {
            dismiss();
            ToastUtil.showText(activity, "网络异常，请稍后重试");
            return;
        }
        // A reply with HTTP 200 can still carry a business error code, which is shown with the
        // server's message.
        if (json.optInt("code") != 200) {
            dismiss();
            ToastUtil.showText(activity, json.optString("message"));
            return;
        }
        hasOrder = true;
        // On success the data field holds the new order number itself rather than an object.
        orderId = json.optString("data");
        JSONObject price = orderInfo.priceJson == null ? new JSONObject() : orderInfo.priceJson;
        Intent intent = new Intent(activity, BAFOrderSuccessActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("park_time", orderInfo.orderParams.contactInfo.planParkTime);
        intent.putExtra("pick_time", orderInfo.orderParams.contactInfo.planPickTime);
        intent.putExtra("park_day", price.optString("park_day"));
        intent.putExtra("park_money", String.valueOf(orderInfo.payPrice));
        intent.putExtra("is_member", orderInfo.orderParams.contactInfo.isMemberAble);
        intent.putExtra("park_hour", price.optString("park_hour"));
        intent.putExtra("charge_type", orderInfo.orderParams.contactInfo.chargeType);
        intent.putExtra("park_minute", price.optString("park_minute"));
        JSONArray lots = orderInfo.parkJson.optJSONArray("map_lot_info");
        // Only the first map lot is read; when there is no lot list or it is empty, an empty
        // object is used, so is_pull becomes an empty string.
        JSONObject lot = lots == null || lots.length() == 0 ? new JSONObject() : lots.optJSONObject(0);
        intent.putExtra("is_pull", lot.optString("is_pull"));
        // is_tips is true only when the city id is "1" and the plate does not contain 京.
        intent.putExtra("is_tips", orderInfo.orderParams.contactInfo.cityId.equals("1") && !orderInfo.orderParams.contactInfo.carLicenseNo.contains("京"));
        activity.startActivity(intent);
    }
}
