package parking;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.park.view.ParkSignServiceView;

/**
 * A park's service badge row, picked by the index. 0: the row was tapped; its handler is told.
 * 1: the ride badge asks for a ride to the park.
 */
public class SignClickListener implements View.OnClickListener {

    public final ParkSignServiceView view;
    public final int index;

    public SignClickListener(ParkSignServiceView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index == 1) {
            view.requestCcTravel();
        } else if (view.signServiceHandler != null) {
            view.signServiceHandler.onServiceClick();
        }
    }
}
