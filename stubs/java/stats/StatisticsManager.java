// Stand-in for the start of the analytics SDK (the Umeng configuration the app's main screen
// starts): it keeps the context and tells the callback the start is done; nothing is sent.
package stats;

import android.content.Context;

public class StatisticsManager {
    public static Context context;

    public static void init(Context appContext, Runnable onStarted) {
        context = appContext;
        onStarted.run();
    }
}
