package app.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens of one flow (booking, login): each registers itself in onCreate, and
 * finishAll closes them together when the flow ends.
 */
public class AnalyticsInitializer {

    public static List<Activity> activities = new ArrayList<>();

    public static void init(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void release(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
