/*
 * Hosts the park list: it reads the "index" and "help" intent extras (defaults 0 and false) and
 * places a ParkListFragment built from them into the frame layout.
 */
package app.baf.com.quavirio.FourthVersion.parkList2;

import android.os.Bundle;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import parklist.ParkListFragment;

import app.util.StatusBarUtil;

public class OrderParkActivity extends BaseActivity {
    public int index=0;
    public boolean help=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_park);
        StatusBarUtil.setDefaultStatusBarColor(this);
         index =getIntent().getIntExtra("index",0);
        help=getIntent().getBooleanExtra("help",false);
        // commitNowAllowingStateLoss runs the swap at once and does not throw if state was already
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout, ParkListFragment.newInstance(index,help,false)).commitNowAllowingStateLoss();
    }
}
