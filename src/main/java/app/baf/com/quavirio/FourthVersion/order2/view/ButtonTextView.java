/*
 * A tab-like text button inflated from button_text_view, whose label comes from the button_text
 * XML attribute and whose selected state shows the viewSelect layout and bolds the text.
 */
package app.baf.com.quavirio.FourthVersion.order2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundRelativeLayout;

public class ButtonTextView extends RelativeLayout {

    public final RoundRelativeLayout selectLayout;
    public final TextView textView;

    public ButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.button_text_view, this, true);

        // The TypedArray must be recycled after reading, as done below; getString returns null
        // when the attribute is absent, which leaves the label empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ButtonTextView);

        this.selectLayout = this.findViewById(R.id.viewSelect);
        this.textView = this.findViewById(R.id.tvText);

        this.setTextTitle(typedArray.getString(R.styleable.ButtonTextView_button_text));
        typedArray.recycle();
    }

    public String getText() {
        return this.textView.getText().toString();
    }

    public void setCheckButton(boolean isSelect) {
        if (isSelect) {
            this.selectLayout.setVisibility(View.VISIBLE);
            this.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Size 14 is in scaled pixels and is the same in both states, so only the marker's
            // visibility and the text weight change.
            this.textView.setTextSize(14);
        } else {
            this.selectLayout.setVisibility(View.GONE);
            this.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            this.textView.setTextSize(14);
        }
    }

    public void setTextTitle(String text) {
        this.textView.setText(text);
    }
}
