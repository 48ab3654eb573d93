// Stand-in for the Tencent Bugly crash-report SDK, whose internals the app's start-up code drives by
// hand: it keeps the modules, settings and flags the code sets and reports nothing (the service
// can't be reached).
package crashcore;

import android.os.Handler;
import android.os.Looper;

public class AsyncTaskHandler {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable task, long delay) {
        handler.postDelayed(task, delay);
    }
}
