// Stand-in for the map SDK's GeoJSON geometry type.
package com.lk.mapsdk.map.platform.geojson;

import com.google.gson.JsonElement;

public interface Geometry {

    /**
     * The GeoJSON geometry object, e.g. {"type":"Point","coordinates":[lng,lat]}.
     */
    JsonElement toJsonElement();
}
