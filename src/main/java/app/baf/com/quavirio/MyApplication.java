/*
 * Application class that publishes itself in a static field when it is created. It tracks how many
 * activities are currently started through lifecycle callbacks, and isInBackground reports whether
 * that count has reached zero.
 */
package app.baf.com.quavirio;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The app's Application. Holds the one instance the screens use as a Context, and counts the
 * started activities so that isInBackground tells whether any screen is visible.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so it must not be read before the Application is created.
     */
    public static MyApplication instance;

    /**
     * Incremented on each activity start and decremented on each stop.
     */
    public int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Only the start and stop callbacks matter; the others are left empty on purpose so other
        // lifecycle events do not change the count.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // When one screen opens another, the new one starts before the old one stops, so
                // the count goes 1 to 2 to 1 and never touches 0 mid-switch.
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean isInBackground() {
        // Uses <= rather than == so a count that somehow goes below zero still reads as
        // background.
        return startedActivities <= 0;
    }
}
