package bonus;

import android.view.View;
import android.widget.TabHost;

import app.baf.com.quavirio.FourthVersion.bonus.view.BonusActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.bonus.view.BonusFragment1;
import app.baf.com.quavirio.thirdVersion.bonus.view.BonusFragment2;

/**
 * Switches the points page's tabs: the picked tab's underline shows and its page is made anew,
 * the points record in the first tab and the rules in the second.
 */
public class TabChangeListener implements TabHost.OnTabChangeListener {

    public final BonusActivity activity;
    public final View line1;
    public final View line2;

    public TabChangeListener(BonusActivity activity, View line1, View line2) {
        this.activity = activity;
        this.line1 = line1;
        this.line2 = line2;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (tabId.equals("view1")) {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.INVISIBLE);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.tab1, BonusFragment1.newInstance()).commit();
        }
        if (tabId.equals("view2")) {
            line2.setVisibility(View.VISIBLE);
            line1.setVisibility(View.INVISIBLE);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.tab2, BonusFragment2.newInstance()).commit();
        }
    }
}
