/*
 * Wraps an editable field inflated from order_item_view5 and found by the tvRight id. getText and
 * setText pass String values through, and getEditText hands out the field itself, for listeners or
 * input settings.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;

public class OrderItemView5 extends RelativeLayout {

    public final EditText editText;

    public OrderItemView5(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.order_item_view5, this, true);
        editText = findViewById(R.id.tvRight);
    }

    public OrderItemView5(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.order_item_view5, this, true);
        editText = findViewById(R.id.tvRight);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * EditText's text is an Editable, so an empty field gives an empty string.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
