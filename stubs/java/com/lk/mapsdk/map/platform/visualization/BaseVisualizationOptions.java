// Stand-in for the map SDK's base of visualization options: each set of options has its own key,
// under which the managers file the layers and sources they made for it.
package com.lk.mapsdk.map.platform.visualization;

import com.lk.mapsdk.map.platform.utils.MapIdCreator;

public abstract class BaseVisualizationOptions {

    public final String optionsKeyID = MapIdCreator.createId("visualization_options_");

    public String getOptionsKeyID() {
        return optionsKeyID;
    }
}
