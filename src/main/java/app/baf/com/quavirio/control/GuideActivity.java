/*
 * Shows a swipeable guide of three image fragments in a ViewPager, with a row of three tab icons
 * marking the current page. onCreate calls init, which builds the fragment list and attaches the
 * adapter and page listener. It then calls initTabs, which sizes the icon array from that list, so
 * the two must run in this order. onPageSelected then gives the selected page's icon tab_2 and
 * every other icon tab_1.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.widget.ImageView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.GuideFragmentAdapger;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.fragment.ImageViewFragment1;
import app.baf.com.quavirio.fragment.ImageViewFragment2;
import app.baf.com.quavirio.fragment.ImageViewFragment3;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private List<Fragment> fragments;
	/**
	 * One view id per guide page; fragments.size() must not exceed this array's length or initTabs
	 * indexes past its end.
	 */
	private int[] tabIds = {R.id.iv_tab_1, R.id.iv_tab_2, R.id.iv_tab_3};
	private ImageView[] tabIcons;

	private void initTabs() {
		tabIcons = new ImageView[fragments.size()];
		for (int i = 0; i < fragments.size(); i++) {
			tabIcons[i] = (ImageView) findViewById(tabIds[i]);
		}
		// Page 0 is shown first, so its icon is highlighted here; the others keep their layout
		// background until a page is selected.
		tabIcons[0].setBackgroundResource(R.drawable.tab_2);
	}

	private void init() {
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		fragments = new ArrayList<>();
		fragments.add(new ImageViewFragment1());
		fragments.add(new ImageViewFragment2());
		fragments.add(new ImageViewFragment3());

		GuideFragmentAdapger adapter = new GuideFragmentAdapger(getSupportFragmentManager(),fragments);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		init();
		initTabs();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int postion) {
		// The modulo keeps the index inside tabIcons; with three icons, position 4 would map to
		// icon 1, while the three-page adapter gives 0 to 2 unchanged.
		int position = postion % tabIcons.length;
		for (int i = 0; i < tabIcons.length; i++) {
			ImageView tab = tabIcons[i];
			if (position == i) {
				tab.setBackgroundResource(R.drawable.tab_2);
			} else {
				tab.setBackgroundResource(R.drawable.tab_1);
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
}
