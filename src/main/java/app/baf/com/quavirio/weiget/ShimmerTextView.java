/*
 * A text view that doubles as a loading placeholder: while loading it draws a grey rounded box
 * with a brighter band sweeping across it, and no text. updateShader builds the band as a
 * horizontal gradient from the measured width. An endless linear animator moves it through a
 * shared matrix and redraws each frame. setLoading creates or tears down the animator, and because
 * that needs a width, onMeasure and onAttachedToWindow create it when loading is true but no
 * animator exists. Clearing loading returns to normal text drawing.
 */
package app.baf.com.quavirio.weiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

public class ShimmerTextView extends AppCompatTextView {
   public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public final Paint shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public final Matrix matrix = new Matrix();
   public LinearGradient gradient;
   public ValueAnimator shimmerAnimator;
   public final int shimmerColor;
   public boolean loading = false;


   public ShimmerTextView(Context context) {
      super(context);

      int backgroundColor = Color.parseColor("#ECECEC");
      shimmerColor = Color.parseColor("#F8F8F8");

      backgroundPaint.setColor(backgroundColor);
      backgroundPaint.setStyle(Paint.Style.FILL);
      // The view is not measured yet, so the width is 0 and no gradient is made; the first
      // onMeasure creates it.
      updateShader();
   }

   public ShimmerTextView(Context context, AttributeSet attrs) {
      super(context, attrs);

      int backgroundColor = Color.parseColor("#ECECEC");
      shimmerColor = Color.parseColor("#F8F8F8");

      backgroundPaint.setColor(backgroundColor);
      backgroundPaint.setStyle(Paint.Style.FILL);
      updateShader();
   }

   public ShimmerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      int backgroundColor = Color.parseColor("#ECECEC");
      shimmerColor = Color.parseColor("#F8F8F8");

      backgroundPaint.setColor(backgroundColor);
      backgroundPaint.setStyle(Paint.Style.FILL);
      updateShader();
   }

   public final void updateShader() {
      int width = getMeasuredWidth();
      int height = getMeasuredHeight();
      // The band covers 80% of the width, transparent at both ends with the shimmer color at its
      // middle. CLAMP keeps everything outside it transparent; for width 300 it spans 0 to 240
      // before translation.
      if (width > 0 && height > 0) {
         // 按当前宽度创建闪光渐变
         gradient = new LinearGradient(
                 0, 0, width * 0.8f, 0,
                 new int[]{
                         0x00000000, // 透明黑色
                         shimmerColor, // 闪光颜色
                         0x00000000  // 透明黑色
                 },
                 new float[]{0.0f, 0.5f, 1.0f},
                 Shader.TileMode.CLAMP);
         shimmerPaint.setShader(gradient);
      }
   }

   /** 取消动画 */
   public final void cancelAnimator() {
      if (shimmerAnimator != null && shimmerAnimator.isRunning()) {
         shimmerAnimator.cancel();
      }
      // Cleared even when not running, because a null animator is what onMeasure and
      // onAttachedToWindow test before restarting.
      shimmerAnimator = null;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // A view detached while loading starts its shimmer again here.
      if (loading && shimmerAnimator == null) {
         // Turning loading off first is needed because setLoading ignores a call that does not
         // change the state.
         setLoading(false);
         setLoading(true);
      }
   }

   @Override
   public final void onDetachedFromWindow() {
      // loading is left as it is, so onAttachedToWindow starts the shimmer again.
      super.onDetachedFromWindow();

      // 清理动画
      cancelAnimator();
   }

   @Override
   public final void onDraw(Canvas canvas) {
      if (loading) {
         RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
         // Corners use an 8 px radius; the shimmer band is drawn over the same rectangle.
         canvas.drawRoundRect(rectF, 8, 8, backgroundPaint);
         canvas.drawRect(rectF, shimmerPaint);
      } else {
         super.onDraw(canvas);
      }
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // The gradient is rebuilt on every measure. The update listener reads the field on each
      // frame, so it uses the newest one. A shimmer asked for before the view had a width starts
      // here.
      updateShader();
      if (loading && shimmerAnimator == null) {
         setLoading(false);
         setLoading(true);
      }
   }

   public void setLoading(boolean loading) {
      // 状态未变化则不处理
      if (this.loading == loading) return;
      this.loading = loading;

      if (!loading) {
         cancelAnimator();
         // 刷新视图，恢复文字显示
         invalidate();
         return;
      }

      // 取消动画
      cancelAnimator();

      // 闪光动画
      int width = getMeasuredWidth();
      // With width 0, no animator is created here. onMeasure creates it once the view has a width.
      if (width > 0) {
         // Offsets run from one width left to two widths right. With width 300 the band starts at
         // -300, spanning to -60 and hidden, and ends at 600, past the right edge, every 1500 ms.
         shimmerAnimator = ValueAnimator.ofFloat(-width, width * 2);
         shimmerAnimator.setDuration(1500);
         shimmerAnimator.setInterpolator(new LinearInterpolator());
         shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
         shimmerAnimator.setRepeatMode(ValueAnimator.RESTART);
         shimmerAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            matrix.reset();
            matrix.postTranslate(value, 0);
            gradient.setLocalMatrix(matrix);
            invalidate(); // 只重绘当前视图
         });
         shimmerAnimator.start();
      }
   }
}
