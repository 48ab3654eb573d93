package app.baf.com.quavirio.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import app.baf.com.quavirio.MyApplication;

/**
 * 应用信息：版本名和 SIM 卡运营商。
 */
public class AppInfo {

    /** The installed version name, or "" when the package can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The SIM's operator code (MCC+MNC), or "" without a SIM. */
    public static String getSim() {
        TelephonyManager manager = (TelephonyManager) MyApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null || manager.getSimOperator() == null) {
            return "";
        }
        return manager.getSimOperator();
    }
}
