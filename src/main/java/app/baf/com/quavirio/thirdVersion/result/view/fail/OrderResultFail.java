/*
 * Order-failure page that picks its message from the "code" intent extra. The service button
 * passes a fixed number to callPhone. The VIP button closes this page and then calls
 * AnalyticsInitializer.finishAll. The title bar's "完成" button goes to FinishClickListener and the
 * share icon goes to ShareClickListener, and both listeners receive this activity.
 */
package app.baf.com.quavirio.thirdVersion.result.view.fail;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.config.AnalyticsInitializer;
import common.app.base.core.thirdversion.result.view.fail.FinishClickListener;
import common.app.base.core.thirdversion.result.view.fail.ShareClickListener;
import app.baf.com.quavirio.weiget.TitleBar;

/**
 * 订单失败页面
 */

public class OrderResultFail extends BaseActivity implements View.OnClickListener {

    public Button serviceButton, btn_vip;
    public TextView messageText;
    /**
     * Starts empty but onCreate replaces it with the "code" extra before any comparison.
     */
    public String code = "";

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_result_fail);
        serviceButton = (Button) findViewById(R.id.btn_service);
        messageText = (TextView) findViewById(R.id.tv_errmessage);
        btn_vip = (Button) findViewById(R.id.btn_vip);
        serviceButton.setOnClickListener(this);
        btn_vip.setOnClickListener(this);
        TitleBar header = new TitleBar(this);
        header.setTitle(getString(R.string.order_fail_title));
        header.setRightButton("完成", new FinishClickListener(this));

        findViewById(R.id.iv_show_share_group).setOnClickListener(new ShareClickListener(this));

        // Two codes each get their own explanation; any other value gets the general failure text.
        code = getIntent().getStringExtra("code");
        if (code.equals("35")) {
            messageText.setText("当前已存在相同车牌号、手机号的订单，不可重复预约，请取消原订单后重新预约，或找到已存在订单修改预约信息。");
        } else if (code.equals("24")) {
            messageText.setText("您的预约由于停车时间早于当前的时间，订单创建失败，请重新选择时间预约。");
        } else {
            messageText.setText("订单创建失败，请重新创建新订单，如有问题请联系客服");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_service:
                // callPhone comes from BaseActivity and gets a number fixed in this code.
                callPhone("4000000000");
                break;
            // Closes this page first, then everything AnalyticsInitializer.finishAll covers.
            case R.id.btn_vip:
                finish();
                AnalyticsInitializer.finishAll();
                break;
        }
    }
}
