package annualhelpers;

import android.app.Activity;
import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.AnnualCard.CouponAndAnnualActivity;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;

import dialogs.ResultDialog;

/**
 * Actions of the annual card screens, picked by the index. 0: after a card is bought, shows the
 * user's annual cards. 2: the title bar's back button closes the screen.
 */
public class ActionListener implements TitleBarView2.TitleClickListener, ResultDialog.ResultListener {

    public final Activity activity;
    public final int index;

    public ActionListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onResultConfirm(ResultDialog dialog) {
        if (index == 0) {
            activity.startActivity(new Intent(activity, CouponAndAnnualActivity.class).putExtra("type", 1));
            activity.finish();
        }
    }
}
