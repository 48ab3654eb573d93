/*
 * Collects an appraisal under a 确认支付 title. The order, park and phone come in as extras, and
 * creation requests the park's tags, which fill six checkboxes. Taps keep at most one of them
 * checked, and submitting posts the score, tag and remark. The back key, the title's 完成 button and
 * each parsed post reply all go through back(), which finishes and switches TripActivity to its
 * loading tab.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.api.AppraiseRequest;
import app.baf.com.quavirio.base.BaseActivity;
import app.quavirio.bean.TagListResponse;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashPaySuccessActivity extends BaseActivity implements OnClickListener, ModelHandler {

	private AppraiseRequest appraiseRequest;
	private String orderId;
	private String parkId;
	private String contactPhone;
	private String money;
	/**
	 * Label of the single checked tag box, or empty when none is; an empty value blocks submission
	 * with a toast.
	 */
	private String selectedTags = "";

	RatingBar ratingBar;
	CheckBox tagBox1;
	CheckBox tagBox2;
	CheckBox tagBox3;
	CheckBox tagBox4;
	CheckBox tagBox5;
	CheckBox tagBox6;
	EditText remarkInput;
	Button submitButton;

	// 记录选中的标签并取消其他标签
	private void selectTagBox(CheckBox checkbox) {
		// Runs after the box has toggled, so isChecked is its new state: a fresh tap stores the
		// label, and tapping the checked box again empties it.
		selectedTags = checkbox.isChecked() ? checkbox.getText().toString() : "";
		// Only the tapped box keeps its state and the other five are unchecked, so after each tap
		// at most one box is checked.
		switch (checkbox.getId()) {
		case R.id.cb_1:
			tagBox2.setChecked(false);
			tagBox3.setChecked(false);
			tagBox4.setChecked(false);
			tagBox5.setChecked(false);
			tagBox6.setChecked(false);
			break;
		case R.id.cb_2:
			tagBox1.setChecked(false);
			tagBox3.setChecked(false);
			tagBox4.setChecked(false);
			tagBox5.setChecked(false);
			tagBox6.setChecked(false);
			break;
		case R.id.cb_3:
			tagBox1.setChecked(false);
			tagBox2.setChecked(false);
			tagBox4.setChecked(false);
			tagBox5.setChecked(false);
			tagBox6.setChecked(false);
			break;
		case R.id.cb_4:
			tagBox1.setChecked(false);
			tagBox2.setChecked(false);
			tagBox3.setChecked(false);
			tagBox5.setChecked(false);
			tagBox6.setChecked(false);
			break;
		case R.id.cb_5:
			tagBox1.setChecked(false);
			tagBox2.setChecked(false);
			tagBox3.setChecked(false);
			tagBox4.setChecked(false);
			tagBox6.setChecked(false);
			break;
		case R.id.cb_6:
			tagBox1.setChecked(false);
			tagBox2.setChecked(false);
			tagBox3.setChecked(false);
			tagBox4.setChecked(false);
			tagBox5.setChecked(false);
			break;
		}
	}

	private void showTags(TagListResponse tagList) {
		// Needs at least six tags in the list; fewer makes get() throw IndexOutOfBoundsException.
		tagBox1.setText((CharSequence) tagList.getTags().get(0));
		tagBox2.setText((CharSequence) tagList.getTags().get(1));
		tagBox3.setText((CharSequence) tagList.getTags().get(2));
		tagBox4.setText((CharSequence) tagList.getTags().get(3));
		tagBox5.setText((CharSequence) tagList.getTags().get(4));
		tagBox6.setText((CharSequence) tagList.getTags().get(5));
	}

	private void initViews() {
		ratingBar = (RatingBar) findViewById(R.id.rb_star);
		tagBox1 = (CheckBox) findViewById(R.id.cb_1);
		tagBox2 = (CheckBox) findViewById(R.id.cb_2);
		tagBox3 = (CheckBox) findViewById(R.id.cb_3);
		tagBox4 = (CheckBox) findViewById(R.id.cb_4);
		tagBox5 = (CheckBox) findViewById(R.id.cb_5);
		tagBox6 = (CheckBox) findViewById(R.id.cb_6);
		remarkInput = (EditText) findViewById(R.id.et_input);
		submitButton = (Button) findViewById(R.id.btn_submit);

		tagBox1.setOnClickListener(this);
		tagBox2.setOnClickListener(this);
		tagBox3.setOnClickListener(this);
		tagBox4.setOnClickListener(this);
		tagBox5.setOnClickListener(this);
		tagBox6.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The gift image is wired by id without a field and shares this onClick with the boxes and
		// the submit button.
		findViewById(R.id.iv_activity).setOnClickListener(this);
	}

	private void submitAppraisal() {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("order_id", orderId);
		params.put("park_id", parkId);
		params.put("contact_phone", contactPhone);
		// The RatingBar's float is sent as is, e.g. 2.5 for two and a half stars.
		params.put("score", ratingBar.getRating());
		params.put("tags", selectedTags);
		params.put("remark", remarkInput.getText().toString());

		// An empty selection shows a toast and posts nothing, even when a score or remark was
		// entered.
		if (selectedTags.equals("")) {
			showToast("请选择标签");
		} else {
			appraiseRequest.postAppraisal(params, requestClient, requestTag, this);
		}
	}

	@Override
	public void onResponse(int tag, JSONObject json) {
		if (tag == 1) {
			try {
				int code = json.getInt("code");
				String message = json.getString("message");
				if (code == 200) {
					showToast(message);
				} else if (code == 1) {
					showToast("缺少字段");
				} else if (code == 2) {
					showToast("手机号格式错误");
				} else if (code == 3) {
					showToast("评分、 标签、 评语至少有一个不为空");
				} else {
					showToast(message);
				}
				// back() runs after any parsed reply, so the screen closes and TripActivity shows
				// its loading tab whatever the code; only a JSONException leaves it open.
				back();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (tag == 3) {
			TagListResponse tagListResponse = new TagListResponse();
			tagListResponse.parseJson(json);
			// A failed request or any other code carries no tags; the boxes keep their texts.
			if (tagListResponse.getCode() == 200) {
				showTags(tagListResponse);
			}
		}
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_1:
			selectTagBox(tagBox1);
			break;
		case R.id.cb_2:
			selectTagBox(tagBox2);
			break;
		case R.id.cb_3:
			selectTagBox(tagBox3);
			break;
		case R.id.cb_4:
			selectTagBox(tagBox4);
			break;
		case R.id.cb_5:
			selectTagBox(tagBox5);
			break;
		case R.id.cb_6:
			selectTagBox(tagBox6);
			break;
		case R.id.btn_submit:
			submitAppraisal();
			break;
		case R.id.iv_activity:
			startActivity(new Intent(CrashPaySuccessActivity.this, GiftActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crash_pay_success);
		initViews();

		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("确认支付").setRightButton("完成", new OnClickListener() {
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
		appraiseRequest = new AppraiseRequest(CrashPaySuccessActivity.this);

		ratingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float fRating, boolean arg2) {

			}
		});

		// Tags are requested last, after appraiseRequest exists; until the reply arrives the boxes
		// show the layout's texts.
		appraiseRequest.requestTags(parkId, requestClient, requestTag, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics page end and start in onPause and onResume time the visible period under
		// 现金支付成功.
		MobclickAgent.onPageEnd("现金支付成功");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("现金支付成功");
	}
}
