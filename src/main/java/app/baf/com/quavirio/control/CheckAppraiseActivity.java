/*
 * Displays an appraisal already given for an order. Creation requests the appraisal by order id,
 * and its reply fills the stars, remark and reply text and triggers the park's tag request. The
 * tag reply labels the six boxes and checks the one matching the saved tag. Because the tag
 * request is sent only from the appraisal reply handler, appraiseResponse is set before showTags
 * reads it. No click listeners are attached here.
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
import android.widget.TextView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.api.AppraiseRequest;
import app.baf.com.quavirio.base.BaseActivity;
import app.quavirio.bean.AppraiseResponse;
import app.quavirio.bean.TagListResponse;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class CheckAppraiseActivity extends BaseActivity implements ModelHandler {

	TextView parkNameView;
	TextView parkTimeView;
	RatingBar ratingBar;
	CheckBox tagBox1;
	CheckBox tagBox2;
	CheckBox tagBox3;
	CheckBox tagBox4;
	CheckBox tagBox5;
	CheckBox tagBox6;
	TextView replyView;
	EditText remarkInput;
	Button submitButton;

	/**
	 * Parsed appraisal reply; showTags compares each tag against its detail's tag.
	 */
	private AppraiseResponse appraiseResponse;
	private AppraiseRequest appraiseRequest;
	/**
	 * These defaults are replaced in onCreate by getStringExtra, which yields null for an absent
	 * extra.
	 */
	private String orderId = "";
	private String parkName = "";
	private String parkTime = "";
	private String parkId = "";

	// 给所有标签赋值
	private void showTags(TagListResponse tagList) {
		tagBox1.setText((CharSequence) tagList.getTags().get(0));
		tagBox2.setText((CharSequence) tagList.getTags().get(1));
		tagBox3.setText((CharSequence) tagList.getTags().get(2));
		tagBox4.setText((CharSequence) tagList.getTags().get(3));
		tagBox5.setText((CharSequence) tagList.getTags().get(4));
		tagBox6.setText((CharSequence) tagList.getTags().get(5));

		// Each tag equal to the saved tag checks the box at its index, e.g. tags A to F with saved
		// tag C gives i = 2 and checks the third box; with no match the boxes keep their state.
		for (int i = 0; i < tagList.getTags().size(); i++) {
			if (tagList.getTags().get(i).equals(appraiseResponse.getDetail().getTag())) {
				checkTagBox(i);
			}
		}
	}

	// 选中已选标签
	private void checkTagBox(int tag) {
		// Index 0 to 5 maps to boxes 1 to 6, leaving exactly one checked; any other index, such as
		// a seventh tag's, changes nothing.
		switch (tag) {
		case 0:
			tagBox1.setChecked(true);
			tagBox2.setChecked(false);
			tagBox3.setChecked(false);
			tagBox4.setChecked(false);
			tagBox5.setChecked(false);
			tagBox6.setChecked(false);
			break;
		case 1:
			tagBox1.setChecked(false);
			tagBox2.setChecked(true);
			tagBox3.setChecked(false);
			tagBox4.setChecked(false);
			tagBox5.setChecked(false);
			tagBox6.setChecked(false);
			break;
		case 2:
			tagBox1.setChecked(false);
			tagBox2.setChecked(false);
			tagBox3.setChecked(true);
			tagBox4.setChecked(false);
			tagBox5.setChecked(false);
			tagBox6.setChecked(false);
			break;
		case 3:
			tagBox1.setChecked(false);
			tagBox2.setChecked(false);
			tagBox3.setChecked(false);
			tagBox4.setChecked(true);
			tagBox5.setChecked(false);
			tagBox6.setChecked(false);
			break;
		case 4:
			tagBox1.setChecked(false);
			tagBox2.setChecked(false);
			tagBox3.setChecked(false);
			tagBox4.setChecked(false);
			tagBox5.setChecked(true);
			tagBox6.setChecked(false);
			break;
		case 5:
			tagBox1.setChecked(false);
			tagBox2.setChecked(false);
			tagBox3.setChecked(false);
			tagBox4.setChecked(false);
			tagBox5.setChecked(false);
			tagBox6.setChecked(true);
			break;
		}
	}

	private void showAppraisal(AppraiseResponse.AppraiseDetail detail) {
		// The score must be an integer string, e.g. "4" shows four stars; "4.5" or null makes
		// Integer.parseInt throw NumberFormatException.
		ratingBar.setRating(Integer.parseInt(detail.getScore()));
		remarkInput.setText(detail.getRemark());
		replyView.setText(detail.getReply());
	}

	// 初始化view
	private void initViews() {
		parkNameView = (TextView) findViewById(R.id.tv_park);
		parkTimeView = (TextView) findViewById(R.id.tv_park_time);
		ratingBar = (RatingBar) findViewById(R.id.rb_star);
		tagBox1 = (CheckBox) findViewById(R.id.cb_1);
		tagBox2 = (CheckBox) findViewById(R.id.cb_2);
		tagBox3 = (CheckBox) findViewById(R.id.cb_3);
		tagBox4 = (CheckBox) findViewById(R.id.cb_4);
		tagBox5 = (CheckBox) findViewById(R.id.cb_5);
		tagBox6 = (CheckBox) findViewById(R.id.cb_6);
		remarkInput = (EditText) findViewById(R.id.et_input);
		submitButton = (Button) findViewById(R.id.btn_submit);
		replyView = (TextView) findViewById(R.id.tv_replay_1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_appraise);
		initViews();

		TitleBar titleBar = new TitleBar(this);
		titleBar.setTitle("评价").setBackListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				back();
			}
		});

		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderID");
		parkName = intent.getStringExtra("parkName");
		parkTime = intent.getStringExtra("parkTime");
		parkId = intent.getStringExtra("parkID");

		parkNameView.setText(parkName);
		// Keeps the first 16 characters of the time, so a null or shorter value throws here.
		parkTimeView.setText(parkTime.substring(0, 16));

		appraiseRequest = new AppraiseRequest(this);
		appraiseRequest.requestAppraisal(orderId, requestClient, requestTag, this);
	}

	@Override
	public void onResponse(int tag, JSONObject json) {
		if (tag == 2) {
			appraiseResponse = new AppraiseResponse();
			appraiseResponse.parseJson(json);
			// Sent before the code is checked, so the tag list loads even when there is no
			// appraisal.
			appraiseRequest.requestTags(parkId, requestClient, requestTag, this);
			if (appraiseResponse.getCode() == 200) {
				showAppraisal(appraiseResponse.getDetail());
			} else if (appraiseResponse.getCode() == 1) {
				showToast("缺少缺少参数");
			} else if (appraiseResponse.getCode() == 2) {
				showToast("当前订单没有评论");
			}
		} else if (tag == 3) {
			TagListResponse tagResponse = new TagListResponse();
			tagResponse.parseJson(json);
			// Any reply that parsed a tag list is shown, whatever its code; showTags still needs
			// six entries.
			if (tagResponse.getTags() != null) {
				showTags(tagResponse);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page end and start pair in onPause and onResume times the visible period under 评价.
		MobclickAgent.onPageEnd("评价");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("评价");
	}
}
