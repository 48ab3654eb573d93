package actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo1Activity;
import app.baf.com.quavirio.control.CalendarSelectActivity;
import app.baf.com.quavirio.thirdVersion.main.view.WebViewActivity;
import app.config.AppConfig;
import app.util.ToastUtil;

/**
 * Taps picked by the index: 3 a link of the newcomer page, which opens the newcomer packs'
 * rules; 17 the order detail's back arrow, which leaves the order detail; 20 the time picker's
 * confirm, which hands the chosen times back; 21 the city search's cancel.
 */
public class BackClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int index;

    public BackClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 20:
                CalendarSelectActivity calendar = (CalendarSelectActivity) activity;
                if (calendar.parkTime.isEmpty() || calendar.pickTime.isEmpty()) {
                    ToastUtil.showText(activity, "请选择泊车和取车时间");
                    break;
                }
                activity.setResult(Activity.RESULT_OK, new Intent()
                        .putExtra("park_time", calendar.parkTime)
                        .putExtra("pick_time", calendar.pickTime));
                activity.finish();
                break;
            case 17:
                ((OrderInfo1Activity) activity).onBackAction();
                break;
            case 21:
                activity.finish();
                break;
            default:
                activity.startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("title", "活动规则")
                        .putExtra("url", AppConfig.baseUrl + "wap/index/newcomer_rule"));
                break;
        }
    }
}
