/*
 * Clips an ImageView's drawing to a rectangle rounded only at the top, applying the clip before
 * the normal image draw so the picture itself is cut.
 */
package app.baf.com.quavirio.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 给图片设置圆角：左上、右上两个角为 20 的圆角，下面两个角不设圆角
 */
@SuppressLint("AppCompatCustomView")
public class RoundRectImageView3 extends ImageView {

    public RoundRectImageView3(Context context) {
        super(context);
    }

    public RoundRectImageView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectImageView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pairs of x and y radii in pixels for top-left, top-right, bottom-right and bottom-left, so
     * only the first four values round anything.
     */
    public final float[] cornerRadii = new float[]{20, 20, 20, 20, 0, 0, 0, 0};
    @Override
    public final void onDraw(Canvas canvas) {

        Path path = new Path();
        int width = getWidth();
        int height = getHeight();

        path.addRoundRect(new RectF(0,0,width,height), cornerRadii, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
