/*
 * Maps a button position to one of six static select methods on ParkPhotoView2 and passes the view
 * along; index n calls selectItem(n+1).
 */
package parkpage;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.park.view.ParkPhotoView2;

/**
 * The category buttons over a park's photos (0 to 5): each shows its category's page.
 */
public class TabClickListener implements View.OnClickListener {

    public final ParkPhotoView2 view;
    /**
     * Fixed at construction, so each button gets its own listener.
     */
    public final int index;

    public TabClickListener(ParkPhotoView2 view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // An index outside 0 to 5 matches no case, and the click does nothing.
        switch (index) {
            case 0:
                ParkPhotoView2.selectItem1(view);
                break;
            case 1:
                ParkPhotoView2.selectItem2(view);
                break;
            case 2:
                ParkPhotoView2.selectItem3(view);
                break;
            case 3:
                ParkPhotoView2.selectItem4(view);
                break;
            case 4:
                ParkPhotoView2.selectItem5(view);
                break;
            case 5:
                ParkPhotoView2.selectItem6(view);
                break;
        }
    }
}
