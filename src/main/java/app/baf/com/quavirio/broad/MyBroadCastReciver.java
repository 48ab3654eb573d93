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

		Intent intent1 = new Intent(context, WeixinPaySuccessActivity.class);

		intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent1.putExtra("orderNo", orderNo);
		intent1.putExtra("money", money);
		intent1.putExtra("orderID", orderId);
		intent1.putExtra("parkID", parkId);
		intent1.putExtra("phone", phone);

		context.startActivity(intent1);
	}
}
