// Stand-in for the map SDK's TileSet: a tile spec version and the tile URL templates.
package com.lk.mapsdk.map.platform.style.sources;

public class TileSet {

    public final String tileJson;
    public final String[] tiles;

    public TileSet(String tileJson, String... tiles) {
        this.tileJson = tileJson;
        this.tiles = tiles;
    }
}
