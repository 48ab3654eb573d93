/*
 * When the side bar reports a touched letter, scrolls the park list to the first row the adapter
 * finds for that letter's first character.
 */
package h5;

import app.baf.com.quavirio.FourthVersion.parkList3.view.ParkListZiMuView;
import app.baf.com.quavirio.weiget.listSideBar.SideBar;

/**
 * 字母列表的侧边栏（ParkListZiMuView, 2）：按到一个字母，列表滚到该字母的第一项。
 */
public class LetterChangeListener implements SideBar.OnTouchingLetterChangedListener {

    public final ParkListZiMuView view;
    public final int index;

    public LetterChangeListener(ParkListZiMuView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onTouchingLetter(String s) {
        // Touches before the adapter is set are ignored. A findPosition result of -1 leaves the
        // list where it is.
        if (view.adapter == null) {
            return;
        }
        int p = view.adapter.findPosition(s.charAt(0));
        if (p != -1) {
            view.listView.setSelection(p);
        }
    }
}
