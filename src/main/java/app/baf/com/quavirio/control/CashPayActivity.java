/*
 * Shows the amount of a cash payment, divided by 100 from the money extra. The check button, the
 * title bar's 完成 button and the back key all go through back(), which finishes this screen and
 * switches TripActivity to its loading tab. The image opens GiftActivity.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

public class CashPayActivity extends BaseActivity implements OnClickListener {

	String orderId;
	String parkId;
	String contactPhone;
	String money;
	String cash;
	TextView moneyView;
	Button checkButton;
	ImageView activityImage;

	private void initViews() {
		moneyView = (TextView) findViewById(R.id.tv_money);
		checkButton = (Button) findViewById(R.id.btn_check);
		activityImage = (ImageView) findViewById(R.id.iv_activity);
		checkButton.setOnClickListener(this);
		activityImage.setOnClickListener(this);
	}

	@Override
	protected void back() {
		finish();
		if (TripActivity.instance != null)
			TripActivity.instance.showLoadingTab();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_check:
			back();
			break;
		case R.id.iv_activity:
			startActivity(new Intent(CashPayActivity.this, GiftActivity.class));
			break;
		case R.id.btn_call:
			callPhone("4000000000");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, which is why it follows super.onCreate but precedes the
		// layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cash_pay);
		initViews();

		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("现金支付").setRightButton("完成", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				back();
			}
		});

		Intent intent = getIntent();
		money = intent.getStringExtra("money");
		orderId = intent.getStringExtra("orderID");
		parkId = intent.getStringExtra("parkID");
		contactPhone = intent.getStringExtra("phone");
		cash = intent.getStringExtra("cash");

		// The money extra is divided by 100 for display, e.g. "1250" shows as 12.5; a null or
		// non-numeric extra throws.
		moneyView.setText(String.valueOf(Float.parseFloat(money) / 100));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("现金支付");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("现金支付");
	}
}
