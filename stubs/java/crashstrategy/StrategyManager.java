// Stand-in for the Tencent Bugly crash-report SDK, whose internals the app's start-up code drives by
// hand: it keeps the modules, settings and flags the code sets and reports nothing (the service
// can't be reached).
package crashstrategy;

import android.content.Context;

import crashcore.AsyncTaskHandler;

import java.util.List;

public class StrategyManager {
    public static StrategyManager instance;
    public final Context context;
    public final List modules;
    public final Object executor = new AsyncTaskHandler();
    public boolean loaded;

    public StrategyManager(Context context, List modules) {
        this.context = context;
        this.modules = modules;
    }

    public static synchronized StrategyManager getInstance() {
        return instance;
    }
}
