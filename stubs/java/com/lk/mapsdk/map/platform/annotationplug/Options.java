// Stand-in for the map SDK's base of annotation options (markers, circles, polygons, lines, arcs).
package com.lk.mapsdk.map.platform.annotationplug;

public abstract class Options {
}
