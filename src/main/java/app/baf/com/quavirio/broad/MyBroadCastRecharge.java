/*
 * Opens the account balance screen when this broadcast arrives, passing the "recharge_no" extra
 * through unchanged, null included.
 */
package app.baf.com.quavirio.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.baf.com.quavirio.control.AccountBalanceActivity;

public class MyBroadCastRecharge extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		String rechargeNo = intent.getStringExtra("recharge_no");
		Intent balanceIntent = new Intent(context, AccountBalanceActivity.class);
		balanceIntent.putExtra("recharge_no", rechargeNo);
		// Starting an activity from a receiver's context, which is not an activity, requires
		// FLAG_ACTIVITY_NEW_TASK.
		balanceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(balanceIntent);
	}
}
