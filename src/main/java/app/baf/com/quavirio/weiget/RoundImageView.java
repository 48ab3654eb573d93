/*
 * An ImageView that clips its drawing to a rounded rectangle. onLayout caches the view size in
 * width and height, and onDraw builds the clip path from those values and radius before letting
 * ImageView draw.
 */
package app.baf.com.quavirio.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView{
    public float width,height;
    /**
     * Corner radius in pixels, used as both the horizontal and vertical extent of each curved
     * corner.
     */
    public int radius = 12;
    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Below API 18, Canvas.clipPath is not supported on hardware-accelerated canvases, so the
        // view draws in a software layer there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clipping is skipped until layout gives a size larger than the radius on both axes;
        // before the first layout, both values are 0. For a 100x60 view with radius 12, the top
        // edge runs from x 12 to 88, and each corner is a quadratic curve whose control point is
        // the corner itself.
        if(width>radius&&height>radius) {
            Path path = new Path();
            path.moveTo(radius, 0);
            path.lineTo(width - radius, 0);
            path.quadTo(width, 0, width, radius);
            path.lineTo(width, height - radius);
            path.quadTo(width, height, width - radius, height);
            path.lineTo(radius, height);
            path.quadTo(0, height, 0, height - radius);
            path.lineTo(0, radius);
            path.quadTo(0, 0, radius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    /**
     * 设置圆角
     * @param radius 圆角
     */
    public void setRound(int radius) {
        // Does not call invalidate, so the new radius takes effect at the next draw.
        this.radius = radius;
    }
}
