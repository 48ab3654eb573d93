package app.baf.com.quavirio.FourthVersion.order2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.HostActionClickListener;

import app.baf.com.quavirio.R;

/**
 * Both constructors bind viewCall to HostActionClickListener with this view and 4. Keep them in
 * step when one changes.
 */
public class LogoButtonView extends RelativeLayout {


    public LogoButtonView(Context context) {
        super(context);
        // Attaching the layout to this view lets findViewById below find viewCall; the layout must
        // contain it, or setOnClickListener throws on null.
        LayoutInflater.from(context).inflate(R.layout.logo_button_view, this, true);

        final LinearLayout callLayout = this.findViewById(R.id.viewCall);
        callLayout.setOnClickListener(new HostActionClickListener(this, 4));
    }

    /**
     * XML constructor: the attributes go to RelativeLayout only, and none are read here.
     */
    public LogoButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.logo_button_view, this, true);

        final LinearLayout callLayout = this.findViewById(R.id.viewCall);
        callLayout.setOnClickListener(new HostActionClickListener(this, 4));
    }
}
