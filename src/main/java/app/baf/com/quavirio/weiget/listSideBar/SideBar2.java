/*
 * A vertical letter index: the letters passed to setTextView are drawn in equal bands down the
 * view's height. A touch maps its y position to one band, reports that letter to the listener,
 * shows it in the overlay text view and redraws with that letter highlighted. Touch handling and
 * drawing share lastIndex. Lifting or cancelling the touch resets lastIndex to -1, hides the
 * overlay and clears the highlight. The view draws nothing and reports nothing until setTextView
 * supplies a non-empty list.
 */
package app.baf.com.quavirio.weiget.listSideBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母侧边栏：同 SideBar，字母由列表给出（setTextView 时传入）。
 */
public class SideBar2 extends View {
    public SideBar.OnTouchingLetterChangedListener listener;
    public List<String> letters = new ArrayList<>();
    /**
     * -1 means no letter is selected, so onDraw highlights none.
     */
    public int lastIndex = -1;
    public TextView overlayView;
    public Paint paint = new Paint();

    public SideBar2(Context context) {
        super(context);
    }

    public SideBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event is consumed, even with no letters, so touches never pass through to views
        // underneath.
        if (letters.isEmpty()) {
            return true;
        }
        // Example: y = 150 on a 300px view with 26 letters gives (int)(0.5 * 26) = 13. A drag
        // above the top or below the bottom gives an index out of range, which the check below
        // filters out.
        int index = (int) (event.getY() / getHeight() * letters.size());
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            lastIndex = -1;
            invalidate();
            if (overlayView != null) {
                overlayView.setVisibility(View.INVISIBLE);
            }
        } else if (lastIndex != index && index >= 0 && index < letters.size()) {
            if (listener != null) {
                listener.onTouchingLetter(letters.get(index));
            }
            if (overlayView != null) {
                overlayView.setText(letters.get(index));
                overlayView.setVisibility(View.VISIBLE);
            }
            lastIndex = index;
            invalidate();
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        // Integer division, so any leftover pixels at the bottom stay empty; for example, 300 / 26
        // = 11px per letter.
        int singleHeight = getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == lastIndex ? Color.parseColor("#3399ff") : Color.rgb(17, 17, 17));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(26);
            float xPos = getWidth() / 2 - paint.measureText(letters.get(i)) / 2;
            // The baseline sits at the bottom edge of band i, so letter 0 is drawn in the first
            // band rather than above it.
            canvas.drawText(letters.get(i), xPos, singleHeight * i + singleHeight, paint);
            // The paint is shared across iterations. It is reset after each letter, which is why
            // colour, typeface, anti-aliasing and size are all set again on each pass.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(SideBar.OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView overlayView, List letters) {
        this.overlayView = overlayView;
        // The letters are copied, so later changes to the caller's list do not show until
        // setTextView is called again.
        this.letters = new ArrayList<>(letters);
        invalidate();
    }
}
