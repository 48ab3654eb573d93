// Stand-in for the map SDK's PrebuiltOption: the data and style of a prebuilt buildings visualization.
package com.lk.mapsdk.map.mapapi.annotation.options;

import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

public class PrebuiltOption extends BaseVisualizationOptions {

    public String tile;
    public boolean showShadow;
    public float shadowOpacity;

    public String getTile() {
        return tile;
    }

    public boolean isShowShadow() {
        return showShadow;
    }

    public float getShadowOpacity() {
        return shadowOpacity;
    }
}
