package annualhelpers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.AnnualCard.CouponAndAnnualActivity;
import app.config.AnalyticsInitializer;

/**
 * The buttons of the annual card pay result, which close the purchase flow: 0 back to where it
 * started, 1 on to the user's annual cards.
 */
public class PayClickListener implements View.OnClickListener {

    public final int index;

    public PayClickListener(int index) {
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        if (index == 1) {
            context.startActivity(new Intent(context, CouponAndAnnualActivity.class).putExtra("type", 1));
        }
        AnalyticsInitializer.finishAll();
    }
}
