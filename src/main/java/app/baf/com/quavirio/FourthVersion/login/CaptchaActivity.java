/*
 * Runs the second step of SMS login: it shows the masked phone number, counts down before a resend
 * is allowed, and logs in once the code view reports a full code. The phone number and image
 * captcha text arrive as Intent extras from the first login screen. Both network calls go through
 * ApiClient with this activity as callback, and onResult tells them apart by request id: 1 for
 * sending an SMS code and 2 for logging in. The resend button and the countdown timer share state:
 * the button stays disabled while the timer runs, or until a failed send re-enables it.
 */
package app.baf.com.quavirio.FourthVersion.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;
import app.baf.com.quavirio.weiget.CaptchaEditView;
import app.config.AnalyticsInitializer;
import app.config.AppConfig;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.Analytics;
import app.common.core.lib.util.ByteEncoder;
import app.util.CommonUtil;
import app.util.UserPrefs;
import net.sydalor.ApiResponse;

import com.flyco.roundview.RoundTextView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 登录
 * */
public class CaptchaActivity extends BaseActivity implements ApiCallback, View.OnClickListener {
    /**
     * Read from the "phone" extra in onCreate; every request sends it, and the hint shows it
     * masked.
     */
    public String phone;
    /**
     * Image captcha text typed on the previous screen; each resend request sends it again as
     * verify_code.
     */
    public String imageCode;
    public TextView phoneHintView;
    public TextView contactServiceView;
    public RoundTextView resendButton;
    public CaptchaEditView captchaEditView;

    /**
     * Static entry points used by the listeners in initViews; each one only forwards to the
     * instance method.
     */
    public static void onResendClicked(CaptchaActivity self) {
        self.requestSmsCode();
    }

    public static void onCodeEntered(CaptchaActivity self, String code) {
        self.loginWithSmsCode(code);
    }

    /**
     * Runs 120 seconds in 1-second ticks; onCreate starts it and so does a successful resend in
     * onResult.
     */
    public CountDownTimer resendTimer = new CountDownTimer(120_000, 1_000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 119600 ms left shows as "119s".
            resendButton.setText((millisUntilFinished / 1000) + "s后重新获取");
        }

