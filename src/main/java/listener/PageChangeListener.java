/*
 * Page listener whose index decides how view is cast: ParkPhotoView for 3 and ParkPhotoView2 for
 * 4. Other indexes ignore page changes, and only page selection does anything.
 */
package listener;

import androidx.viewpager.widget.ViewPager;

import app.baf.com.quavirio.FourthVersion.park.view.ParkPhotoView;
import app.baf.com.quavirio.FourthVersion.park.view.ParkPhotoView2;

import com.flyco.roundview.RoundTextView;

/**
 * Follows the page of a park's photos, picked by the index. 3: the banner's caption counts the
 * photo shown ("2/4 | 实景"). 4: the tab button of the category shown is marked.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final Object view;
    /**
     * Typed as Object because the two indexes take different view classes; a mismatch throws
     * ClassCastException on the first page selection.
     */
    public final int index;

    public PageChangeListener(Object view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (index == 3) {
            ParkPhotoView photoView = (ParkPhotoView) view;
            // Position is zero-based, so the first of four photos reads "1/4 | 实景".
            photoView.imageCountText.setText((position + 1) + "/" + photoView.imageUrls.size() + " | 实景");
        } else if (index == 4) {
            ParkPhotoView2 photoView = (ParkPhotoView2) view;
            RoundTextView[] tabs = {photoView.tabItem1, photoView.tabItem2, photoView.tabItem3,
                    photoView.tabItem4, photoView.tabItem5, photoView.tabItem6};
            for (RoundTextView tab : tabs) {
                // Tabs carry their page as an Integer tag and untagged tabs never match. Each
                // match resets all tabs before highlighting itself.
                if (tab.getTag() != null && (Integer) tab.getTag() == position) {
                    photoView.resetItems();
                    ParkPhotoView2.highlightItem(photoView, tab);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
