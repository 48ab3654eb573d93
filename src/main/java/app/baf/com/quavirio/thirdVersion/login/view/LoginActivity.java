/*
 * The login screen connects its fields and buttons to listener objects, and those listeners call
 * back into its public methods. getCode requests an SMS code, signing it with a fresh random
 * number and the entered phone. verifyPhone asks the server whether the phone is registered.
 * submitLogin passes the credentials and device id to the presenter. startWeChatLogin sends an
 * authorization request through the WeChat SDK. Page start and end are reported to analytics on
 * resume and pause.
 */
package app.baf.com.quavirio.thirdVersion.login.view;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.login.presenter.LoginPresenter;

import app.common.core.lib.util.ByteEncoder;
import app.config.AppConfig;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.CommonUtil;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LoginActivity extends BaseActivity {

    public EditText phone;
    public TextView tvCode;
    public EditText password;
    public Button loginButton;
    public LoginPresenter presenter;
    public EditText et_imgcode;
    public ImageView iv_img_code;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter(this);
        // Must follow setContentView, because findViewById only finds views in the inflated
        // layout.
        initViews();
    }

    public final void initViews() {
        phone = findViewById(R.id.phone);
        tvCode = (TextView) findViewById(R.id.tv_code);
        password = findViewById(R.id.password);
        loginButton = findViewById(R.id.loginButton);
        iv_img_code=findViewById(R.id.iv_img_code);
        et_imgcode=findViewById(R.id.et_imgcode);

        // Enabled explicitly, so a code can be requested as soon as the screen appears.
        tvCode.setEnabled(true);


        //获取验证码
        tvCode.setOnClickListener(new CodeClickListener(this));
        phone.addTextChangedListener(new PhoneTextWatcher(this));


        //登陆按钮
        loginButton.setOnClickListener(new LoginClickListener(this));

        //忘记密码
        findViewById(R.id.forget_password).setOnClickListener(new ForgetPasswordClickListener(this));

        findViewById(R.id.iv_wechat_login).setOnClickListener(new WeChatLoginClickListener(this));
        //图形验证码
        iv_img_code.setOnClickListener(new ImageCodeClickListener(this));

        findViewById(R.id.tv_sign_in).setOnClickListener(new SignInClickListener(this));

        //返回
        findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));

    }



    @Override
    public void back() {
        // RESULT_OK is set even when the user simply backs out, so a caller waiting for a result
        // always sees success here.
        setResult(RESULT_OK);
        finish();
    }

    //获取验证码
    public void getCode() {
        // sim is new for each request and is sent both as plain text and inside secret_key, so the
        // receiver can rebuild the signed string; for example, phone P with sim 4821 encodes
        // "P+4821+" followed by the salt.
        String sim = String.valueOf(CommonUtil.randomCode());
        // secret_key is a signature over phone, sim and a shared salt
        String secret_code = phone.getText().toString() + "+" + sim + "+YOUR_SECRET_SALT";
        JsonParams apiFormRequest = new JsonParams(120,  "api/login/sms_code_v2");
        apiFormRequest.putString("phone", phone.getText().toString());
        apiFormRequest.putString("sim", sim);
        apiFormRequest.putString("secret_key", ByteEncoder.encodeBytes(secret_code.getBytes()));
        apiFormRequest.putString("verify_code", et_imgcode.getText().toString());


        // SmsCodeCallback receives this activity so it can act on the screen when the response
        // arrives.
        ApiClient.getInstance().sendJson(apiFormRequest, this, new SmsCodeCallback(this));
    }


    @Override
    public void onBackPressed() {
        // System back goes through back(), so it also reports RESULT_OK.
        back();
    }

    //验证手机号是否存在
    public void verifyPhone() {
        // The phone is URI-encoded so characters like + or spaces stay inside the query value;
        // enqueue runs the call asynchronously and hands the result to PhoneVerifyCallback off the
        // UI thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(AppConfig.baseUrl + "api/login/verify?phone=" + Uri.encode(phone.getText().toString()))
                .build();
        client.newCall(request).enqueue(new PhoneVerifyCallback(this));

    }


    public final void submitLogin() {
        // The generic message is kept for any failure except a SecurityException. On success the
        // return skips the message and finish, and on any failure the screen shows the message and
        // closes.
        String err = "错误异常，请联系客服";
        try {
            String imei = CommonUtil.getDeviceId(this);
            presenter.login(phone.getText().toString(), password.getText().toString().trim(), imei, new LoginCallback(this));
            return;
        } catch (SecurityException se) {
            err = "权限获取失败，请在权限管理打开";
        } catch (Exception e) {
        }
        showMessage(err);
        finish();
    }

    public final void startWeChatLogin() {
        String wechat_appid = "YOUR_WECHAT_APP_ID";
        // The same app id goes to the factory and to registerApp so the SDK can route requests for
        // this app.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, wechat_appid, true);
        wxApi.registerApp(wechat_appid);
        if (null != wxApi && wxApi.isWXAppInstalled()) {
            // 发送授权登录信息
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for profile access, and the state value "login" is returned
            // with the authorization response so it can be matched.
            req.scope = "snsapi_userinfo";
            req.state = "login";
            wxApi.sendReq(req);
            // The screen closes right after sending, without waiting for the authorization result.
            finish();
        } else {
            showMessage("请安装微信");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        //统计
        MobclickAgent.onPageEnd("登陆");
    }

    @Override
    public void onResume() {
        // Paired with onPageEnd in onPause under the same page name, so analytics can time each
        // visit to this screen.
        super.onResume();
        //统计
        MobclickAgent.onPageStart("登陆");
    }

}
