/*
 * Compound view with no logic of its own: each constructor inflates the supplement_view layout and
 * attaches it to this RelativeLayout, so all content comes from that layout file.
 */
package app.baf.com.quavirio.FourthVersion.sign.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;

public class SupplementView extends RelativeLayout {
	
	public SupplementView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.supplement_view, this, true);
	}

	public SupplementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.supplement_view, this, true);
	}
}
