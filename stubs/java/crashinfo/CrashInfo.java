// Stand-in for the Tencent Bugly crash-report SDK, whose internals the app's start-up code drives by
// hand: it keeps the modules, settings and flags the code sets and reports nothing (the service
// can't be reached).
package crashinfo;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashInfo {
    public static CrashInfo instance;
    public List closedModules = new ArrayList();
    public String appId = "";
    public String appVersion = "unknown";
    public final Map<String, String> values = new HashMap<>();

    public static synchronized CrashInfo getInstance(Context context) {
        if (instance == null) {
            instance = new CrashInfo();
            try {
                instance.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                // no package info
            }
        }
        return instance;
    }

    public void load() {
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }
}
