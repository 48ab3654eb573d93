/*
 * Serves a caller-supplied list of fragments to a pager. The page count is the list size, and each
 * position returns the fragment at that index of the same list object.
 */
package app.baf.com.quavirio.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class GuideFragmentAdapger extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	
	public GuideFragmentAdapger(FragmentManager fm,List<Fragment> fragments) {
		super(fm);
		this.fragments=fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	

}
