/*
 * Adds nothing to ImageView. The lint suppression allows extending the platform ImageView instead
 * of the AppCompat one.
 */
package app.baf.com.quavirio.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 活动列表的图片
 */
@SuppressLint("AppCompatCustomView")
public class MLImageView extends ImageView {

    public MLImageView(Context context) {
        super(context);
    }

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
