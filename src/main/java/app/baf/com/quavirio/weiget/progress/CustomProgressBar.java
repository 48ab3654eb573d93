/*
 * A horizontal progress bar view that draws an outlined box, a fill whose width follows progress
 * over max, and a centred status label. The label is drawn twice in onDraw: once in the bar colour
 * over the whole view, then in white clipped to the filled width, so the part over the fill reads
 * white and the rest coloured. The two Paint objects and textBounds are shared across the draw
 * methods, so each method sets style and colour before drawing. Calling setProgress triggers a
 * redraw.
 */
package app.baf.com.quavirio.weiget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.baf.com.quavirio.R;

public class CustomProgressBar extends View {
    public int max = 100;

    public int barColor;
    public int textSize;

    public int color;
    public int progress = 0;
    public Paint barPaint, textPaint;
    public Rect textBounds;
    public String progressText;

    public CustomProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Scales by screen density, e.g. density 3 turns 35 dp into 105 px.
     */
    public final int dpToPx(float dp) {
        return Math.round(dp * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * barPaint is shared with drawProgress, so style, colour and stroke width are set here on
     * every call.
     */
    public final void drawBorder(Canvas canvas) {
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(color);
        barPaint.setStrokeWidth(dpToPx(1));
        canvas.drawRect(0, 0, getWidth(), getHeight(), barPaint);
    }

    /**
     * This runs after drawText so the white copy covers the coloured one. Clipping to the filled
     * width limits it to the covered part.
     */
    public final void drawProgressText(Canvas canvas) {
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);

        progressText = getProgressText();
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        float x = (getMeasuredWidth() - textWidth) / 2f;
        // The baseline sits half the text height below the centre, minus 3 px. For example, height
        // 105 and text height 30 give 64.5.
        float y = (getMeasuredHeight() + textHeight) / 2f - 3;

        float progressWidth = getProgressWidth();
        // When the fill has not yet reached the text's left edge, the clipped text would be empty,
        // so drawing is skipped.
        if (progressWidth > x) {
            canvas.save();
            canvas.clipRect(0, 0, progressWidth, getMeasuredHeight());
            canvas.drawText(progressText, x, y, textPaint);
            canvas.restore();
        }
    }

    /**
     * Progress 50 of 100 in a 300 px view fills 150 px. This also paints over the left part of the
     * border drawn just before.
     */
    public final void drawProgress(Canvas canvas) {
        float progressWidth = getProgressWidth();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(color);
        barPaint.setStrokeWidth(0);
        canvas.drawRect(0, 0, progressWidth, getHeight(), barPaint);
    }

    public final void drawText(Canvas canvas) {
        textPaint.setColor(color);
        textPaint.setFakeBoldText(true);

        progressText = getProgressText();
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        float x = (getMeasuredWidth() - textWidth) / 2f;
        float y = (getMeasuredHeight() + textHeight) / 2f - 3;

        canvas.drawText(progressText, x, y, textPaint);
    }

    /**
     * Paints and the bounds rect are created once here and reused on every draw, so onDraw
     * allocates nothing.
     */
    public final void init(Context context, AttributeSet attrs) {
        // Must run first, because the text size and bar colour below come from the attributes.
        // Without attrs, the same defaults as in the attributes are used.
        readAttributes(context, attrs);

        barPaint = new Paint();
        barPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);

        textBounds = new Rect();

        color = barColor;
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);

            // Without the attribute, the default is 12 sp converted to pixels, so the text follows
            // the user's font scale.
            textSize = (int) array.getDimension(R.styleable.CustomProgressBar_progress_text_size, spToPx(12));
            barColor = array.getColor(R.styleable.CustomProgressBar_progress_bar_color, Color.parseColor("#40c4ff"));
            array.getColor(R.styleable.CustomProgressBar_progress_text_color, Color.parseColor("#ff9800"));

            // max is only set from attributes. Setters never change it and never check it against
            // progress.
            max = array.getInt(R.styleable.CustomProgressBar_progress_max, 100);

            array.recycle();
        } else {
            textSize = spToPx(12);
            barColor = Color.parseColor("#40c4ff");
        }
    }

    public String getProgressText() {
        StringBuilder builder = new StringBuilder();

        // The float cast avoids integer division. For example, progress 37 of 100 gives 0.37,
        // which formats as "37.00%" after the prefix.
        float ratio = progress / (float) max;
        String result;
        if (ratio == 0) {
            result = "立即升级";
        } else if (ratio < 1) {
            builder.append("下载...");
            result = String.format("%.2f", ratio * 100) + "%";
        } else {
            result = "下载完成！";
        }
        builder.append(result);
        return builder.toString();
    }

    public float getProgressWidth() {
        // Uses measured width, so this is 0 until the view has been measured.
        return (float) progress / max * getMeasuredWidth();
    }

    public final int spToPx(float sp) {
        // Uses scaledDensity, which includes the system font scale, unlike dpToPx.
        return Math.round(sp * getContext().getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: border, then fill, coloured text, and last the white clipped text.
        drawBorder(canvas);
        drawProgress(canvas);
        drawText(canvas);
        drawProgressText(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;

        // AT_MOST falls back to a fixed 100 by 35 dp. Every other mode takes the spec size as
        // given.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = dpToPx(100);
        } else {
            width = widthSize;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = dpToPx(35);
        } else {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * The value is stored without clamping to 0..max. invalidate only schedules a redraw, so the
     * new value shows on the next frame.
     */
    public void setProgress(int progress) {
        this.progress = progress;

        invalidate();
    }
}
