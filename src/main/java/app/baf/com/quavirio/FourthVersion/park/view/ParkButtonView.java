/*
 * A rounded container holding two tappable areas. initViews binds both areas and gives each its
 * own ButtonClickListener. Each listener is built with this view and an index: 0 for the first
 * area and 1 for the second.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundLinearLayout;

import listener.ButtonClickListener;

public class ParkButtonView extends RoundLinearLayout {

    public LinearLayout firstButtonLayout;
    public LinearLayout secondButtonLayout;

    public ParkButtonView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.park_button_view, this, true);

        initViews();
    }

    public ParkButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_button_view, this, true);

        initViews();
    }

    public final void initViews() {
        firstButtonLayout = findViewById(R.id.viewOnclick1);
        secondButtonLayout = findViewById(R.id.viewOnclick2);

        // The index is the only thing that differs between the two listeners, so it must stay
        // distinct for each area.
        firstButtonLayout.setOnClickListener(new ButtonClickListener(this, 0));
        secondButtonLayout.setOnClickListener(new ButtonClickListener(this, 1));

    }
}
