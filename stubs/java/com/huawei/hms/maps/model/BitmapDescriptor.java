// Stand-in for HMS Map's BitmapDescriptor: a marker icon, here a drawable resource id.
package com.huawei.hms.maps.model;

public final class BitmapDescriptor {

    public final int resourceId;

    public BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
