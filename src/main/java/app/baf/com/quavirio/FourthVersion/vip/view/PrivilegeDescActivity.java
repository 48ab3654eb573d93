/*
 * Shows seven privilege descriptions as tabs over a ViewPager, with one VipPrivilege1 page per
 * tab. onCreate sets up the layout and the back button, reads the starting tab from the "index"
 * extra, then calls initViews. initViews builds the pages, binds them to their titles and selects
 * the starting tab.
 */
package app.baf.com.quavirio.FourthVersion.vip.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.TitleBarView;

import app.util.StatusBarStyle;

import com.flyco.tablayout.SlidingTabLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class PrivilegeDescActivity extends BaseActivity {
    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    public ArrayList<Fragment> fragments;
    /**
     * onCreate overwrites this from the intent before initViews reads it, so the initial 1 is not
     * used on that path; a missing extra gives tab 0.
     */
    public int startTab = 1;

    public final void initViews() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        fragments = new ArrayList<>();
        // Page i gets index i, which VipPrivilege1 turns into its image, so this list order must
        // match the titles below.
        fragments.add(VipPrivilege1.newInstance(0));
        fragments.add(VipPrivilege1.newInstance(1));
        fragments.add(VipPrivilege1.newInstance(2));
        fragments.add(VipPrivilege1.newInstance(3));
        fragments.add(VipPrivilege1.newInstance(4));
        fragments.add(VipPrivilege1.newInstance(5));
        fragments.add(VipPrivilege1.newInstance(6));
        // Seven titles for seven fragments: titles[i] labels fragments.get(i).
        String[] titles = new String[]{"5元/8元优惠券", "车位费92折/88折", "60分钟/120分钟延迟取车", "2倍/3倍积分", "高峰期预约", "专属车位", "限时专属活动"};
        tabLayout.setViewPager(viewPager, titles, this, fragments);
        // Comes after setViewPager so the tab layout has pages to select; for example, an "index"
        // of 3 opens the fourth page.
        tabLayout.setCurrentTab(startTab);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int i) {

            }

            @Override
            public void onTabSelect(int i) {
                int index;
                // Each tab from 0 to 6 maps to the same index; any other value returns without
                // changing the tab.
                switch (i) {
                    case 0:
                        index = 0;
                        break;
                    case 1:
                        index = 1;
                        break;
                    case 2:
                        index = 2;
                        break;
                    case 3:
                        index = 3;
                        break;
                    case 4:
                        index = 4;
                        break;
                    case 5:
                        index = 5;
                        break;
                    case 6:
                        index = 6;
                        break;
                    default:
                        return;
                }
                tabLayout.setCurrentTab(index);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_vip_privilege_detail);
        TitleBarView titleBarView = findViewById(R.id.top_title);
        titleBarView.setTitleOnClickListener(new TitleBarView.OnTitleClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Read before initViews, because initViews selects this tab.
        startTab = getIntent().getIntExtra("index", 0);
        initViews();
    }
}
