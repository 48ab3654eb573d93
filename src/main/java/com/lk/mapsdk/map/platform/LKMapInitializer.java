/*
 * Keeps the application Context, the access token and an initialized flag in static fields shared
 * by the whole process. getInstance must pass ThreadUtils.checkThread. Its first call, or the
 * first call after onDestroy, sets file directory paths, hands the token to FileSource and starts
 * ConnectivityReceiver. Later calls only refresh the stored Context. The other methods are static
 * reads over those shared fields.
 */
package com.lk.mapsdk.map.platform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.platform.constants.MapConstants;
import com.lk.mapsdk.map.platform.net.ConnectivityReceiver;
import com.lk.mapsdk.map.platform.storage.FileSource;
import com.lk.mapsdk.map.platform.utils.ThreadUtils;

@SuppressLint("StaticFieldLeak")
@Keep
public class LKMapInitializer {

    public static final String TAG = "LK-Map-Initializer";
    public static Context mContext;
    public static String mAccessToken;
    public static boolean mIsLKMapInitialized;

    private LKMapInitializer() {
    }

    public static class SingletonHolder {
        public static final LKMapInitializer instance = new LKMapInitializer();
    }

    /**
     * The Context is replaced on every call, but the token is applied only while uninitialized. A
     * different token passed later is ignored until onDestroy clears the flag. An invalid token is
     * only logged, and setup continues.
     */
    public static LKMapInitializer getInstance(Context applicationContext, String accessToken) {
        ThreadUtils.init(applicationContext);
        ThreadUtils.checkThread(TAG);
        mContext = applicationContext.getApplicationContext();

        if (!mIsLKMapInitialized) {
            FileSource.initializeFileDirsPaths(applicationContext);
            mAccessToken = accessToken;
            if (!isAccessTokenValid(accessToken)) {
                LKMapSDKLog.dforce(TAG, "Invalid access token, please check!");
            }

            mIsLKMapInitialized = true;
            FileSource.getInstance(mContext).setAccessToken(mAccessToken);

            // Connectivity
            ConnectivityReceiver.instance(mContext);

        }
        return SingletonHolder.instance;
    }

    public static boolean hasInstance() {
        // Reading the holder creates the instance, so it is non-null here and the result depends
        // on the flag alone.
        return SingletonHolder.instance != null && mIsLKMapInitialized;
    }

    public static Context getApplicationContext() {
        return mContext;
    }

    /**
     * mContext is null until getInstance runs, so calling this earlier throws
     * NullPointerException.
     */
    public static AssetManager getAssetManager() {
        return getApplicationContext().getResources().getAssets();
    }

    public static String getAccessToken() {
        return mAccessToken;
    }

    /**
     * Null is rejected, and so is a token that trims to empty, for example "   ". Any other string
     * passes; its content is not checked.
     */
    public static boolean isAccessTokenValid(String mapToken) {
        if (mapToken == null) {
            return false;
        }

        if (mapToken.trim().toLowerCase(MapConstants.LKMAP_LOCALE).length() == 0) {
            return false;
        }

        return true;
    }

    public synchronized static Boolean isConnected() {
        return ConnectivityReceiver.instance(mContext).isConnected();
    }

    /**
     * Clears only the flag. The static Context and token remain, and the next getInstance repeats
     * the full setup.
     */
    public void onDestroy() {
        mIsLKMapInitialized = false;
    }
}
