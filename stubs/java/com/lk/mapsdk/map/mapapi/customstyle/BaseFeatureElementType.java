// Stand-in for the map SDK's custom-style element type: the style keys and values set for one
// element of a feature (e.g. "fill-color" to an rgba string).
package com.lk.mapsdk.map.mapapi.customstyle;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseFeatureElementType {

    public final Map<String, String> customStyles = new LinkedHashMap<>();

    public Map<String, String> getCustomStyles() {
        return customStyles;
    }
}
