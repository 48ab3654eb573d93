/*
 * Binds a phone number to the account whose openid arrives in the launching intent. Typing an
 * 11-character number fetches a captcha image. The send-code button posts the phone, a random sim
 * value, an encoded signature and the lowercased captcha, then locks itself behind a countdown.
 * The bind button posts the phone, the formatted SMS code, the device id and the openid. Each
 * request carries an id (110 for binding, 120 for SMS) that its callback checks before acting, and
 * a successful bind copies the returned client fields and token into UserPrefs and closes the
 * screen.
 */
package app.baf.com.quavirio.thirdVersion.weixin.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;

import app.config.AppConfig;
import net.sydalor.ApiResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.CommonUtil;
import app.common.core.lib.util.ByteEncoder;
import app.util.SmsCountDownTimer;
import app.util.TimerCallback;
import app.util.UserPrefs;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import java.io.IOException;

import org.json.JSONObject;

public class WeixinBindingActivity extends BaseActivity {

    public EditText phoneEdit;
    public EditText smsCodeEdit;
    public EditText captchaEdit;
    public TextView sendCodeButton;
    public ImageView captchaImage;

    /**
     * Starts empty, but onCreate overwrites it with getStringExtra, which yields null when the
     * intent has no "openid" extra; bindPhone sends whatever value it holds.
     */
    public String openId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixin_binding);
        openId = getIntent().getStringExtra("openid");
        initViews();
    }

    /** 初始化视图：绑定、发送验证码、返回、客服电话与验证码重新加载 */
    public final void initViews() {
        phoneEdit = findViewById(R.id.et_phone_number);
        Button bindButton = findViewById(R.id.btn_bind);
        smsCodeEdit = findViewById(R.id.et_sms_error_code);
        sendCodeButton = findViewById(R.id.tv_code_time);
        captchaImage = findViewById(R.id.iv_image_code);
        captchaEdit = findViewById(R.id.et_image_error_code);

        bindButton.setOnClickListener(v -> bindPhone(phoneEdit.getText().toString()));
        sendCodeButton.setEnabled(true);
        sendCodeButton.setOnClickListener(v -> {
            // Lowercasing means a captcha typed as "AbC" is sent as "abc".
            String captcha = captchaEdit.getText().toString().toLowerCase();
            sendSmsCode(phoneEdit.getText().toString(), captcha);
        });
        findViewById(R.id.ll_top_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_call_sever).setOnClickListener(v -> CommonUtil.callPhone("4000000000", WeixinBindingActivity.this));
        captchaImage.setOnClickListener(v -> loadCaptcha());

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            // Runs after every edit, so the captcha reloads each time the length lands on 11:
            // deleting one digit to reach 10 and typing it again fetches a new image.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 手机号输入满 11 位时自动刷新图形验证码
                if (s.length() == 11) {
                    loadCaptcha();
                }
            }
            @Override public void afterTextChanged(Editable s) {}
        });
    }

    /** 加载图形验证码 */
    public final void loadCaptcha() {
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        // Uri.encode percent-encodes the phone, so characters such as + or & cannot alter the
        // query string.
        requestBuilder.url(AppConfig.baseUrl + "api/login/verify?phone=" + Uri.encode(phoneEdit.getText().toString()));
        // enqueue runs these callbacks on an OkHttp background thread, which is why both handlers
        // post their UI work through runOnUiThread.
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            // A failure keeps the previous image on screen and asks the user to tap it to retry.
            @Override public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showToast("图形验证码获取失败，请点击重试"));
            }
            @Override public void onResponse(Call call, Response response) {
                // decodeStream returns null when the body is not a decodable image, and
                // setImageBitmap(null) then clears the image view; the response is closed before
                // posting to release the connection.
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        captchaImage.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /** 绑定点击：获取设备号并提交绑定 */
    public final void bindPhone(String phone) {
        // This fallback text reaches the user only when an exception lands in the catch blocks
        // below.
        String errorMessage = "错误异常，请联系客服";
        try {
            String deviceId = CommonUtil.getDeviceId(this);
            // The 110 given here is the request id that the callback compares against reqId, so
            // the handler ignores responses tagged for other requests.
            JsonParams params = new JsonParams(110, "api/login/wx_bind_phone");
            params.putString("phone", phone);
            params.putString("sms_verification_code", CommonUtil.formatCode(smsCodeEdit.getText().toString()));
            params.putString("device", deviceId);
            params.putString("openid", openId);
            ApiClient.getInstance().executeJson(params, new ApiCallback() {
                @Override public void onResult(int reqId, int status, JSONObject json) {
                    // Any other status or request id is dropped with no message to the user.
                    if (status == 200 && reqId == 110) {
                        LoginBean result = new LoginBean();
                        result.parseJson(json);
                        // Codes 1 to 4 map to fixed messages (bad phone format, wrong SMS code,
                        // expired SMS code, missing device id), 200 is success, and anything else
                        // shows the server's own message.
                        switch (result.getCode()) {
                            case 1:
                                showToast("手机号格式出错");
                                break;
                            case 2:
                                showToast("短信验证码错误");
                                break;
                            case 3:
                                showToast("短信验证码失效");
                                break;
                            case 4:
                                showToast("缺少手机设备号参数");
                                break;
                            case 200:
                                // Each profile field comes from result.getData().getClient(),
                                // while the token sits directly on getData(); finish() runs only
                                // after all seven values are stored.
                                UserPrefs.getInstance().setClientId(WeixinBindingActivity.this, result.getData().getClient().getClientId());
                                UserPrefs.getInstance().setCtel(WeixinBindingActivity.this, result.getData().getClient().getTel());
                                UserPrefs.getInstance().setCname(WeixinBindingActivity.this, result.getData().getClient().getName());
                                UserPrefs.getInstance().setCsex(WeixinBindingActivity.this, result.getData().getClient().getSex());
                                UserPrefs.getInstance().setToken(WeixinBindingActivity.this, result.getData().getToken());
                                UserPrefs.getInstance().setCarNum(WeixinBindingActivity.this, result.getData().getClient().getCarNum());
                                UserPrefs.getInstance().setLevelId(WeixinBindingActivity.this, result.getData().getClient().getLevelId());
                                finish();
                                break;
                            default:
                                showToast(result.getMessage());
                                break;
                        }
                    }
                }
            });
            // Returning here skips the toast-and-finish below, which therefore runs only when
            // setting up the request throws.
            return;
        } catch (SecurityException e) {
            // A SecurityException swaps in the permission prompt, while any other exception keeps
            // the generic message; in both cases the screen closes after the toast.
            errorMessage = "权限获取失败，请在权限管理打开";
        } catch (Exception e) {
            // ignore
        }
        showToast(errorMessage);
        finish();
    }

    /** 发送短信验证码 */
    public final void sendSmsCode(String phone, String captcha) {
        // The random sim value is sent both as its own field and inside the signature string, so
        // both carry the same value from this one call.
        String simStr = String.valueOf(CommonUtil.randomCode());
        // 签名串：手机号+sim+应用密钥
        String breach = phone + "+" + simStr + "+" + AppConfig.appKey;
        JsonParams params = new JsonParams(120, "api/login/sms_code_v2");
        params.putString("phone", phone);
        params.putString("sim", simStr);
        params.putString("secret_key", ByteEncoder.encodeBytes(breach.getBytes()));
        params.putString("verify_code", captcha);
        ApiClient.getInstance().sendJson(params, this, new ApiCallback() {
            @Override public void onResult(int reqId, int status, JSONObject json) {
                if (status == 200 && reqId == 120) {
                    ApiResponse result = new ApiResponse();
                    result.parse(json);
                    if (result.getCode() == 200) {
                        // Disabling stops repeat sends while the countdown runs; the timer's
                        // onFinish below is what enables the button again.
                        sendCodeButton.setEnabled(false);
                        showToast("验证码发送成功");
                        new SmsCountDownTimer(sendCodeButton, 0xFFF30008, 0xFF969696, new TimerCallback() {
                            @Override public void onFinish() {
                                sendCodeButton.setEnabled(true);
                            }
                        }).start();
                    } else if (result.getCode() == 4) {
                        showToast("频繁请求，请稍后重试");
                    } else {
                        showToast(result.getMessage());
                    }
                }
            }
        });
    }
}
