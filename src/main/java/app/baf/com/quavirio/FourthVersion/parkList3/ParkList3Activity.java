/*
 * Shows a park list for one city by reading the city id, site id and city title from the launching
 * intent and handing them to a ParkListFragment placed in the layout's frame container. The
 * fragment receives the values under the same keys the activity reads them from.
 */
package app.baf.com.quavirio.FourthVersion.parkList3;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.config.AnalyticsInitializer;

import parklist.ParkListFragment;

public class ParkList3Activity extends BaseActivity {
    public String cityId = "";
    public int siteId = 1;
    public String cityTitle = "";

    /**
     * 重写父类方法
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_list3);
        AnalyticsInitializer.init(this);

        this.cityId = getIntent().getStringExtra("city_id"); // 城市ID
        // Falls back to site 1 when the extra is missing; the two string extras become null when
        // absent, replacing the empty-string field defaults.
        this.siteId = getIntent().getIntExtra("site_id", 1);
        this.cityTitle = getIntent().getStringExtra("cityTitle");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Using replace rather than add means any fragment already in the container is swapped out
        // instead of stacked on top of it.
        fragmentTransaction.replace(
                R.id.framelayout
                , newInstance(this.cityId, this.siteId, this.cityTitle)
        );
        fragmentTransaction.commit();
    }

    /**
     * Packs the three values into the fragment's arguments bundle under the keys city_id, site_id
     * and cityTitle.
     */
    private Fragment newInstance(String cityId, int siteId, String cityTitle) {
        Fragment fragment = new ParkListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("city_id", cityId);
        bundle.putInt("site_id", siteId);
        bundle.putString("cityTitle", cityTitle);
        fragment.setArguments(bundle);
        return fragment;
    }
}
