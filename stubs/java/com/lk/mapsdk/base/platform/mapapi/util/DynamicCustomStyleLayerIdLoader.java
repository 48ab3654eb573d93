// Stand-in for the map SDK's loader of the custom-style layer table (feature name to layer ids),
// read from the asset lk_custom_style_layer_ids.json.
package com.lk.mapsdk.base.platform.mapapi.util;

import android.content.Context;

import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DynamicCustomStyleLayerIdLoader {

    public static final String ASSET_NAME = "lk_custom_style_layer_ids.json";
    public static final DynamicCustomStyleLayerIdLoader instance = new DynamicCustomStyleLayerIdLoader();

    public static DynamicCustomStyleLayerIdLoader getInstance() {
        return instance;
    }

    /**
     * Null when there is no context yet or the asset is missing.
     */
    public String getCustomStyleLayerIds() {
        Context context = SDKInitializerImpl.getSdkUserContext();
        if (context == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(ASSET_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LKMapSDKLog.e("DynamicCustomStyleLayerIdLoader", "No layer id table: " + e.getMessage());
            return null;
        }
    }
}
