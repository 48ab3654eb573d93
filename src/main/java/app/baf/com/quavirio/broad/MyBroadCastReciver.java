/*
 * Turns a payment broadcast into the WeixinPaySuccessActivity screen: the receiver logs the
 * intent, then copies the orderNo, money, orderID, parkID and phone extras under the same keys
 * onto a new intent and starts that activity.
 */
package app.baf.com.quavirio.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.baf.com.quavirio.control.WeixinPaySuccessActivity;

public class MyBroadCastReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.w("MyBroadcastReceiver", "intent:" + intent);

		String orderNo = intent.getStringExtra("orderNo");
		String money = intent.getStringExtra("money");
		String orderId = intent.getStringExtra("orderID");
		String parkId = intent.getStringExtra("parkID");
		String phone = intent.getStringExtra("phone");

		Intent successIntent = new Intent(context, WeixinPaySuccessActivity.class);

		// The receiver's context is not an activity, so the new-task flag is needed to start one
		// from here.
		successIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		successIntent.putExtra("orderNo", orderNo);
		successIntent.putExtra("money", money);
		successIntent.putExtra("orderID", orderId);
		successIntent.putExtra("parkID", parkId);
		successIntent.putExtra("phone", phone);

		context.startActivity(successIntent);
	}
}
