/*
 * Handles the shuttle-list reply for the order form. On success it shows the buses in a picker;
 * the chosen bus is stored on the order, drawn on the form's shuttle view and reported to the
 * listener. On a failed business code or an empty list the server message is toasted instead.
 */
package dialog;

import android.app.AlertDialog;

import app.baf.com.quavirio.FourthVersion.order3.OrderActivity;
import app.config.AppConfig;
import app.net.ApiCallback;
import app.util.ToastUtil;

import model.OrderInfo;

import order.OrderDefaultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预约表单（order3）的班车列表返回：列出班车让用户选，选好的去程、返程时间记到表单上。
 */
public class ShuttleCallback implements ApiCallback {

    public final int code;
    public final OrderInfo orderInfo;
    public final OrderDefaultListener listener;

    public ShuttleCallback(int code, OrderInfo orderInfo, OrderDefaultListener listener) {
        this.code = code;
        this.orderInfo = orderInfo;
        this.listener = listener;
    }

    @Override
    public void onResult(int requestCode, int statusCode, JSONObject json) {
        OrderActivity activity = orderInfo.activity;
        // Transport failures and a finishing activity end silently with no toast, which also keeps
        // a dialog from opening on a closing activity.
        if (statusCode != 200 || json == null || activity.isFinishing()) {
            return;
        }
        JSONArray buses = json.optJSONArray("data");
        if (json.optInt("code") != 200 || buses == null || buses.length() == 0) {
            // optString gives an empty message when the server sends none.
            ToastUtil.showText(activity, json.optString("message"));
            return;
        }
        final JSONArray list = buses;
        String[] rows = new String[list.length()];
        for (int i = 0; i < list.length(); i++) {
            JSONObject bus = list.optJSONObject(i);
            String back = bus.optString("shuttle_back_time");
            // Same row text as ShuttleBusDialog: the title, then the last five characters of any
            // return time.
            rows[i] = bus.optString("title") + (back.isEmpty() ? "" : "，返程" + back.substring(back.length() - 5));
        }
        new AlertDialog.Builder(activity)
                .setTitle("请选择班车")
                .setItems(rows, (dialog, which) -> onShuttleChosen(list.optJSONObject(which)))
                .show();
    }

    public void onShuttleChosen(JSONObject bus) {
        // Stored before the listener runs, so the listener reads the new choice.
        orderInfo.orderParams.shuttleTimeJson = bus;
        // The picture path is appended to baseUrl to form the full image address.
        orderInfo.activity.banCheStyle.setJson(bus, AppConfig.baseUrl + orderInfo.orderParams.ferryPicture);
        listener.onShuttleChosen();
    }
}
