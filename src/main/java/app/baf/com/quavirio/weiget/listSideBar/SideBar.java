/*
 * An alphabet index strip: it draws A–Z and "#" stacked in equal vertical slots and maps a touch's
 * y position to one of them. While a finger is down, the touched letter is highlighted, sent to
 * the listener and shown in an optional overlay TextView. Lifting or cancelling the touch clears
 * the highlight and hides the overlay. dispatchTouchEvent and onDraw share lastIndex, the
 * highlighted slot.
 */
package app.baf.com.quavirio.weiget.listSideBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

public class SideBar extends View {
    public OnTouchingLetterChangedListener listener;
    /**
     * The array order defines the slot order top to bottom, and its length (27) sets both the slot
     * height and the touch mapping.
     */
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Index of the highlighted letter; -1 means none.
     */
    public int lastIndex = -1;
    public TextView overlayView;
    public Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldIndex = lastIndex;
        final OnTouchingLetterChangedListener listener = SideBar.this.listener;
        // Scales y to a slot: with height 540 and y 100, 100/540*27 ≈ 5.0, giving "F". Values at
        // or past the bottom give 27 or more and are ignored below.
        final int index = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                lastIndex = -1;
                invalidate();
                if (overlayView != null)
                    overlayView.setVisibility(View.INVISIBLE);
                break;
            // Every non-up, non-cancel action, such as down and move, lands here and shows the
            // pressed background.
            default:
                setBackgroundResource(R.drawable.partition_line_bg3);
                // The listener and overlay update only when the slot changes, so moving within one
                // letter fires once; out-of-range indexes leave lastIndex unchanged.
                if (oldIndex != index) {
                    if (index >= 0 && index < LETTERS.length) {
                        if (listener != null)
                            listener.onTouchingLetter(LETTERS[index]);
                        if (overlayView != null) {
                            overlayView.setText(LETTERS[index]);
                            overlayView.setVisibility(View.VISIBLE);
                        }
                        lastIndex = index;
                        invalidate();
                    }
                }
                break;
        }
        // Returning true for every event keeps the stream of move and up events coming to this
        // view.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight();
        final int width = getWidth();
        // Integer division, so any remainder of the height is left empty below "#".
        final int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.rgb(17, 17, 17));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(26);
            if (i == lastIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            final float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            // Text is drawn on its baseline, so slot i uses the bottom edge of the slot,
            // singleHeight*(i+1).
            final float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Resetting after each letter keeps the highlight colour and fake bold from spreading
            // to later letters; the loop sets the base style again each time.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(final OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * The given TextView is the overlay that shows the current letter during a touch.
     */
    public void setTextView(TextView listener) {
        this.overlayView = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetter(String s);
    }

}
