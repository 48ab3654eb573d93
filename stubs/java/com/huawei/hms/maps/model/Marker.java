// Stand-in for HMS Map's Marker: a marker the map keeps until it is removed.
package com.huawei.hms.maps.model;

import java.util.List;

public final class Marker {

    public final List<Marker> owner;
    public final MarkerOptions options;

    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void remove() {
        owner.remove(this);
    }
}
