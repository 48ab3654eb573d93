/*
 * Inflates the logo_button_view layout into itself and wires a click handler on its viewCall
 * child. It has no fields or methods beyond its constructors, so callers reach it only through
 * that click.
 */
package app.baf.com.quavirio.FourthVersion.order3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.HostActionClickListener;

import app.baf.com.quavirio.R;

/**
 * Both constructors inflate the same layout and attach HostActionClickListener with this view and
 * 18 to viewCall.
 */
public class LogoButtonView extends RelativeLayout {

    public LogoButtonView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.logo_button_view, this, true);
        // The lookup finds the child only because the inflate above attached the layout to this
        // view first; without it the result would be null.
        LinearLayout viewCall = findViewById(R.id.viewCall);
        viewCall.setOnClickListener(new HostActionClickListener(this, 18));
    }

    public LogoButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.logo_button_view, this, true);
        LinearLayout viewCall = findViewById(R.id.viewCall);
        viewCall.setOnClickListener(new HostActionClickListener(this, 18));
    }

}
