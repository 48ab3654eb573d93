/*
 * Confirm button wrapping a RoundTextView, whose title and text size can come from the
 * OkTextViewStyle XML attributes.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

/**
 * 自定义确认按钮
 */

public class OKTextView extends RelativeLayout {
    public RoundTextView textView;

    public String title;
    public int textSize = 16;

    public OKTextView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_ok_text_view,this,true);
        initViews();
    }

    public OKTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_ok_text_view,this,true);
        initViews();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OkTextViewStyle);
        title = typedArray.getString(R.styleable.OkTextViewStyle_title);
        // getDimensionPixelSize returns pixels. The default is 16sp converted by the display's
        // scaled density, so it becomes 32px at a scale of 2.0.
        textSize = typedArray.getDimensionPixelSize(R.styleable.OkTextViewStyle_textSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        // The array is recycled only after both values have been read.
        typedArray.recycle();
        // Without a title attribute, the button shows a fixed default label.
        if (title==null){
            title="确定";
        }
        setTitle(title);
        // The size is passed with COMPLEX_UNIT_PX because it is already in pixels, so it is not
        // scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public final void initViews() {
        textView = (RoundTextView) findViewById(R.id.textView);

    }

    /**
     * Takes size in sp, unlike the pixel value read from attributes. Neither this method nor
     * setTitle updates the title or textSize fields.
     */
    public void setSize(int size) {
        textView.setTextSize(size);
    }

    public void setTitle(String title) {
        textView.setText(title);
    }
}
