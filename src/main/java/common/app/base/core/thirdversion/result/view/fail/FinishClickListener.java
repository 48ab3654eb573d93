package common.app.base.core.thirdversion.result.view.fail;

import android.view.View;

import app.baf.com.quavirio.thirdVersion.result.view.fail.OrderResultFail;

/**
 * 下单失败页标题栏的“完成”：关闭页面。
 */
public class FinishClickListener implements View.OnClickListener {

    private final OrderResultFail activity;

    public FinishClickListener(OrderResultFail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
