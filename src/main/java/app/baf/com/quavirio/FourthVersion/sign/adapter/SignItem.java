/*
 * Compound view with no logic of its own: each constructor inflates the sign_item layout and
 * attaches it to this RelativeLayout, so all content comes from that layout.
 */
package app.baf.com.quavirio.FourthVersion.sign.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;

public class SignItem extends RelativeLayout {

	public SignItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.sign_item, this, true);
	}

	public SignItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.sign_item, this, true);
	}
}
