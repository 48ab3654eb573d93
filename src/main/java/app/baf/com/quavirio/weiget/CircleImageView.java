/*
 * Adds no behavior; both constructors pass straight to the circle image view library it extends,
 * which draws the image clipped to a circle.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round image view (avatars).
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
