/*
 * Inflates the null_view layout into itself from either constructor, so it can be created in code
 * or from XML, and adds no behaviour of its own.
 */
package app.baf.com.quavirio.FourthVersion.parkInfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;

public class NullView extends RelativeLayout {
    public NullView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.null_view , this , true);
    }

    public NullView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.null_view , this , true);
    }
}
