package responses;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.control.CalendarSelectActivity;
import app.net.ApiCallback;
import app.util.ToastUtil;

import org.json.JSONObject;

/**
 * 标题栏点击和请求结果，构造参数选分支：11 礼包页返回；10 选择时间页的订单预估（天数和费用）。
 */
public class ViewListener implements TitleBarView2.TitleClickListener, ApiCallback {

    public final Activity host;
    public final int kind;

    public ViewListener(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onLeftClick() {
        switch (kind) {
            case 11:
                host.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        switch (kind) {
            case 10:
                if (statusCode != 200 || data == null) {
                    ToastUtil.showText(host, "网络异常，请检查网络");
                } else if (data.optInt("code") != 200) {
                    ToastUtil.showText(host, data.optString("message"));
                } else {
                    CalendarSelectActivity calendar = (CalendarSelectActivity) host;
                    JSONObject preview = data.optJSONObject("data");
                    calendar.extras.put("preview", preview);
                    long price = preview.optJSONObject("order_price").optLong("after_discount_total_price");
                    calendar.parkDayText.setText("预计" + preview.optInt("park_day") + "天 ￥" + price / 100f);
                }
                break;
            default:
                break;
        }
    }
}
