/*
 * Forces FIT_CENTER after the superclass has read its attributes. The whole image is scaled to fit
 * with its aspect ratio kept, overriding any scaleType from the layout.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 大图查看用的图片控件，按比例完整显示图片
 */
public class SmoothImageView extends AppCompatImageView {

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
