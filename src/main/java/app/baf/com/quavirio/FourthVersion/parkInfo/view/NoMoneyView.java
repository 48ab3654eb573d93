/*
 * Inflates the no_money_view layout into itself from either constructor, so the view can be built
 * from code or declared in XML; it adds no fields or methods of its own beyond a local lookup of
 * the help layout.
 */
package app.baf.com.quavirio.FourthVersion.parkInfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

public class NoMoneyView extends LinearLayout {

    public NoMoneyView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.no_money_view , this , true);

        LinearLayout helpLayout = findViewById(R.id.viewHelp);
    }

    public NoMoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.no_money_view , this , true);

        LinearLayout helpLayout = findViewById(R.id.viewHelp);
    }
}
