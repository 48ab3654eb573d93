/*
 * Hosts the membership page: it makes the status bar translucent and places one Vip2Fragment,
 * built from the isMain intent extra (false when absent), into the mFragment container.
 */
package app.baf.com.quavirio.FourthVersion.vip;

import android.os.Bundle;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.util.StatusBarStyle;

public class Vip2Activity extends BaseActivity {

    public boolean isMain = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_vip2);
        isMain = getIntent().getBooleanExtra("isMain",false);
        Vip2Fragment vip2Fragment = Vip2Fragment.newInstance(isMain);
        // commitNowAllowingStateLoss runs the transaction synchronously, so the fragment is
        // attached before onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.mFragment,vip2Fragment).commitNowAllowingStateLoss();
    }
}
