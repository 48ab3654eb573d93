/*
 * Runs the first login screen. Typing an 11-character phone number loads an image captcha over
 * OkHttp, and the get-SMS button posts the phone, captcha text and an encoded secret key through
 * ApiClient. When the server accepts the send, onResult opens CaptchaActivity with the phone and
 * captcha text as extras; when it rejects the image code, the image is reloaded. The same screen
 * also offers WeChat authorization, an agreement toggle that gates the SMS request, and links to
 * the agreement and privacy pages. AnalyticsInitializer is initialised in onCreate and released on
 * back press and in onDestroy.
 */
package app.baf.com.quavirio.FourthVersion.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.main.view.WebViewActivity;
import app.config.AnalyticsInitializer;
import app.config.AppConfig;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.common.core.lib.util.ByteEncoder;
import app.util.CommonUtil;
import app.util.ToastUtil;
import net.sydalor.ApiResponse;

import com.flyco.roundview.RoundTextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 登录
 * */
public class Login2Activity extends BaseActivity implements View.OnClickListener, ApiCallback {
    public ImageView wechatLoginView;
    public EditText phoneEditText;
    public EditText codeEditText;
    public TextView agreementTextView;
    public TextView privacyPolicyView;
    public TextView contactServiceView;
    public TextView userAgreementView;
    public RoundTextView loginButton;
    public ImageView agreementCheckBox;
    public ImageView captchaImageView;

    /**
     * Starts as true, so the SMS button works until the user unticks the agreement.
     */
    public boolean agreed = true;

    /**
     * 输入手机号码后获取图形验证码
     * */
    public static void onPhoneNumberComplete(Login2Activity self) {
        // Static forwarder used by the phone TextWatcher.
        self.fetchCaptchaImage();
    }

