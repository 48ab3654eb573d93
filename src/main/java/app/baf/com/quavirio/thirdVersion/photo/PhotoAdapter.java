/*
 * Pager adapter that serves a fixed list of PhotoFragments, one per page, in list order; the page
 * count is the list size.
 */
package app.baf.com.quavirio.thirdVersion.photo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PhotoAdapter extends FragmentPagerAdapter {

    public List<PhotoFragment> fragments;

    public PhotoAdapter(FragmentManager fm, List<PhotoFragment> fs) {
        super(fm);
        // Keeps the caller's list reference, so the pages are whatever that list holds when the
        // pager asks for them.
        fragments = fs;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
