/*
 * Base for 3D overlay options: the constructor passes the given id through MapIdCreator.createId,
 * and subclasses implement build to produce an Overlay3d.
 */
package com.lk.mapsdk.map.mapapi.overlay3d;

import com.lk.mapsdk.map.platform.overlay.Overlay3d;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;

public abstract class Overlay3dOption {
    public String overlayId;

    public Overlay3dOption(String overlayId) {
        this.overlayId = MapIdCreator.createId(overlayId);
    }

    public String getOverlayId() {
        return overlayId;
    }

    public abstract Overlay3d build();
}
