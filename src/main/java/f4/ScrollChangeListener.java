package f4;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.baf.com.quavirio.FourthVersion.prizeUI.PrizeActivity;

/**
 * Follows a screen's scrolling, picked by the index. 0: the prize draw hides its "more" arrow once
 * the page is scrolled and shows it again back at the top.
 */
public class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {

    public final PrizeActivity activity;
    public final int index;

    public ScrollChangeListener(PrizeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (index == 0) {
            activity.moreImage.setVisibility(scrollY > 0 ? View.GONE : View.VISIBLE);
        }
    }
}
