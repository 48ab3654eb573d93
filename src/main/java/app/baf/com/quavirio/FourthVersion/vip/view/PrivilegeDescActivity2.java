/*
 * Shows eight privilege description pages in a swipeable pager under a sliding tab strip, and
 * opens on the tab whose index the caller passes in the "index" extra. onCreate first sets a top
 * spacer to the status bar height. It then builds one page per tab title, binds the pages and
 * titles to the tab layout, and selects the starting tab.
 */
package app.baf.com.quavirio.FourthVersion.vip.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.util.CommonUtil;

import com.flyco.tablayout.SlidingTabLayout;

import network.DialogClickListener;

import java.util.ArrayList;

import listeners.ClickListener;


public class PrivilegeDescActivity2 extends BaseActivity {

    /**
     * Tab titles in display order; the tab layout pairs them with the pages list by position, so
     * page i must describe title i.
     */
    private static final String[] mTitles = {
            "停车服务折扣", "延时取车",
            "自泊优惠券", "代泊优惠券",
            "专车体验券", "高峰期预约",
            "专属车位", "专属活动"
    };
    public ViewPager viewPager;
    public SlidingTabLayout slidingTabLayout;
    public ArrayList pages = new ArrayList<>();
    /**
     * The starting value 1 never takes effect, because onCreate overwrites it with the "index"
     * extra, which is 0 when the extra is absent.
     */
    public int initialIndex = 1;

    @Override
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_privilege_desc);
        ((TitleBarView2) findViewById(R.id.tbView)).setTitleOnClickListener(new DialogClickListener(this, 25));

        View topView = findViewById(R.id.topView);
        int stateHeight = CommonUtil.getStatusBarHeightPx(PrivilegeDescActivity2.this);
        // The cast requires topView's parent to be a RelativeLayout; the spacer's height becomes
        // the status bar height in pixels so the content below it starts under the bar.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        p.height = stateHeight;
        topView.setLayoutParams(p);

        PrivilegeDescActivity2.this.initialIndex = getIntent().getIntExtra("index", 0);

        slidingTabLayout = findViewById(R.id.stl_main);
        viewPager = findViewById(R.id.vp_main);

        // Page i gets argument i, giving eight pages (0 to 7) for the eight titles.
        pages.add(VipPrivilege1.newInstance(0));
        pages.add(VipPrivilege1.newInstance(1));
        pages.add(VipPrivilege1.newInstance(2));
        pages.add(VipPrivilege1.newInstance(3));
        pages.add(VipPrivilege1.newInstance(4));
        pages.add(VipPrivilege1.newInstance(5));
        pages.add(VipPrivilege1.newInstance(6));
        pages.add(VipPrivilege1.newInstance(7));

        slidingTabLayout.setViewPager(viewPager, mTitles, PrivilegeDescActivity2.this, pages);
        // The passed index is not range-checked here; it must be one of the eight tab positions, 0
        // to 7.
        slidingTabLayout.setCurrentTab(initialIndex);
        slidingTabLayout.setOnTabSelectListener(new ClickListener(this, 7));
    }

}
