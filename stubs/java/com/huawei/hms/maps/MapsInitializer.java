// Stand-in for HMS Map's MapsInitializer: keeps the context and the API key the app sets.
package com.huawei.hms.maps;

import android.content.Context;

public final class MapsInitializer {

    public static Context context;
    public static String apiKey;

    public static void initialize(Context appContext) {
        context = appContext;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }
}
