/*
 * Shows a recharge-success notice whose title bar has one "完成" button, and that button closes the
 * page through closePage.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.baf.com.quavirio.weiget.TitleBar;

/**
 * 充值成功跳转的界面 的界面
 *
 */
public class RechargeSuccessActivity extends BaseActivity {

    public static void goBack(RechargeSuccessActivity activity) {
        activity.closePage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, since Android rejects window features once content has
        // been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay_success);
        super.onCreate(savedInstanceState);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("充值提示");
        // No back listener is set on the title bar, so this right-hand button is the page's own
        // way out.
        titleBar.setRightButton("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(RechargeSuccessActivity.this);

            }
        });

    }
}
