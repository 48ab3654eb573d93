// Stand-in for Umeng's MobclickAgent: analytics calls that record and send nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Every method body is empty, while Umeng's MobclickAgent records and uploads these calls.
 */
public class MobclickAgent {
    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    public static void onEvent(Context context, String eventID, Map<String, String> map) {
    }

    public static void onEvent(Context context, String eventID, String label) {
    }

    public static void onProfileSignIn(String ID) {
    }

    public static void userProfileMobile(String mobile) {
    }

    public static void onKillProcess(Context context) {
    }
}
