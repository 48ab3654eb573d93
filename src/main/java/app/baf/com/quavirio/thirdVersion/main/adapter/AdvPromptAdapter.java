/*
 * Supplies a pager with a list of AdvPromptFragment pages that the caller builds in advance, and
 * serves each page by its position in that list.
 */
package app.baf.com.quavirio.thirdVersion.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class AdvPromptAdapter extends FragmentPagerAdapter {

    /**
     * Shared with the caller, not copied; getCount and getItem read this list directly.
     */
    public List<AdvPromptFragment> fragments;

    public AdvPromptAdapter(FragmentManager fm, List<AdvPromptFragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
