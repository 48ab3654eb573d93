package listener;

import app.baf.com.quavirio.FourthVersion.home.BAFMainActivity;

import f4.MainCloseHandler;

/**
 * The main screen's floating home icon's close (9): the icon hides there.
 */
public class ViewClickHandler extends MainCloseHandler {

    public final int index;

    public ViewClickHandler(BAFMainActivity activity, int index) {
        super(activity);
        this.index = index;
    }
}
