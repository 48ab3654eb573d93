// Stand-in for the map SDK's layer table bean: feature names to the style layer ids they cover,
// read with Gson from {"result": {name: [layerId, ...]}}.
package com.lk.mapsdk.map.platform.style.customstyle;

import java.util.List;
import java.util.Map;

public class DynamicCustomStyleBean {

    public Map<String, List<String>> result;

    public Map<String, List<String>> getResult() {
        return result;
    }
}
