package t3;

import android.view.View;
import android.view.ViewTreeObserver;

import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;

/**
 * Scrolls the park page to the part a label names once that part is laid out, picked by the
 * index: 0 the booking cards, 1 the services, 2 the reviews, 3 the recommended parks. It listens
 * once.
 */
public class ParkLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ParkInfoActivity activity;
    public final int index;

    public ParkLayoutListener(ParkInfoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onGlobalLayout() {
        View[] parts = {activity.orderView, activity.serviceView, activity.appraiseView, activity.recommendView};
        View part = parts[index];
        part.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.scrollView.scrollTo(0, Math.max(0, part.getTop() - activity.titleBarView.getHeight()));
    }
}
