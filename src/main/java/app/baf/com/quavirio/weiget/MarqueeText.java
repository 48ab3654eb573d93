/*
 * A single-line text that keeps scrolling when it overflows. A marquee runs only on a focused
 * view, so isFocused always reports true, letting it scroll without real focus. A repeat limit of
 * -1 means it never stops.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行跑马灯文字：一直当作有焦点，文字超出时滚动。
 */
public class MarqueeText extends AppCompatTextView {

    public MarqueeText(Context context) {
        super(context);
        init();
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
