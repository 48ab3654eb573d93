package x3;

import android.view.View;
import android.view.WindowInsets;

/**
 * Pads a screen's title bar by the status bar once the window is drawn under it, picked by the
 * index. 0: the older park list.
 */
public class InsetsListener implements View.OnApplyWindowInsetsListener {

    public final View titleView;
    public final int index;

    public InsetsListener(View titleView, int index) {
        this.titleView = titleView;
        this.index = index;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        int top = insets.getInsets(WindowInsets.Type.statusBars()).top;
        titleView.setPadding(titleView.getPaddingLeft(), top, titleView.getPaddingRight(), titleView.getPaddingBottom());
        return v.onApplyWindowInsets(insets);
    }
}
