/*
 * Keeps the page indicator of the featured grid in step with the grid by checking the radio button
 * at the selected page's index in fragment.radioButtons. Page size changes are ignored.
 */
package app.client.common.core.feature.selection;

import app.baf.com.quavirio.thirdVersion.jingxuan.JingXuanFragment;

import com.gcssloop.widget.PagerGridLayoutManager;

/**
 * Checks the page indicator of the grid page that shows.
 */
public class GridPageListener implements PagerGridLayoutManager.PageListener {

    public JingXuanFragment fragment;

    public GridPageListener(JingXuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSizeChanged(int pageSize) {
    }

    @Override
    public void onPageSelect(int pageIndex) {
        // The bounds check skips any index without a matching button, such as a page past the last
        // indicator.
        if (pageIndex >= 0 && pageIndex < fragment.radioButtons.size()) {
            fragment.radioButtons.get(pageIndex).setChecked(true);
        }
    }
}
