/*
 * Gives the image rounded corners of radius 20 pixels by clipping the canvas before the normal
 * draw.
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
 * 给图片设置圆角：四个角都为 20 的圆角
 */
@SuppressLint("AppCompatCustomView")
public class RoundRectImageView extends ImageView {

    public float radius = 20;

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw from the current size, so the rounding follows any
        // resize. Clipping must come before super.onDraw to affect the image.
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
