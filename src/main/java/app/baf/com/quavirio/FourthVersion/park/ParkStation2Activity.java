/*
 * Hosts a ParkFragment in activity mode (with a back arrow) in its frame container and sets up
 * status bar styling and analytics. The current instance is exposed through a static field that is
 * set in onCreate and cleared in onDestroy.
 */
package app.baf.com.quavirio.FourthVersion.park;

import android.os.Bundle;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.config.AnalyticsInitializer;
import app.util.StatusBarStyle;
import app.util.StatusBarUtil;

public class ParkStation2Activity extends BaseActivity {

    public static ParkStation2Activity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_park_station);
        AnalyticsInitializer.init(this);
        instance = this;
        StatusBarUtil.setDefaultStatusBarColor(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, ParkFragment.newInstance(true))
                .commitAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsInitializer.release(this);
        // Cleared only if the field still points to this activity, so destroying an older instance
        // does not clear a newer one that has replaced it.
        if (instance == this) {
            instance = null;
        }
    }
}
