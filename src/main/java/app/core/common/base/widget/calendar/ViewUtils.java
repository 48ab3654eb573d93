package app.core.common.base.widget.calendar;

import android.widget.TextView;

public class ViewUtils {

    /** Does nothing when the view is missing from the layout. */
    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
