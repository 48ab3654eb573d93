/*
 * Activity that shows the activity_sign layout and gives its title bar a DialogClickListener built
 * from this activity and the value 5, fired on title clicks.
 */
package app.baf.com.quavirio.FourthVersion.sign;

import android.os.Bundle;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import common.DialogClickListener;

public class SignActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		TitleBarView2 titleView = findViewById(R.id.titleView);
		titleView.setTitleOnClickListener(new DialogClickListener(this, 5));
	}
}