        @Override
        public void onFinish() {
            // After a successful send, this is the only place that makes the button clickable
            // again.
            resendButton.setText("重新获取");
            resendButton.setEnabled(true);
        }
    };

    public final void initViews() {
        captchaEditView = (CaptchaEditView) findViewById(R.id.login_captcha_view);
        resendButton = (RoundTextView) findViewById(R.id.login_resend);
        contactServiceView = (TextView) findViewById(R.id.tv_contact);
        phoneHintView = (TextView) findViewById(R.id.tv_phone_hint);

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResendClicked(CaptchaActivity.this);
                // Disabled right after the request goes out, so repeated taps cannot send again;
                // onResult or the timer's onFinish re-enables it.
                resendButton.setEnabled(false);
            }
        });
        captchaEditView.setCaptchaEditViewHandler(new CaptchaEditView.CaptchaEditViewHandler() {
            @Override
            public void onComplete(String code) {
                // The code view calls back once a complete code has been entered, and that starts
                // the login request directly.
                onCodeEntered(CaptchaActivity.this, code);
            }
        });

        ((TitleBarView2) findViewById(R.id.tb_login)).setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        contactServiceView.setOnClickListener(this);
        // Colours part of the hint text from index 10, where the words asking the user to contact
        // service begin.
        SpannableStringBuilder builder = CommonUtil.buildColoredText("如果收不到验证码，请联系客服获取", 10, 14, ContextCompat.getColor(this, R.color.color_orange_yellow));
        contactServiceView.setText(builder);
    }


    public final void requestSmsCode() {
        // A random value sent as "sim" that is also mixed into the secret key, so the server can
        // rebuild the key from phone, sim and its own app key.
        String sim_card_sn = String.valueOf(CommonUtil.randomCode());
        // For example, phone 12345678901 and sim 4821 give "12345678901+4821+" followed by
        // AppConfig.appKey, which is then encoded by ByteEncoder.
        String secretkey = phone + "+" + sim_card_sn + "+" + AppConfig.appKey;
        JsonParams params = new JsonParams(1, "api/login/sms_code_v2");
        params.putString("phone", phone);
        params.putString("sim", sim_card_sn);
        // getBytes() with no argument uses the platform default charset.
        params.putString("secret_key", ByteEncoder.encodeBytes(secretkey.getBytes()));
        params.putString("verify_code", imageCode);
        ApiClient.getInstance().executeJson(params, this);
    }

    /**
     * 验证码登录
     * */
    public final void loginWithSmsCode(String smsCode) {
        String deviceId = CommonUtil.getDeviceId(this);
        // Id 2 sends the reply to the login branch of onResult.
        JsonParams params = new JsonParams(2, "api/login/login");
        params.putString("phone", phone);
        params.putString("sms_verification_code", smsCode);
        params.putString("device", deviceId);
        ApiClient.getInstance().executeJson(params, this);
    }

    @Override
    public void onResult(int id, int code, JSONObject response) {
        String hint;
        if (code == 200) {
            if (id == 2) {
                LoginBean loginBean = new LoginBean();
                loginBean.parseJson(response);
                // The server code sits in the body: 200 means logged in, 1 to 4 map to specific
                // messages, and anything else shows the raw code.
                switch (loginBean.getCode()) {
                    case 200:
                        // Copies the returned client profile and token into UserPrefs, one setter
                        // per field.
                        UserPrefs.getInstance().setCtel(this, loginBean.getData().getClient().getTel());
                        UserPrefs.getInstance().setCname(this, loginBean.getData().getClient().getName());
                        UserPrefs.getInstance().setCsex(this, loginBean.getData().getClient().getSex());
                        UserPrefs.getInstance().setCarNum(this, loginBean.getData().getClient().getCarNum());
                        UserPrefs.getInstance().setCityName(this, loginBean.getData().getClient().getCityName());
                        UserPrefs.getInstance().setToken(this, loginBean.getData().getToken());
                        UserPrefs.getInstance().setClientId(this, loginBean.getData().getClient().getClientId());
                        UserPrefs.getInstance().setCityId(this, loginBean.getData().getClient().getCityId());
                        UserPrefs.getInstance().setAccount(this, loginBean.getData().getClient().getAccount());
                        UserPrefs.getInstance().setLevelId(this, loginBean.getData().getClient().getLevelId());
                        UserPrefs.getInstance().setOpenId(this, loginBean.getData().getClient().getOpenId());
                        MobclickAgent.onProfileSignIn(loginBean.getData().getClient().getTel());
                        Analytics.getInstance(this).onEvent("register_account", loginBean.getData().getClient().getTel());
                        // Sets RESULT_OK and calls AnalyticsInitializer.finishAll before
                        // finishing, so the login flow ends here.
                        setResult(Activity.RESULT_OK);
                        AnalyticsInitializer.finishAll();
                        finish();
                        break;
                    case 1:
                       showMessage("手机号格式出错");
                        break;
                    case 2:
                        showMessage("短信验证码错误");
                        break;
                    case 3:
                        showMessage("短信验证码失效");
                        break;
                    case 4:
                        showMessage("缺少手机设备号参数");
                        break;
                    default:
                        hint = "未知错误:code=" + loginBean.getCode();
                        showMessage(hint);
                }
            }

            // Reply to a resend request made from this screen.
            if (id == 1) {
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.parse(response);
                if (apiResponse.getCode() == 200) {
                    // A value of 0 is treated as a throttled send, so the timer is not started and
                    // the button comes back at once.
                    if (apiResponse.getValue() != 0) {
                        resendTimer.start();
                    } else {
                        hint = "频繁操作，等稍后再试";
                        showMessage(hint);
                        resendButton.setEnabled(true);
                    }
                }else if (apiResponse.getCode() == 11) {
                    hint = "验证码超时";
                    showMessage(hint);
                    CaptchaActivity.this.finish();
                } else {
                    hint = "异常代码：" + apiResponse.getCode() + "  信息：" + apiResponse.getMessage();
                    showMessage(hint);
                    resendButton.setEnabled(true);
                }
            }
        } else {

            // Transport failure: 408 gets its own message, and every other code is shown as a
            // number.
            if (code == 408) {
                hint = "链接超时";
            } else {
                hint = "获取数据异常：code=" + code;
            }
            showMessage(hint);
            // Only a failed resend needs the button back; a failed login leaves the button as it
            // was.
            if (id == 1) {
                resendButton.setEnabled(true);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact:
                // Dials the service number through CommonUtil.
                CommonUtil.dialPhone("4001234567", this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_captcha);
        this.phone = getIntent().getStringExtra("phone");
        this.imageCode = getIntent().getStringExtra("imageCode");
        initViews();

        // The first code was already sent from the previous screen, so the countdown starts at
        // once with the button disabled.
        resendButton.setEnabled(false);
        resendTimer.start();
        StringBuffer sb = new StringBuffer(this.phone);
        // Characters 3 to 6 become "****", so "12345678901" shows as "123****8901".
        sb = sb.replace(3, 7, "****");
        this.phoneHintView.setText("验证码已发送至"+sb.toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes each key press to the code view first, then the activity's normal key handling
        // still runs.
        captchaEditView.onKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick or finish callback reaches the button after the activity
        // is gone.
        resendTimer.cancel();
        super.onDestroy();
    }
}
