// Stand-in for the map SDK's CoordType: the coordinate systems the SDK converts between.
package com.lk.mapsdk.base.mapapi.model;

public enum CoordType {
    WGS84,
    GCJ02,
    BD09
}
