// Stand-in for the map SDK's PrebuiltSource: a tile source described by a TileSet.
package com.lk.mapsdk.map.platform.style.sources;

public class PrebuiltSource extends Source {

    public final TileSet tileSet;

    public PrebuiltSource(String id, TileSet tileSet) {
        super(id);
        this.tileSet = tileSet;
    }
}
