package app.baf.com.quavirio.thirdVersion.login.view;

import android.graphics.Color;

import app.net.ApiCallback;
import app.util.SmsCountDownTimer;
import app.util.TimerCallback;

import org.json.JSONObject;

/**
 * The answer to an SMS code request: a sent code starts the countdown on the code button,
 * anything else shows the server's message.
 */
public class SmsCodeCallback implements ApiCallback {

    public LoginActivity activity;

    public SmsCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200) {
            activity.showMessage("获取数据异常：code=" + statusCode);
            return;
        }
        if (data.optInt("code") != 200) {
            activity.showMessage(data.optString("message"));
            return;
        }
        activity.tvCode.setEnabled(false);
        new SmsCountDownTimer(activity.tvCode, Color.BLACK, Color.GRAY, new TimerCallback() {
            @Override
            public void onFinish() {
                activity.tvCode.setEnabled(true);
            }
        }).start();
    }
}
