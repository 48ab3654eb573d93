/*
 * Inflates the no_money_view layout into itself in both constructors; it has no data methods, so
 * everything it shows comes from that layout.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

public class NoMoneyView extends LinearLayout {

    public NoMoneyView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.no_money_view, this, true);

        LinearLayout helpLayout = findViewById(R.id.viewHelp);

    }

    public NoMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.no_money_view, this, true);

        LinearLayout helpLayout = findViewById(R.id.viewHelp);

    }


}
