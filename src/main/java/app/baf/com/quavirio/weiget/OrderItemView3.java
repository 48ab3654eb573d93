/*
 * Shows a left and a right label inflated from order_item_view3 and found by the tvLeft and
 * tvRight ids. The attribute constructor reads text, color and size for each side, falling back to
 * the color_111111 resource and 14sp. It applies them through the same setters callers use later.
 * The one-argument constructor reads no attributes, so the labels keep what the layout gives them.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import androidx.core.content.ContextCompat;

public class OrderItemView3 extends RelativeLayout {

    public final TextView leftTextView;
    public final TextView rightTextView;

    public OrderItemView3(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.order_item_view3, this, true);
        leftTextView = findViewById(R.id.tvLeft);
        rightTextView = findViewById(R.id.tvRight);
    }

    public OrderItemView3(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.order_item_view3, this, true);
        leftTextView = findViewById(R.id.tvLeft);
        rightTextView = findViewById(R.id.tvRight);

        // 解析XML属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OrderItemView3);

        String leftText = array.getString(R.styleable.OrderItemView3_left_text3);
        String rightText = array.getString(R.styleable.OrderItemView3_right_text3);

        int leftTextColor = array.getColor(R.styleable.OrderItemView3_left_text_color3,
                ContextCompat.getColor(getContext(), R.color.color_111111));
        int rightTextColor = array.getColor(R.styleable.OrderItemView3_right_text_color3,
                ContextCompat.getColor(getContext(), R.color.color_111111));
        // getDimension returns pixels, and the int cast drops any fraction. The fallback is
        // 14sp converted to pixels.
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        // With a 15sp attribute, density 2.75 and font scale 1, getDimension returns 41.25 px and
        // the cast keeps 41.
        int leftTextSize = (int) array.getDimension(R.styleable.OrderItemView3_left_text_size3, defaultTextSize);
        int rightTextSize = (int) array.getDimension(R.styleable.OrderItemView3_right_text_size3, defaultTextSize);
        array.recycle();

        // 设置属性到 TextView
        setLeftText(leftText);
        setRightText(rightText);
        setLeftColor(leftTextColor);
        setRightColor(rightTextColor);
        // Pixel units here match the pixel values from getDimension.
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
    }

    public String getRightText() {
        return rightTextView.getText().toString();
    }

    public void setLeftColor(int color) {
        leftTextView.setTextColor(color);
    }

    /**
     * TextView.setTextSize without a unit treats the value as sp, so 14 means 14sp, unlike the
     * pixel sizes applied in the constructor.
     */
    public void setLeftSize(int size) {
        leftTextView.setTextSize(size);
    }

    public void setLeftText(String leftText) {
        leftTextView.setText(leftText);
    }

    public void setRightColor(int color) {
        rightTextView.setTextColor(color);
    }

    /**
     * Same sp units as setLeftSize.
     */
    public void setRightSize(int size) {
        rightTextView.setTextSize(size);
    }

    public void setRightText(String rightText) {
        rightTextView.setText(rightText);
    }
}
