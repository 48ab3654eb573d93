package a4;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.parkList3.ParkSearchActivity;
import app.baf.com.quavirio.FourthVersion.parkList3.view.ParkListSearchView;

/**
 * The park lists' search box, picked by the index. 0: the clear icon empties it. 1: a tap on it
 * opens the park search.
 */
public class SearchClickListener implements View.OnClickListener {

    public final ParkListSearchView view;
    public final int index;

    public SearchClickListener(ParkListSearchView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index == 0) {
            view.setText("");
        } else {
            view.getContext().startActivity(new Intent(view.getContext(), ParkSearchActivity.class));
        }
    }
}
