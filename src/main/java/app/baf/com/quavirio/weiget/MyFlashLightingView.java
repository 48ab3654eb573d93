/*
 * Draws a translucent white diagonal band that sweeps endlessly across a rounded rectangle,
 * blended with LIGHTEN so it only brightens what lies under it. init reads the radius and duration
 * attributes and builds the paint, matrix and a 0-to-1 animator. onSizeChanged creates the
 * gradient for the current size, sets the bounds and posts the animator start. Each frame moves
 * the gradient through its local matrix and invalidates, and onDraw fills the bounds with the
 * shaded paint. The animator stops on detach and resumes on reattach once a gradient exists.
 */
package app.baf.com.quavirio.weiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.baf.com.quavirio.R;

public class MyFlashLightingView extends View {

    public Paint paint;
    public RectF bounds;
    /**
     * Radius in pixels, read with getDimension; 0 gives square corners.
     */
    public float cornerRadius = 0;
    public LinearGradient gradient;
    public Matrix matrix;
    public ValueAnimator animator; // 动画控制器
    /**
     * Seconds per sweep; init multiplies by 1000, so 3 gives 3000 ms and 1.5 gives 1500 ms.
     */
    public float animDuration = 3; // 动画持续时间(秒)

    public MyFlashLightingView(Context context) {
        super(context);
        init(null, 0);
    }

    public MyFlashLightingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MyFlashLightingView(Context context, AttributeSet attrs, int flag) {
        super(context, attrs, flag);
        init(attrs, flag);
    }

    public final void init(AttributeSet attrs, int flag) {
        // 获取属性
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.MyFlashLightingView, flag, 0);
        cornerRadius = array.getDimension(R.styleable.MyFlashLightingView_roundedCornerRadius,
                cornerRadius);
        animDuration = array.getFloat(R.styleable.MyFlashLightingView_animDuration, animDuration);
        array.recycle();

        // 设置画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        matrix = new Matrix();
        bounds = new RectF();

        // 初始化动画
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration((long) (animDuration * 1000));
        // No interpolator is set, so the sweep uses ValueAnimator's default accelerate-decelerate
        // easing. The listener uses gradient, which only onSizeChanged creates; both start paths
        // run after it.
        animator.addUpdateListener(it -> {
            // Maps progress 0..1 to -1..1: with width 400, progress 0.25 gives -0.5 and a 200 px
            // left shift.
            float translateX = (float) it.getAnimatedValue() * 2 - 1;
            matrix.reset();
            matrix.preTranslate(getWidth() * translateX, getHeight());
            gradient.setLocalMatrix(matrix);
            invalidate(); // 更新视图
        });
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制
        try {
            if (bounds != null && paint != null) {
                // 绘制圆角
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 初始化渐变对象
        gradient = new LinearGradient(0, 0, w / 2f, h,
                new int[]{
                        0x00FFFFFF,      // 透明
                        0x33FFFFFF,      // 半透明 20%
                        0x65FFFFFF,      // 中等透明度 40%
                        0x33FFFFFF,      // 半透明 20%
                        0x00FFFFFF       // 透明
                },
                new float[]{
                        0.0f, 0.25f, 0.5f, 0.75f, 1f
                },
                Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)); // 设置混合模式
        // Same offset the listener produces at progress 0, so the band starts where the first
        // frame puts it.
        matrix.setTranslate(-w, h);
        gradient.setLocalMatrix(matrix);

        bounds.set(0, 0, w, h);

        // 启动动画
        if (w > 0) {
            // Starting is deferred to the main loop, and a zero width leaves nothing to sweep.
            post(() -> animator.start());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 重新附加时恢复动画
        if (getWidth() > 0 && gradient != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 分离时停止动画
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
