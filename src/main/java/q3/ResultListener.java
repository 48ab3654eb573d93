/*
 * Serves as both an activity-result callback and an API callback for the order detail screen. Each
 * method acts only when kind matches its role.
 */
package q3;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoWebActivity;
import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.net.ApiCallback;
import app.util.ToastUtil;

import org.json.JSONObject;

/**
 * 订单详情的回调，构造参数选分支：0 从专车页面回来，重新请求订单详情；1 专车服务的回复，打开专车页面。
 */
public class ResultListener implements ActivityResultCallback<ActivityResult>, ApiCallback {

    public final OrderInfo1Activity activity;
    public final int kind;

    public ResultListener(OrderInfo1Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind == 0) {
            // Runs DelayedTask kind 0 synchronously, so the fresh detail comes back to the
            // activity under request id 1. The result's code and data are not looked at.
            new DelayedTask(activity, 0).run();
        }
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // Transport failures and null bodies end silently. Only a server reply whose code is not
        // 200 shows its message.
        if (kind != 1 || statusCode != 200 || data == null) {
            return;
        }
        if (data.optInt("code") != 200) {
            ToastUtil.showText(activity, data.optString("message"));
            return;
        }
        JSONObject info = data.optJSONObject("data");
        // A missing data object yields an empty url, and the page is still launched with it.
        String url = info == null ? "" : info.optString("travel_url");
        activity.launcher.launch(new Intent(activity, CaoCaoWebActivity.class).putExtra("url", url).putExtra("isOrderInTo", true));
    }
}
