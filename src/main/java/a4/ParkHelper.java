package a4;

import app.baf.com.quavirio.FourthVersion.parkList.ParkListActivity;

/**
 * Kept by the older park list for its screen; the list asks nothing of it.
 */
public class ParkHelper {

    public final ParkListActivity activity;

    public ParkHelper(ParkListActivity activity) {
        this.activity = activity;
    }
}
