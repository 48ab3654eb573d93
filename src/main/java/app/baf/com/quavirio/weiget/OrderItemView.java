/*
 * A two-column row with a left and a right text, whose texts, colours and sizes come from the
 * OrderItemView XML attributes when it is created from a layout. The attribute constructor reads
 * those values into the public fields, then applies them to the two TextViews that bindViews
 * finds. The context-only constructor skips the attributes, leaving the fields at null or zero and
 * the texts as the layout defines them. The setters write straight to the TextViews and do not
 * update the fields.
 */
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

public class OrderItemView extends RelativeLayout {

    public String leftValue;
    public String rightValue;
    public int leftColor;
    public int rightColor;
    public int leftSize;
    public int rightSize;
    
    public TextView rightText;
    public TextView leftText;
    
    public OrderItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_item_view,this,true);
        bindViews();
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_item_view,this,true);
        bindViews();
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.OrderItemView);
        leftValue = typedArray.getString(R.styleable.OrderItemView_left_text);
        rightValue = typedArray.getString(R.styleable.OrderItemView_right_text);
        leftColor = typedArray.getColor(R.styleable.OrderItemView_left_text_color, ContextCompat.getColor(getContext(), R.color.color_666666));
        rightColor = typedArray.getColor(R.styleable.OrderItemView_right_text_color, ContextCompat.getColor(getContext(), R.color.color_999999));
        // getDimension returns pixels when the attribute is set, but the fallback 16 is a bare
        // number, which is why the unit is chosen when the size is applied below.
        leftSize = (int) typedArray.getDimension(R.styleable.OrderItemView_left_text_size,16);
        rightSize = (int) typedArray.getDimension(R.styleable.OrderItemView_right_text_size,16);

        setLeftText(leftValue);
        setRightText(rightValue);
        setLeftColor(leftColor);
        setRightColor(rightColor);
        // A set attribute is already in px and is applied as px; otherwise the fallback 16 is
        // applied as sp, giving 16sp. hasValue is checked by position in the styleable array.
        leftText.setTextSize(typedArray.hasValue(2) ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, leftSize);
        rightText.setTextSize(typedArray.hasValue(5) ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, rightSize);
        // Recycled last because the hasValue checks above still read the array.
        typedArray.recycle();

    }

    public final void bindViews() {
        leftText = (TextView) findViewById(R.id.textView_leftText);
        rightText = (TextView) findViewById(R.id.textView_rightText);
    }

    public void setLeftColor(int leftColor) {
        leftText.setTextColor(leftColor);
    }

    /**
     * setTextSize without a unit reads the value as sp, unlike the constructor, which may apply
     * pixels.
     */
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
