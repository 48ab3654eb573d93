package app.baf.com.quavirio.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.baf.com.quavirio.callbacks.LoginGateCallback;
import app.util.UserPrefs;

/**
 * Base of the app's screens: the logged-in session read from UserPrefs, toasts, the back actions
 * the title bars call, and the login gate.
 */
public class BaseActivity extends AppCompatActivity {

    public Context mContext;

    /** The session, read again each time the screen is created. */
    public String token = "";
    public String userId = "";
    public String clientId = "";
    public String phone = "";
    public String userPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        loadSession();
    }

    public void loadSession() {
        token = UserPrefs.getInstance().getToken(this);
        clientId = UserPrefs.getInstance().getClientId(this);
        userId = clientId;
        phone = UserPrefs.getInstance().getCtel(this);
        userPhone = phone;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String text) {
        showToast(text);
    }

    /** Runs onLoggedIn when a user is logged in, else onNotLoggedIn. */
    public void checkLogin(LoginGateCallback callback) {
        if (UserPrefs.getInstance().getClientId(this).isEmpty()) {
            callback.onNotLoggedIn();
        } else {
            callback.onLoggedIn();
        }
    }

    // The back actions of the title bars; screens that must hand a result back override them.
    protected void back() {
        finish();
    }

    protected void goBack() {
        finish();
    }

    protected void onFinish() {
        finish();
    }

    protected void closePage() {
        finish();
    }

    protected void onBackClick() {
        finish();
    }

    protected void onBackAction() {
        finish();
    }

    protected void finishWithResult() {
        finish();
    }

    /** The name of where an order is (its order_status). */
    public String getOrderStateName(String orderStatus) {
        switch (orderStatus) {
            case "approve":
                return "待确认";
            case "park_appoint":
                return "待停车";
            case "park":
                return "已停车";
            case "pick_appoint":
                return "待取车";
            case "pick_sure":
                return "已取车";
            case "payment_sure":
                return "已支付";
            case "finish":
                return "已完成";
            default:
                return "";
        }
    }

    /** The name of an order that has left the normal course (its order_state). */
    public String getOrderStatusName(String orderState) {
        switch (orderState) {
            case "cancel":
                return "已取消";
            case "hang":
                return "已挂起";
            case "close":
                return "已关闭";
            default:
                return "进行中";
        }
    }

    public void callPhone(String number) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** Makes a list inside a scroll view as tall as all its rows. */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
