// Stand-in for the map SDK's WeatherOptions: the data and style of a weather visualization.
package com.lk.mapsdk.map.mapapi.annotation.options;

import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

public class WeatherOptions extends BaseVisualizationOptions {

    public String tile;
    public String weatherType;
    public double[] weatherRegion;

    public String getTile() {
        return tile;
    }

    public String getWeatherType() {
        return weatherType;
    }

    public double[] getWeatherRegion() {
        return weatherRegion;
    }
}
