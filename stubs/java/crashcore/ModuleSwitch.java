// Stand-in for the Tencent Bugly crash-report SDK, whose internals the app's start-up code drives by
// hand: it keeps the modules, settings and flags the code sets and reports nothing (the service
// can't be reached).
package crashcore;

import android.content.Context;

public class ModuleSwitch {
    public static ModuleSwitch instance;

    public static synchronized ModuleSwitch getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleSwitch();
        }
        return instance;
    }

    public boolean isEnabled(int moduleId) {
        return true;
    }
}
