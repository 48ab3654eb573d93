/*
 * Paints the text itself with a gradient so a bright stripe appears to run across the letters.
 * initShine sets the gradient as the text paint's shader. It also builds an endless one-second
 * animator whose frames store an offset in translateX and invalidate. onDraw turns that offset
 * into the gradient's local matrix. The animator runs while attached and is cancelled on detach.
 * setHighlightColor swaps in a gradient with a different middle color.
 */
package app.baf.com.quavirio.weiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.baf.com.quavirio.R;

import androidx.core.content.ContextCompat;

/**
 * 流光文字：
 * <p>
 * 使用 LinearGradient 创建半透明白色到高亮颜色再到半透明白色的渐变效果
 * <p>
 * 通过 ValueAnimator 每1秒完成一次流光动画，无限重复
 * <p>
 * 使用 Matrix 对渐变着色器进行平移变换来实现流动效果
 * <p>
 * 可以通过 setHighlightColor() 设置高亮颜色
 */
public class ShineTextView extends AppCompatTextView {
    public LinearGradient shineGradient;
    public Matrix shineMatrix;
    public ValueAnimator shineAnimator;
    /**
     * Gradient offset in pixels, written by the animator and read in onDraw.
     */
    public float translateX;
    public int highlightColor;

    public ShineTextView(Context context) {
        super(context);
        initShine();
    }

    public ShineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShine();
    }

    public ShineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShine();
    }

    /**
     * The gradient is a fixed 200 px wide. CLAMP extends the end color on both sides, so text
     * outside the stripe takes the translucent white.
     */
    public final void initShine() {
        // 初始化高亮颜色
        highlightColor = Color.argb(255, 255, 255, 255);

        // 创建渐变着色器
        shineGradient = new LinearGradient(
                0, 0, 200, 0,
                new int[]{
                        ContextCompat.getColor(getContext(), R.color.color_B3FFFFFF),
                        highlightColor,
                        ContextCompat.getColor(getContext(), R.color.color_B3FFFFFF)
                },
                new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP);

        // 设置着色器
        getPaint().setShader(shineGradient);

        // 创建变换矩阵
        shineMatrix = new Matrix();

        // 创建动画
        shineAnimator = ValueAnimator.ofFloat(0, 1);
        shineAnimator.setDuration(1000); // 1秒完成一次流光
        shineAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限重复
        shineAnimator.setRepeatMode(ValueAnimator.RESTART); // 重新开始
        shineAnimator.addUpdateListener(animation -> {
            // Maps progress 0..1 to -width..width: with width 300, progress 0.75 gives 450 - 300 =
            // 150.
            translateX = (float) animation.getAnimatedValue() * getWidth() * 2 - getWidth();
            invalidate();
        });
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shineAnimator != null) {
            shineAnimator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shineAnimator != null) {
            shineAnimator.cancel();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shineMatrix != null && shineGradient != null) {
            // 设置变换矩阵
            shineMatrix.setTranslate(translateX, 0);
            shineGradient.setLocalMatrix(shineMatrix);
        }
    }

    /**
     * 设置流光颜色
     */
    @Override
    public void setHighlightColor(int color) {
        this.highlightColor = color;
        // Rebuilds the gradient with the same 200 px geometry and replaces the paint's shader
        // without calling the TextView method it overrides. onDraw gives the new gradient the
        // current offset.
        shineGradient = new LinearGradient(
                0, 0, 200, 0,
                new int[]{
                        ContextCompat.getColor(getContext(), R.color.color_B3FFFFFF),
                        highlightColor,
                        ContextCompat.getColor(getContext(), R.color.color_B3FFFFFF)
                },
                new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP);
        getPaint().setShader(shineGradient);
        invalidate();
    }
}
