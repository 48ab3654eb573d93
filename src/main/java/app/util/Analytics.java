/*
 * Wraps one Context and passes events with a label or a map of values to the analytics SDK's
 * onEvent.
 */
package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Event analytics for one Context, handed on to the analytics SDK.
 */
public class Analytics {

    public Context context;

    public Analytics(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new wrapper around the given Context, so instances hold no shared state.
     */
    public static Analytics getInstance(Context context) {
        return new Analytics(context);
    }

    public void onEvent(String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public void onEventMap(String eventId, HashMap<String, String> values) {
        MobclickAgent.onEvent(context, eventId, values);
    }
}
