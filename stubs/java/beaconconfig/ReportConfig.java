// Stand-in for the Tencent Bugly crash-report SDK, whose internals the app's start-up code drives by
// hand: it keeps the modules, settings and flags the code sets and reports nothing (the service
// can't be reached).
package beaconconfig;

import android.content.Context;

public class ReportConfig {
    public Context context;
}
