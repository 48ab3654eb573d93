/*
 * Keeps at most one weather tile source and one weather layer on the style. The tile set comes
 * from the options, and the weather type and region are passed to the layer. create adds whichever
 * is missing, update re-applies type and region to the existing layer, and delete or destroy
 * remove the layer and then the source. Clearing both fields afterwards lets a later create
 * rebuild them.
 */
package com.lk.mapsdk.map.platform.visualization.weather;

import com.lk.mapsdk.map.mapapi.annotation.options.WeatherOptions;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.style.layers.WeatherLayer;
import com.lk.mapsdk.map.platform.style.sources.TileSet;
import com.lk.mapsdk.map.platform.style.sources.WeatherSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;

import java.lang.ref.WeakReference;

/**
 * 天气图层
 * <p>
 */
public class WeatherManager extends BaseVisualizationAnnotationManager<WeatherOptions> {
    /**
     * Null means not on the style. These two fields are the only state, so every call acts on the
     * same single pair.
     */
    public WeatherSource weatherSource;
    public WeatherLayer weatherLayer;


    @Override
    public void create(WeatherOptions weatherOptions) {
        // An existing source is kept as is, so a new tile value only takes effect after delete or
        // destroy.
        if (weatherSource == null && weatherOptions != null) {
            String weatherSourceId = MapIdCreator.createId("WEATHER_SOURCE_ID");
            weatherSource = new WeatherSource(weatherSourceId, new TileSet("tileset", weatherOptions.getTile()));
            style.addSource(weatherSource);
        }

        if (weatherLayer == null && weatherOptions != null) {
            String layerId = MapIdCreator.createId("WEATHER_LAYER_ID");
            // The layer is bound to weatherSource's id, which this call or an earlier create has
            // set.
            weatherLayer = new WeatherLayer(layerId, weatherSource.getId());
            String weatherType = weatherOptions.getWeatherType();
            double[] weatherRegion = weatherOptions.getWeatherRegion();
            // Type and region are set before the layer is added, so it shows the requested weather
            // from its first draw.
            weatherLayer.setWeather(weatherType, weatherRegion);
            style.addLayer(weatherLayer);
        }
    }

    @Override
    public void delete(WeatherOptions weatherOptions) {
        if (weatherOptions == null) {
            return;
        }

        // The layer goes first, then the source it reads from. Each field is nulled so create can
        // add it again.
        if (weatherLayer != null) {
            style.removeLayer(weatherLayer);
            weatherLayer = null;
        }

        if (weatherSource != null) {
            style.removeSource(weatherSource);
            weatherSource = null;
        }
    }

    @Override
    public void update(WeatherOptions weatherOptions) {
        // Only an existing layer is changed. Without one the new type and region are not stored.
        if (weatherLayer != null) {
            String weatherType = weatherOptions.getWeatherType();
            double[] weatherRegion = weatherOptions.getWeatherRegion();
            weatherLayer.setWeather(weatherType, weatherRegion);
        }
    }

    @Override
    public void destroy() {
        // Same teardown as delete, except there is no argument check.
        if (weatherLayer != null) {
            style.removeLayer(weatherLayer);
            weatherLayer = null;
        }
        if (weatherSource != null) {
            style.removeSource(weatherSource);
            weatherSource = null;
        }

    }

    public WeatherManager(WeakReference<LKMap> lkMapWeakReference) {
        super(lkMapWeakReference);
    }

}