    public final void fetchCaptchaImage() {
        // Each call builds a new OkHttpClient and sends an asynchronous GET, so a slow earlier
        // reply can arrive after a newer one.
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        // The phone text is appended to the query string without encoding.
        requestBuilder.url(AppConfig.baseUrl + "api/login/verify?phone=" + phoneEditText.getText().toString());
        Call call = client.newCall(requestBuilder.build());
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // decodeStream returns null for data it cannot decode, and setImageBitmap(null)
                // then clears the image.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                // OkHttp calls back on a background thread, so view changes are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        captchaImageView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("errorImageCode", "fail");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message tells the user to tap the image, which onClick maps back to
                        // this method.
                        showMessage("图形验证码获取失败，请点击重试");
                    }
                });
            }
        });
    }

    public final void initViews() {
        wechatLoginView = (ImageView) findViewById(R.id.btn_login_wechat);
        phoneEditText = (EditText) findViewById(R.id.et_phone);
        codeEditText = (EditText) findViewById(R.id.et_captchas);
        agreementTextView = (TextView) findViewById(R.id.tv_agreement);
        contactServiceView = (TextView) findViewById(R.id.tv_contact);
        loginButton = (RoundTextView) findViewById(R.id.btn_get_sms);
        agreementCheckBox = (ImageView) findViewById(R.id.iv_agreement);
        captchaImageView = (ImageView) findViewById(R.id.iv_captcha);
        userAgreementView = (TextView) findViewById(R.id.tv_user_agreement);
        privacyPolicyView = (TextView) findViewById(R.id.tv_privacy_policy);


        loginButton.setOnClickListener(this);
        agreementTextView.setOnClickListener(this);
        agreementCheckBox.setOnClickListener(this);
        captchaImageView.setOnClickListener(this);
        wechatLoginView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        contactServiceView.setOnClickListener(this);

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires each time the length becomes exactly 11, including after deleting down
                // from 12, so each such change loads a new image.
                if (s.length() == 11) {
                    onPhoneNumberComplete(Login2Activity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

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

        // Colours part of the hint from index 10, the same way CaptchaActivity does.
        SpannableStringBuilder builder = CommonUtil.buildColoredText("如果收不到验证码，请联系客服获取", 10, 14, ContextCompat.getColor(this, R.color.color_orange_yellow));
        contactServiceView.setText(builder);
    }

    /**
     * 微信授权登陆
     */
    public final void loginWithWechat() {

        // Registers the app with the WeChat SDK and sends an authorization request for user info
        // only when the WeChat app is installed.
        IWXAPI api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (api != null && api.isWXAppInstalled()){
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            api.sendReq(req);
            // Finishes right after sending, without waiting for the authorization result here.
            finish();
        }else{
            showMessage("请安装微信");
        }
    }

    /**
     * 获取验证码
     */
    public final void requestSmsCode() {

        // Builds the same phone + "+" + sim + "+" + appKey secret as CaptchaActivity, but reads
        // the phone from the text field.
        String sim_card_sn = String.valueOf(CommonUtil.randomCode());
        String secretkey = phoneEditText.getText().toString() + "+" + sim_card_sn + "+" + AppConfig.appKey;
        JsonParams params = new JsonParams(1, "api/login/sms_code_v2");
        params.putString("phone", phoneEditText.getText().toString());
        params.putString("sim", sim_card_sn);
        params.putString("secret_key", ByteEncoder.encodeBytes(secretkey.getBytes()));
        // The typed image captcha is checked by the server in the same request; a wrong value
        // comes back as code 11.
        params.putString("verify_code", codeEditText.getText().toString());
        ApiClient.getInstance().executeJson(params, this);
    }

    @Override
    public void onResult(int id, int code, JSONObject response) {
        if (code == 200) {
            if (id == 1) {
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.parse(response);
                String hint;
                if (apiResponse.getCode() == 200) {
                    if (apiResponse.getValue() != 0) {
                        // Passes the phone and captcha text to CaptchaActivity, whose resend
                        // requests need both; this screen stays open underneath.
                        startActivity(new Intent(this, CaptchaActivity.class).putExtra("phone", phoneEditText.getText().toString()).putExtra("imageCode", codeEditText.getText().toString()));
                    } else {
                        hint = "频繁操作，等稍后再试";
                        showMessage(hint);
                    }
                } else if (apiResponse.getCode() == 1) {
                    hint = "手机号格式错误";
                    showMessage(hint);
                } else if (apiResponse.getCode() == 2) {
                    hint = "短信验证码错误";
                    showMessage(hint);
                } else if (apiResponse.getCode() == 11) {
                    hint = "图形验证码错误";
                    showMessage(hint);
                    // A rejected image code loads a fresh image so the user can try again.
                    fetchCaptchaImage(); // 重新验证码
                } else if (apiResponse.getCode() == 4) {
                    hint = "频繁请求";
                    showMessage(hint);
                } else {
                    hint = "msg:" + apiResponse.getMessage();
                    showMessage(hint);
                }
            }
        } else if (id == 1) {
            showMessage("验证码发送失败，请稍后再试");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login2);
        // Paired with the release calls in onBackPressed and onDestroy.
        AnalyticsInitializer.init(this);
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsInitializer.release(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_sms:
                // The get-SMS button only sends while the agreement toggle is on.
                if (agreed) {
                    requestSmsCode();
                } else {
                    ToastUtil.showText(this, "请同意服务协议后才可以登陆");
                }
                break;
            case R.id.iv_agreement:
            case R.id.tv_agreement:
                // The icon and its label both flip the flag, and the icon is redrawn to match.
                agreed = !agreed;
                agreementCheckBox.setImageResource(agreed ? R.mipmap.yuan_true : R.mipmap.yuan_false);
                break;
            case R.id.tv_contact:
            CommonUtil.dialPhone("4001234567", this);
            break;
            case R.id.btn_login_wechat:
                loginWithWechat();
                break;
            case R.id.iv_captcha:
                fetchCaptchaImage();
                break;
            case R.id.tv_user_agreement:
            {
                // Opens the agreement page in WebViewActivity, passing a title and a URL built on
                // AppConfig.baseUrl.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title","用户协议");
                intent.putExtra("url",AppConfig.baseUrl + "Wap/Index/agreement");
                startActivity(intent);
            }
            break;
            case R.id.tv_privacy_policy:
            {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("url",AppConfig.baseUrl + "wap/index/privacy");
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy, including after onBackPressed has already released.
        AnalyticsInitializer.release(this);
        super.onDestroy();
    }

}
