/*
 * Shows a recharge-failure notice under a title bar, and both the title bar's back button and the
 * system back key close the page through closePage.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.view.View;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.baf.com.quavirio.weiget.TitleBar;

/**
 * 充值失败跳转的界面
 *
 */
public class RechargeFailActivity extends BaseActivity {

    public static void goBack(RechargeFailActivity activity) {
        activity.closePage();
    }

    /**
     * Overridden so that the hardware back key takes the same closePage route as the title bar's
     * back button.
     */
    @Override
    public void onBackPressed() {
        closePage();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_failure);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("充值提示");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(RechargeFailActivity.this);

            }
        });
    }


}
