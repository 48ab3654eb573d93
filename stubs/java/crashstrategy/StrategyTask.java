// Stand-in for the Tencent Bugly crash-report SDK, whose internals the app's start-up code drives by
// hand: it keeps the modules, settings and flags the code sets and reports nothing (the service
// can't be reached).
package crashstrategy;

public class StrategyTask implements Runnable {
    public final StrategyManager manager;
    public final int index;

    public StrategyTask(StrategyManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    @Override
    public void run() {
        manager.loaded = true;
    }
}
