/*
 * Builds a title bar in code with a minimum height of 48dp, made of three text views stacked in a
 * frame: "返回" at the start, the title in the centre, and an empty right view at the end. Back and
 * right taps go to one of two listener kinds. When the multi-callback OnTitleClickListener is set
 * it takes priority, and the simpler TitleClickListener is not called.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A screen's title bar: back button on the left, the title (the layout's android:text or
 * setTitle_text) in the middle and an action on the right. Taps go to the title click listener.
 */
public class TitleBarView extends FrameLayout {

    /** Title bar taps; a screen overrides the ones its bar shows. */
    public interface OnTitleClickListener {
        default void onBackClick() {
        }

        default void onLeftClick() {
        }

        default void onRightClick() {
        }

        default void onActionClick() {
        }

        default void onMenuClick() {
        }
    }

    /**
     * A two-method listener for screens that need only back and right; it is used only while no
     * OnTitleClickListener is set.
     */
    public interface TitleClickListener {
        void onBackClick();

        void onRightClick();
    }

    public TextView backView;
    public TextView titleView;
    public TextView rightView;
    public OnTitleClickListener onTitleClickListener;
    public TitleClickListener titleClickListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp converted to pixels, for example 144 px at density 3.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        backView = addText("返回", Gravity.START | Gravity.CENTER_VERTICAL);
        titleView = addText("", Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rightView = addText("", Gravity.END | Gravity.CENTER_VERTICAL);
        if (attrs != null) {
            // Reads android:text straight from the attributes: a string resource id first, else
            // the literal value. With neither, the title text is null.
            int res = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            titleView.setText(res != 0 ? context.getString(res)
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        }
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleClickListener != null) {
                    // A back tap calls onBackClick and then onLeftClick, so a screen can override
                    // either.
                    onTitleClickListener.onBackClick();
                    onTitleClickListener.onLeftClick();
                } else if (titleClickListener != null) {
                    titleClickListener.onBackClick();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleClickListener != null) {
                    // A right tap calls all three callbacks in this order.
                    onTitleClickListener.onRightClick();
                    onTitleClickListener.onActionClick();
                    onTitleClickListener.onMenuClick();
                } else if (titleClickListener != null) {
                    titleClickListener.onRightClick();
                }
            }
        });
    }

    public TextView addText(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        // The padding of 32 is in raw pixels, not dp.
        view.setPadding(32, 0, 32, 0);
        view.setGravity(Gravity.CENTER);
        // The gravity argument places the view inside the frame, and setGravity above centres the
        // text within the view.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /**
     * The two overloads are chosen by argument type; setting one does not clear the other.
     */
    public void setTitleOnClickListener(OnTitleClickListener listener) {
        onTitleClickListener = listener;
    }

    public void setTitleOnClickListener(TitleClickListener listener) {
        titleClickListener = listener;
    }

    public void setTitle_text(String text) {
        titleView.setText(text);
    }
}
