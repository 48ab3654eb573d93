/*
 * Reads the app's display name, as set by the manifest label, through the package manager.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 应用信息
 */
public class AppUtils {

    // 应用名，取自清单的 label
    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }
}
