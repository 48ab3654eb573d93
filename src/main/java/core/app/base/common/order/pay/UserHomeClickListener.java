/*
 * Returns to the main screen and closes the pay page.
 */
package core.app.base.common.order.pay;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.thirdVersion.main.view.BAFMainActivity;

import app.baf.com.quavirio.V1.orderPay.OrderPayV1Activity;

/**
 * 回到首页。
 */
public class UserHomeClickListener implements View.OnClickListener {

    public OrderPayV1Activity activity;

    public UserHomeClickListener(OrderPayV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BAFMainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a main screen already in the task and drops the
        // activities above it, instead of starting a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
