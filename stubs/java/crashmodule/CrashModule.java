// Stand-in for the Tencent Bugly crash-report SDK, whose internals the app's start-up code drives by
// hand: it keeps the modules, settings and flags the code sets and reports nothing (the service
// can't be reached).
package crashmodule;

import android.content.Context;

public class CrashModule {
    public int id;
    public boolean started;

    public void init(Context context) {
        started = true;
    }
}
