/*
 * A FrameLayout with a white background and a 4dp elevation, converted to pixels by screen
 * density, so the platform draws a shadow under it. The one-argument constructor delegates to the
 * two-argument one.
 */
package app.baf.com.quavirio.weiget.shadowView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的卡片容器
 */
public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // 4dp times density; at density 3 this gives 12px.
        setElevation(4 * getResources().getDisplayMetrics().density);
    }
}
