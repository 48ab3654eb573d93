package registry;

import android.app.Activity;

import app.config.AnalyticsInitializer;

/**
 * 页面登记到应用的页面栈。
 */
public class ActivityRegistry {
    public static void register(Activity activity) {
        AnalyticsInitializer.init(activity);
    }
}
