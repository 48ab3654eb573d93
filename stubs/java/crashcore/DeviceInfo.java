// Stand-in for the Tencent Bugly crash-report SDK, whose internals the app's start-up code drives by
// hand: it keeps the modules, settings and flags the code sets and reports nothing (the service
// can't be reached).
package crashcore;

import android.content.Context;

public class DeviceInfo {
    public static String model = "";

    public static void init(Context context) {
        model = android.os.Build.MODEL;
    }
}
