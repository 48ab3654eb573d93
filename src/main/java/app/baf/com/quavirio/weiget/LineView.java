/*
 * A one-pixel-high, full-width gray divider that sets its own color and size, so it can be added
 * without any attributes.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

/**
 * 分割线：一像素高的灰线
 */
public class LineView extends View {

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.gray_dd));
        // Set in the constructor, so a parent that adds the view with its own layout params, as
        // inflation does, replaces these.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }
}
