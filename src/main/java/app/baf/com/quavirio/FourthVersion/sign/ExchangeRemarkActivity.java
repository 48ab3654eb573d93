/*
 * Activity that only shows the activity_exchange_remark layout; SignView starts it when its
 * supplement text is tapped.
 */
package app.baf.com.quavirio.FourthVersion.sign;

import android.os.Bundle;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

public class ExchangeRemarkActivity extends BaseActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_remark);
	}
}
