/*
 * The same two-column row as OrderItemView, plus a third TextView, checkView, that callers can
 * show, hide and make clickable. The attribute constructor reads the OrderItemView attributes with
 * a dark default colour for both sides. It converts the 16sp default size to pixels up front, then
 * applies everything to the TextViews that bindViews finds. The context-only constructor skips the
 * attributes, so only the layout's own values show.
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

public class OrderItemView2 extends RelativeLayout {

    public String leftValue;
    public String rightValue;
    public int leftColor;
    public int rightColor;
    public int leftSize;
    public int rightSize;

    public TextView rightText;
    public TextView leftText;
    public TextView checkView;

    public OrderItemView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_item_view2,this,true);
        bindViews();
    }

    public OrderItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_item_view2,this,true);
        bindViews();
        // Shares R.styleable.OrderItemView with OrderItemView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.OrderItemView);
        leftValue = typedArray.getString(R.styleable.OrderItemView_left_text);
        rightValue = typedArray.getString(R.styleable.OrderItemView_right_text);
        leftColor = typedArray.getColor(R.styleable.OrderItemView_left_text_color, ContextCompat.getColor(getContext(), R.color.color_1A1A1A));
        rightColor = typedArray.getColor(R.styleable.OrderItemView_right_text_color, ContextCompat.getColor(getContext(), R.color.color_1A1A1A));
        // Converting the default to pixels here lets both sizes be applied in px below, whether or
        // not the attribute was set. On a screen with scaled density 1, this gives 16px.
        float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        // The int cast truncates fractional pixels; for example, 42.7 becomes 42.
        leftSize = (int) typedArray.getDimension(R.styleable.OrderItemView_left_text_size,defaultSize);
        rightSize = (int) typedArray.getDimension(R.styleable.OrderItemView_right_text_size,defaultSize);
        // The array can be recycled here because every value still needed has been copied into the
        // fields.
        typedArray.recycle();

        setLeftText(leftValue);
        setRightText(rightValue);
        setLeftColor(leftColor);
        setRightColor(rightColor);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftSize);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);

    }

    public final void bindViews() {
        leftText = (TextView) findViewById(R.id.textView_leftText);
        rightText = (TextView) findViewById(R.id.textView_rightText);
        checkView = (TextView) findViewById(R.id.textView_check);
    }

    /**
     * GONE takes the check view out of the layout, so the row reflows without it.
     */
    public void setCheckVisiable(boolean visible) {
        checkView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCheckOnClick(OnClickListener onClick){
        checkView.setOnClickListener(onClick);
    }

    public void setLeftColor(int leftColor) {
        leftText.setTextColor(leftColor);
    }

    /**
     * Unlike the constructor's px sizing, this calls setTextSize with no unit, so the value is
     * read as sp.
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
