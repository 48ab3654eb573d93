package listener;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.editOrder.OrderResult2;
import app.baf.com.quavirio.FourthVersion.home.BAFMainActivity;
import app.baf.com.quavirio.control.GiftActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.config.AnalyticsInitializer;

/**
 * The buttons of the edited order's result: 0 closes the flow onto the trips tab, 1 closes it onto
 * the order's pay page, 2 opens the invite gift. The park page's ParkButtonView passes itself: nothing in the
 * tree tells what its two areas open, so its taps do nothing.
 */
public class ButtonClickListener implements View.OnClickListener {

    public final OrderResult2 activity;
    public final int index;
    public final View view;

    public ButtonClickListener(OrderResult2 activity, int index) {
        this.activity = activity;
        this.index = index;
        this.view = null;
    }

    public ButtonClickListener(View view, int index) {
        this.activity = null;
        this.index = index;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view != null) {
            return; // ParkButtonView: nothing tells what its areas open
        }
        switch (index) {
            case 0:
                AnalyticsInitializer.finishAll();
                if (BAFMainActivity.instance != null) {
                    BAFMainActivity.instance.tabLayout.setCurrentTab(2);
                    BAFMainActivity.instance.switchTab(2);
                }
                break;
            case 1:
                AnalyticsInitializer.finishAll();
                activity.startActivity(new Intent(activity, NewOrderPayActivity.class).putExtra("orderID", activity.orderId));
                break;
            case 2:
                activity.startActivity(new Intent(activity, GiftActivity.class));
                break;
        }
    }
}
