/*
 * Lets an image be pinched between 1x and 4x and, once it is enlarged, dragged with one finger.
 * The scale detector's callback and the touch handler both edit the shared zoomMatrix, and then
 * call applyZoom. applyZoom switches between the normal fitted display at scale 1 and matrix
 * display otherwise. When a pinch starts at scale 1, the matrix is first seeded from the fitted
 * display's image matrix, so zooming continues from what is on screen.
 */
package app.baf.com.quavirio.thirdVersion.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可双指缩放的图片：两指捏合放大缩小（1到4倍），单指拖动放大后的图片。
 */
public class PinchImageView extends AppCompatImageView {

    public Matrix zoomMatrix = new Matrix();
    public float scale = 1f;
    public float lastX, lastY;
    public ScaleGestureDetector scaleDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scale == 1f) {
                    // 从适配屏幕的显示开始缩放
                    zoomMatrix.set(getImageMatrix());
                }
                // The product is clamped to 1..4. For example, at scale 3.5 a factor of 1.5 gives
                // 5.25, which is clamped to 4, so the matrix is scaled by 4/3.5 (about 1.14).
                float next = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                // Post-scaling by the ratio of new to old scale about the fingers' focus keeps
                // earlier pans and scales already in the matrix.
                zoomMatrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                applyZoom();
                return true;
            }
        });
    }

    public final void applyZoom() {
        // Back at exactly 1 the view returns to FIT_CENTER, so any pan is dropped, and the next
        // pinch reseeds the matrix.
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(zoomMatrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so pinches are tracked while the switch below
        // handles drags and finger changes.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起的手指不再参与拖动，改从留下的手指位置继续
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                // 放大后才能拖动；未放大时交给外层翻页
                if (scale > 1f && event.getPointerCount() == 1) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyZoom();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // While zoomed, the parent is told not to intercept, so drags pan the image; at scale 1
        // the parent may still take the gesture.
        if (scale > 1f) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps this view receiving the rest of each gesture.
        return true;
    }
}
