/*
 * Inflates button_text_view into itself and acts as a selectable tab label. The constructor reads
 * the label and text size from the ButtonTextView XML attributes, and setCheckButton switches the
 * selection indicator and the bold weight. The size read at construction is kept in textSize and
 * applied again on every switch.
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

public class ButtonTextView extends RelativeLayout {
    public final TextView textView;
    public final float textSize;
    public final RoundRelativeLayout selectLayout;

    public ButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //加载布局
        LayoutInflater.from(context).inflate(R.layout.button_text_view, this, true);

        //获取ButtonTextView自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonTextView);
        // The final fields are looked up after the inflate above and before the setters below,
        // because setTextTitle and setTextSize write straight to textView.
        selectLayout = findViewById(R.id.viewSelect);
        textView = findViewById(R.id.tvText);
        setTextTitle(typedArray.getString(R.styleable.ButtonTextView_button_text));
        // getDimension returns pixels, which is why COMPLEX_UNIT_PX is used below. An attribute of
        // 8dp on a 2x screen gives 16, and an absent attribute gives a raw 16 as well.
        textSize = typedArray.getDimension(R.styleable.ButtonTextView_button_size, 16);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        typedArray.recycle();
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setCheckButton(boolean isSelect) {
        if (isSelect) {
            selectLayout.setVisibility(VISIBLE);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Both branches apply the constructor size again, so a size set later through
            // setTextSize is lost on the next switch.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            selectLayout.setVisibility(GONE);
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
