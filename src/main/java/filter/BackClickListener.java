/*
 * Hides the park filter view when its close area is tapped. The index is kept, but every click
 * does the same thing.
 */
package filter;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.parkList.view.ParkSelectView;

/**
 * The park filter's close area (1): the filter hides.
 */
public class BackClickListener implements View.OnClickListener {

    public final ParkSelectView view;
    public final int index;

    public BackClickListener(ParkSelectView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
