/*
 * This is the same selectable tab label as ButtonTextView, inflated from button_text_view2 and
 * configured through the same ButtonTextView attribute set. The constructor stores the label and
 * the pixel text size, and setCheckButton switches the indicator and the bold weight. It differs
 * only in how the indicator is hidden when the tab is not selected.
 */
package app.baf.com.quavirio.FourthVersion.order3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundRelativeLayout;

public class ButtonTextView2 extends RelativeLayout {
    public final TextView textView;
    public final float textSize;
    public final RoundRelativeLayout selectLayout;

    public ButtonTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.button_text_view2, this, true);

        //获取ButtonTextView自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonTextView);
        selectLayout = findViewById(R.id.viewSelect);
        textView = findViewById(R.id.tvText);
        setTextTitle(typedArray.getString(R.styleable.ButtonTextView_button_text));
        // getDimension gives a pixel value, or a raw 16 pixels when the attribute is absent. The
        // value is stored so that setCheckButton can restore it.
        textSize = typedArray.getDimension(R.styleable.ButtonTextView_button_size, 16);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Recycle the array only after every attribute has been read; it must not be touched
        // afterwards.
        typedArray.recycle();
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setCheckButton(boolean isSelect) {
        if (isSelect) {
            selectLayout.setVisibility(VISIBLE);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            // INVISIBLE keeps the indicator's space in the layout, so selecting and deselecting
            // never moves the neighbouring views, unlike GONE in ButtonTextView.
            selectLayout.setVisibility(INVISIBLE);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setTextTitle(String title) {
        textView.setText(title);
    }
}
