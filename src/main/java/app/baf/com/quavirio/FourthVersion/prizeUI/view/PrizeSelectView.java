/*
 * Compound view that inflates prize_select_view into itself and binds its tvSelect text to the
 * public final selectView field. Both constructors repeat these two steps, so selectView is
 * assigned once, right after inflation.
 */
package app.baf.com.quavirio.FourthVersion.prizeUI.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

public class PrizeSelectView extends RelativeLayout {
	public final TextView selectView;

	public PrizeSelectView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.prize_select_view, this, true);
		selectView = findViewById(R.id.tvSelect);
	}

	public PrizeSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.prize_select_view, this, true);
		selectView = findViewById(R.id.tvSelect);
	}
}
