package common.app.base.core.thirdversion.result.view.fail;

import android.view.View;

import app.baf.com.quavirio.thirdVersion.result.view.fail.OrderResultFail;

/**
 * The title bar's "完成" button of the failed-order page: closes the page.
 */
public class FinishClickListener implements View.OnClickListener {

    public OrderResultFail activity;

    public FinishClickListener(OrderResultFail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
