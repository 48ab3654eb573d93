/*
 * Logs a user in with a phone number and an SMS verification code. Tapping the code link starts a
 * countdown on that link and posts message 2 to mHandler, which calls sendVerificationCode;
 * tapping the login button calls login directly. Both hand a parameter map and this activity to
 * LoginPresenter, and replies come back through onResponse by request code. A 200 login reply
 * stores the client's profile and token in UserPrefs, calls AnalyticsInitializer.finishAll, opens
 * MainMenuActivity and finishes this screen. Every other reply only shows a message.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.presenter.LoginPresenter;
import app.baf.com.quavirio.base.BaseActivity;
import app.quavirio.bean.LoginBean;
import app.quavirio.bean.SendCodeBean;
import app.baf.com.quavirio.util.AppInfo;
import app.baf.com.quavirio.weiget.TitleBar;
import app.common.core.lib.util.ByteEncoder;
import app.config.AnalyticsInitializer;
import app.util.SmsCountDownTimer;
import app.util.TimerCallback;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import app.util.UserPrefs;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ModelHandler {
	EditText phoneEdit;     //手机号
	TextView codeText;      //获取验证码
	EditText codeEdit;      //验证码
	Button loginButton;     //登录
	TextView serviceView;   //服务说明
	//登录model
	private LoginPresenter loginModel;
	/**
	 * When true, a tap on the code link starts the countdown and sends a code; it is set true in
	 * onCreate and again when a countdown finishes.
	 */
	private boolean canSendCode;     //是否能发送验证码
	/**
	 * Dispatches on msg.what: 1 runs login, 2 runs sendVerificationCode, and any other value is
	 * ignored. In this class only what 2 is posted.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					login();
					break;
				case 2:
					sendVerificationCode();
					break;
				default:
					break;
			}
		}
	};

	//初始化控件
	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.phone);
		codeText = (TextView) findViewById(R.id.tv_code);
		codeEdit = (EditText) findViewById(R.id.password);
		loginButton = (Button) findViewById(R.id.btn_login_code);
		serviceView = (TextView) findViewById(R.id.service);
		codeText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		serviceView.setOnClickListener(this);

	}

	/**
	 * The presenter gets the code untrimmed, while the request map carries the trimmed phone and
	 * code plus the device id from getIMEI.
	 */
	private void login() {
		loginModel.setVerificationCode(codeEdit.getText().toString());

		Map<String, Object> map = new HashMap<>();
		map.put("phone", phoneEdit.getText().toString().trim());
		map.put("sms_verification_code", codeEdit.getText().toString().trim());
		map.put("device", getIMEI(this));

		loginModel.login(map, this);
	}

	@Override
	public void onResponse(int requestCode, JSONObject result) {
		// Request code 1 carries login replies and 2 carries send-code replies; any other code is
		// ignored.
		switch (requestCode) {
			//点击登录回调
			case 1:
				LoginBean loginBean = new LoginBean();
				loginBean.parseJson(result);
				// Codes 1 to 4 each name a rejected input, 200 is success, and anything else shows
				// the raw code in the message.
				switch (loginBean.getCode()) {
					case 1:
						showMessage("手机号格式出错");
						break;
					case 2:
						showMessage("短信验证码错误,请输入正确验证码");
						break;
					case 3:
						showMessage("短信验证码失效");
						break;
					case 4:
						showMessage("缺少手机设备号参数");
						break;
					case 200:
						// On success the client's profile fields and token go into UserPrefs under
						// these keys; cityid is filled from getAddress, and http_version is always
						// written as 2.0.
						UserPrefs.getInstance().put(this, "ctel", loginBean.getData().getClient().getPhone());
						UserPrefs.getInstance().put(this, "cname", loginBean.getData().getClient().getName());
						UserPrefs.getInstance().put(this, "csex", loginBean.getData().getClient().getSex());
						UserPrefs.getInstance().put(this, "carnum", loginBean.getData().getClient().getCarNum());
						UserPrefs.getInstance().put(this, "cityname", loginBean.getData().getClient().getCityName());
						UserPrefs.getInstance().put(this, "token", loginBean.getData().getToken());
						UserPrefs.getInstance().put(this, "clientid", loginBean.getData().getClient().getClientId());
						UserPrefs.getInstance().put(this, "image", loginBean.getData().getClient().getAvatar());
						UserPrefs.getInstance().put(this, "cityid", loginBean.getData().getClient().getAddress());
						UserPrefs.getInstance().put(this, "account", loginBean.getData().getClient().getAccount());
						UserPrefs.getInstance().put(this, "http_version", "2.0");
						MobclickAgent.onProfileSignIn(loginBean.getData().getClient().getPhone());
						UserPrefs.getInstance().put(this, "register_account", registerAccount);
						// finishAll runs before MainMenuActivity starts, and finish then closes
						// this login screen as well.
						AnalyticsInitializer.finishAll();
						startActivity(new Intent(this, MainMenuActivity.class));
						finish();
						break;
					default:
						showMessage("未知错误:code=" + loginBean.getCode());
						break;

				}
				break;
			//验证码发送
			case 2:
				SendCodeBean sendCodeBean = new SendCodeBean();
				sendCodeBean.parseJson(result);
				// Codes 2 and 3 show the same message; 200 only confirms the send, because the
				// countdown already started when the link was tapped.
				switch (sendCodeBean.getCode()) {
					case 1:
						showMessage("手机格式错误,请检查手机号是否输入正确");
						break;
					case 2:
						showMessage("密钥出错,请联系客服");
						break;
					case 3:
						showMessage("密钥出错,请联系客服");
						break;
					case 4:
						showMessage("频繁请求,请2分钟后再试");
						break;
					case 200:
						showMessage("验证码发送成功");
						break;
					default:
						showMessage("未知错误");
						break;
				}
				break;
		}
	}


	//发送验证码
	public void sendVerificationCode() {
		// The secret_key value joins the phone, the SIM text and the presenter key with '+', takes
		// the bytes in the platform default charset, and passes them through
		// ByteEncoder.encodeBytes. For example, phone "p", SIM "s" and key "k" give "p+s+k" before
		// encoding. Appending "" turns whatever getSim returns into text.
		String key = loginModel.getSecretKey();
		String SIM = AppInfo.getSim() + "";
		String s = phoneEdit.getText().toString() + "+" + SIM + "+" + key;
		Map<String, Object> map = new HashMap<>();
		map.put("phone", phoneEdit.getText().toString());
		map.put("sim", SIM);
		map.put("secret_key", ByteEncoder.encodeBytes(s.getBytes()));
		loginModel.sendCode(map, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_code:
				// The countdown starts first; the send is then posted through mHandler, so it runs
				// after this click handler returns.
				if (canSendCode) {
					// The two integers go to SmsCountDownTimer unchanged; its onFinish callback
					// allows sending again.
					new SmsCountDownTimer(codeText, -851960, -6908266, new TimerCallback() {
						@Override
						public void onFinish() {
							canSendCode = true;
						}
					}).start();
					Message m = Message.obtain();
					m.what = 2;
					mHandler.sendMessage(m);
				} else {
					Toast.makeText(this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
				}
				break;
			// Login is sent whatever the code's length; the six-character check in onCreate only
			// changes the button's background.
			case R.id.btn_login_code:
				login();
				break;
			case R.id.service:
				startActivity(new Intent(this, ServiceInfoActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("登录")
				.setBackListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						LoginActivity.this.back();
					}
				});
		initViews();
		// The presenter must exist before either click path runs, since login and
		// sendVerificationCode both call it.
		loginModel = new LoginPresenter(this);
		canSendCode = true;
		codeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Exactly six characters gives the login button the blue background; any other
				// length, such as after deleting a digit, restores button_shape_check.
				if (codeEdit.getText().length() == 6) {
					loginButton.setBackgroundResource(R.drawable.btn_blue_background);
				} else {
					loginButton.setBackgroundResource(R.drawable.button_shape_check);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the same page name as onPageStart so the analytics start and end calls match.
		MobclickAgent.onPageEnd("登陆");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("登陆");
	}
}
