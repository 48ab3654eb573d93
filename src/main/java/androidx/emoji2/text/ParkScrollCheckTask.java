package androidx.emoji2.text;

import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;

import t3.ParkInfoHandler;

/**
 * The park page's scroll check (6), run a while after the page shows: the label of the part on
 * top is marked, as scrolling does.
 */
public class ParkScrollCheckTask implements Runnable {

    public final ParkInfoActivity activity;
    public final int index;

    public ParkScrollCheckTask(ParkInfoActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.scheduled = false;
        new ParkInfoHandler(activity, 3).onScroll(1f, activity.scrollView.getScrollY());
    }
}
