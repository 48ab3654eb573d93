/*
 * A static LinearLayout section that inflates order_protocol_view into itself in both
 * constructors; it keeps no fields or listeners.
 */
package app.baf.com.quavirio.FourthVersion.order2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

public class OrderProtocolView extends LinearLayout {

    public OrderProtocolView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_protocol_view, this, true);
    }

    /**
     * Used when the view is declared in XML; the attributes reach LinearLayout only.
     */
    public OrderProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_protocol_view, this, true);
    }
}
