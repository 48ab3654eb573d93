// Stand-in for the Tencent Bugly crash-report SDK, whose internals the app's start-up code drives by
// hand: it keeps the modules, settings and flags the code sets and reports nothing (the service
// can't be reached).
package beacon;

import android.content.Context;

import beaconconfig.ReportConfig;

public class BeaconReporter {
    public static boolean initialized;
    public static ReportConfig config;
    public static boolean started;

    public static void start(Context context) {
        started = true;
    }
}
