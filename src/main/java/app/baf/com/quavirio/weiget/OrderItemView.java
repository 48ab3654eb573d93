package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * Label and value row whose text, colors and sizes come from the OrderItemView XML attributes.
 */
public class OrderItemView extends RelativeLayout {

    public String leftValue;
    public String rightValue;
    public int leftColor;
    public int rightColor;
    public int leftSize;
    public int rightSize;
    
    public TextView rightText;
    public TextView leftText;
    
    /**
     * Built in code, no attributes are read; the layout's own text and styling stay.
     */
    public OrderItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_item_view,this,true);
        bindViews();
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_item_view,this,true);
        bindViews();
        // Indices 0 to 5 follow the attribute order of R.styleable.OrderItemView; reordering it
        // changes what each read returns.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.OrderItemView);
        // An absent attribute gives null, which TextView shows as empty text.
        leftValue = typedArray.getString(0);
        rightValue = typedArray.getString(3);
        leftColor = typedArray.getColor(1, ContextCompat.getColor(getContext(), R.color.color_666666));
        rightColor = typedArray.getColor(4, ContextCompat.getColor(getContext(), R.color.color_999999));
        // The fallback 16 applies when the attribute is absent; the cast drops any fraction.
        leftSize = (int) typedArray.getDimension(2,16);
        rightSize = (int) typedArray.getDimension(5,16);

        setLeftText(leftValue);
        setRightText(rightValue);
        setLeftColor(leftColor);
        setRightColor(rightColor);
        leftText.setTextSize(typedArray.hasValue(2) ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, leftSize);
        rightText.setTextSize(typedArray.hasValue(5) ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, rightSize);
        typedArray.recycle();

    }

    public final void bindViews() {
        leftText = (TextView) findViewById(R.id.textView_leftText);
        rightText = (TextView) findViewById(R.id.textView_rightText);
    }

    public void setLeftColor(int leftColor) {
        leftText.setTextColor(leftColor);
    }

    public void setLeftSize(int leftSize) {
        leftText.setTextSize(leftSize);
    }

    public void setLeftText(String leftText) {
        this.leftText.setText(leftText);
    }

    public void setRightColor(int rightColor) {
        rightText.setTextColor(rightColor);
    }

    public void setRightSize(int rightSize) {
        rightText.setTextSize(rightSize);
    }

    public void setRightText(String rightText) {
        this.rightText.setText(rightText);
    }
}
