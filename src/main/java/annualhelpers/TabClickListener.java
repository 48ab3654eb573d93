package annualhelpers;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.AnnualCard.CardFailureActivity;
import app.baf.com.quavirio.FourthVersion.AnnualCard.CouponAndAnnualActivity;

/**
 * The buttons of the coupon and annual card screen: 1 closes it, 2 and 3 pick the coupon and the
 * annual card tab, 4 opens the cards that are no longer valid.
 */
public class TabClickListener implements View.OnClickListener {

    public final CouponAndAnnualActivity activity;
    public final int index;

    public TabClickListener(CouponAndAnnualActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 1:
                activity.finish();
                break;
            case 2:
                activity.showCouponTab();
                break;
            case 3:
                activity.showAnnualTab();
                break;
            case 4:
                activity.startActivity(new Intent(activity, CardFailureActivity.class));
                break;
        }
    }
}
