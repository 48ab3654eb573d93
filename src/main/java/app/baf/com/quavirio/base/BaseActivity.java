package app.baf.com.quavirio.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.baf.com.quavirio.callbacks.LoginGateCallback;
import app.util.CommonUtil;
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

    /** The older screens' session fields: the request version stored at login, the user's city and profile. */
    public String httpVersion = "";
    public String version = "";
    public String cityId = "";
    public String cityName = "";
    public String currentCityId = "";
    public String currentCityName = "";
    public String contactName = "";
    public String contactGender = "";
    public String userName = "";
    public String userGender = "";
    public String userLicense = "";
    public String registerAccount = "";
    /** The pair the older request models take after their own arguments: token and request version. */
    public String requestClient = "";
    public String requestTag = "";
    public String authToken = "";
    public String authKey = "";
    public String payType = "";
    public String payChannel = "";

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
        UserPrefs prefs = UserPrefs.getInstance();
        httpVersion = prefs.get(this, "http_version");
        version = httpVersion;
        cityId = prefs.getCityId(this);
        cityName = prefs.get(this, "cityname");
        currentCityId = cityId;
        currentCityName = cityName;
        contactName = prefs.getCname(this);
        contactGender = prefs.getCsex(this);
        userName = contactName;
        userGender = contactGender;
        userLicense = prefs.get(this, "carnum");
        registerAccount = prefs.get(this, "register_account");
        requestClient = token;
        requestTag = httpVersion;
        authToken = token;
        authKey = httpVersion;
        payType = token;
        payChannel = httpVersion;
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

    protected void onBack() {
        finish();
    }

    /** The device id the login request sends. */
    public String getIMEI(Activity activity) {
        return CommonUtil.getDeviceId(activity);
    }

    /** A meta-data value of the application's manifest entry; "" when it has none. */
    public String getMetaData(Activity activity, String key) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The order status as the older order pages word it. */
    public String getOrderStateText(String status) {
        switch (status) {
            case "approve":
            case "park_appoint":
                return "预约成功";
            case "park":
            case "pick_appoint":
                return "停车完成";
            case "pick_sure":
                return "待支付";
            case "payment_sure":
                return "支付待确认";
            case "finish":
                return "已完成";
            default:
                return "";
        }
    }

    /** The step of the four-step status bar: booked, parked, picked up, finished. */
    public int getOrderStateIndex(String status) {
        switch (status) {
            case "approve":
            case "park_appoint":
                return 0;
            case "park":
            case "pick_appoint":
                return 1;
            case "pick_sure":
            case "payment_sure":
                return 2;
            case "finish":
                return 3;
            default:
                return -1;
        }
    }

    /** An order log action as the order page's history shows it. */
    public String getActionText(String action) {
        switch (action) {
            case "下单":
                return "预约成功";
            case "停车":
                return "停车完成";
            case "取车":
                return "取车完成";
            case "支付":
                return "支付完成";
            case "修改":
                return "订单已修改";
            case "取消":
                return "订单已取消";
            case "完成":
                return "订单完成";
            default:
                return action;
        }
    }

    public void callPhone(String number) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public void showServiceList(ListView listView) {
        setListViewHeight(listView);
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
