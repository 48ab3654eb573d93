// Stand-in for the map SDK's WeatherSource: a tile source described by a TileSet.
package com.lk.mapsdk.map.platform.style.sources;

public class WeatherSource extends Source {

    public final TileSet tileSet;

    public WeatherSource(String id, TileSet tileSet) {
        super(id);
        this.tileSet = tileSet;
    }
}
