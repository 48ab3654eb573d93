/*
 * Shows two tabs of pick-up staff details in a swipeable pager under a title bar with a back
 * button. onCreate sets the layout and then calls initViews, which builds the adapter, fills the
 * fragment list and binds the tab strip to the pager. The inner adapter reads the activity's
 * titles and fragments fields, so tab order is the shared index into both.
 */
package app.baf.com.quavirio.thirdVersion.parkman;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.baf.com.quavirio.weiget.TitleBar;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 接车员详情
 */
public class PickUpActivity extends BaseActivity implements OnTabSelectListener {

    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    public PickUpPagerAdapter pagerAdapter;
    public String[] titles = {"去程接车员", "返程接车员"};
    /**
     * Kept in the same order as titles: index 0 is the outbound tab and index 1 is the return tab.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public final void initViews() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new PickUpPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setOnTabSelectListener(this);

        // Filled after setAdapter, which works because the adapter reads this list only when the
        // pager asks for a page. The first tab's fragment gets "1" and the second gets "2".
        fragments.add(PickUpMainFragment.newInstance("1"));
        fragments.add(PickUpMainFragment.newInstance("2"));

        // Binds tabs to the pager using titles for the labels, so titles must have as many entries
        // as the pager has pages.
        tabLayout.setViewPager(viewPager, titles);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("接车员详情");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup);

        initViews();

    }

    @Override
    public void onTabSelect(int i) {

    }

    @Override
    public void onTabReselect(int i) {

    }

    public class PickUpPagerAdapter extends FragmentPagerAdapter {

        public PickUpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count comes from titles, not from fragments, so both arrays must stay the same
            // length or getItem would run past the list.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
