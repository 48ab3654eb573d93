// Stand-in for the Tencent Bugly crash-report SDK, whose internals the app's start-up code drives by
// hand: it keeps the modules, settings and flags the code sets and reports nothing (the service
// can't be reached).
package crashmodule;

import java.util.ArrayList;

public class CrashModules {
    public static final ArrayList modules = new ArrayList();
    public static boolean initialized;
}
