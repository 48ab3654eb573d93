/*
 * Handles the three buttons of the park search screen, picked by the index given at construction.
 */
package listener;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.home2.HomeSearchActivity;

import prefs.PrefsUtil;

/**
 * The park search's buttons: 0 back, 1 clears the keyword, 2 forgets the places searched before.
 */
public class ViewClickListener implements View.OnClickListener {

    public final HomeSearchActivity activity;
    public final int index;

    public ViewClickListener(HomeSearchActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.searchInput.setText("");
                break;
            case 2:
                // Clears the saved history by storing an empty string under "search_park_list",
                // then hides the history block so it does not keep showing the old places.
                PrefsUtil.put(activity, "search_park_list", "");
                activity.historyLayout.setVisibility(View.GONE);
                break;
        }
    }
}
