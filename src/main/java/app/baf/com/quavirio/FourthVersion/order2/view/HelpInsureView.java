/*
 * A static section that only inflates help_insure_view into itself; it holds no state and sets no
 * listeners, so its content comes from that layout alone.
 */
package app.baf.com.quavirio.FourthVersion.order2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;

public class HelpInsureView extends RelativeLayout {

    public HelpInsureView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.help_insure_view, this, true);
    }

    public HelpInsureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.help_insure_view, this, true);
    }
}
