// Stand-in for the map SDK's file source: the cache folder and the access token the tiles and
// styles would be fetched with.
package com.lk.mapsdk.map.platform.storage;

import android.content.Context;

public class FileSource {

    public static String cachePath;
    public static FileSource instance;

    public String accessToken;

    public static void initializeFileDirsPaths(Context context) {
        cachePath = context.getCacheDir().getAbsolutePath();
    }

    public static synchronized FileSource getInstance(Context context) {
        if (instance == null) {
            instance = new FileSource();
        }
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
