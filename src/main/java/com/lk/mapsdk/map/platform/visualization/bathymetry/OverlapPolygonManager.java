/*
 * Draws the polygons and point labels of one GeoJSON dataset on the map, and keeps track of the
 * map objects made for each options key. create picks a GeoJSON source from a URI or, failing
 * that, inline text. It then adds a fill layer for Polygon features, coloured by interpolating one
 * numeric feature property, and a text layer for Point features that shows that same property. The
 * source, fill and label ids are stored in three KeyedMaps under the options key. delete removes
 * one key's objects, and destroy removes every recorded object.
 */
package com.lk.mapsdk.map.platform.visualization.bathymetry;

import android.text.TextUtils;

import com.lk.mapsdk.map.mapapi.annotation.options.OverlapPolygonOptions;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.FillLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.style.layers.SymbolLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.List;

import collection.KeyedMap;

import static com.lk.mapsdk.map.platform.style.expressions.Expression.color;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.eq;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.geometryType;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.get;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.interpolate;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.linear;
import static com.lk.mapsdk.map.platform.style.expressions.Expression.literal;

/**
 *
 * Manager for 重叠面annotation creation and editing usages.
 */
public class OverlapPolygonManager extends BaseVisualizationAnnotationManager<OverlapPolygonOptions> {
    /**
     * Holds the fill layer id from the latest create call only; delete reads the per-key maps
     * instead, so this field never selects what gets removed.
     */
    public String fillLayerId;//filllayer
    public String symbolLayerId;//文字标注（量化值）layer
    public String sourceId;
    /**
     * These three maps link each options key to the ids made for it; delete looks up one key,
     * destroy walks every entry.
     */
    public final KeyedMap fillLayerIds = new KeyedMap();
    public final KeyedMap symbolLayerIds = new KeyedMap();
    public final KeyedMap sourceIds = new KeyedMap();

    public OverlapPolygonManager(WeakReference<LKMap> map) {
        super(map);
    }

    @Override
    public void create(OverlapPolygonOptions options) {
        if (options == null) {
            return;
        }

        // When both are present the URI is used and the inline GeoJSON text is ignored; with
        // neither there is nothing to draw, so nothing is added.
        URI geojsonFileUri = options.getUri();
        String geojsonStringContent = options.getGeoJson();
        if (geojsonFileUri == null && TextUtils.isEmpty(geojsonStringContent)) {
            return;
        }

        // Sources and layers can only be added once the style is loaded, so calls made before then
        // do nothing.
        if (!isStyleReady()) {
            return;
        }

        // A new source id is made on every call, so anything created earlier under the same options
        // key is removed first.
        if (sourceIds.getOrDefault(options.getOptionsKeyID(), null) != null) {
            delete(options);
        }
        sourceId = MapIdCreator.createId("BATHYMETRY_GEOJSON_SOURCE_ID");

        // Source
        GeoJsonSource polygonDepthSource = null;
        if (geojsonFileUri != null) {
            polygonDepthSource = new GeoJsonSource(sourceId, geojsonFileUri);
        } else if (!TextUtils.isEmpty(geojsonStringContent)) {
            polygonDepthSource = new GeoJsonSource(sourceId, geojsonStringContent);
        }
        addSource(polygonDepthSource);
        // The source id is recorded before any layer is built, so a later delete for this key
        // finds the source even if no colour key is set.
        sourceIds.put(options.getOptionsKeyID(), sourceId);
        //填充层
        if (!TextUtils.isEmpty(options.getColorKey())) {
            // The fill layer is built only when a colour key names the feature property that
            // drives the colour; without one, only the source is added.
            fillLayerId = MapIdCreator.createId("BATHYMETRY_DEPTH_POLYGON_FILL_LAYER_ID");
            List<PropertyValue<Integer>> colorMapping = options.getColorMapping();
            Expression.Stop[] colorStops;
            if (colorMapping != null && !colorMapping.isEmpty()) {
                colorStops = new Expression.Stop[colorMapping.size()];
                int index = 0;
                for (PropertyValue colorItem : colorMapping) {
                    // Each mapping name is parsed as the numeric stop position, so a non-numeric
                    // name throws NumberFormatException. For example, names "0" and "10" with two
                    // colours give a feature whose colour-key value is 5 the colour halfway
                    // between them.
                    colorStops[index] = Expression.stop(Float.parseFloat(colorItem.name), color(normalizeIndex(((Integer) colorItem.getValue()).intValue())));
                    index++;
                }
            } else {
                // With no mappings the interpolate expression gets no stops.
                colorStops = new Expression.Stop[]{};
            }
            FillLayer polygonDepthFillLayer = new FillLayer(fillLayerId, sourceId).withProperties(
                    PropertyFactory.fillColor(
                            interpolate(
                                    linear(), get(options.getColorKey()),
                                    colorStops
                            )
                    ),
                    PropertyFactory.fillOpacity(options.getOpacity())
            );
            // The fill is limited to Polygon geometry, so Point features in the same source are
            // left to the label layer.
            polygonDepthFillLayer.setFilter(eq(geometryType(), literal("Polygon")));

            addLayer(polygonDepthFillLayer);
            fillLayerIds.put(options.getOptionsKeyID(), fillLayerId);
        }

        //标签层
        if (!TextUtils.isEmpty(options.getColorKey())) {
            // This uses the same colour-key test as the fill layer, so the label layer exists
            // exactly when the fill layer does.
            symbolLayerId = MapIdCreator.createId("BATHYMETRY_DEPTH_NUMBER_SYMBOL_LAYER_ID");
            SymbolLayer polygonDepthPointSymbolLayer = new SymbolLayer(symbolLayerId, sourceId).withProperties(
                    PropertyFactory.textField(new StringBuilder("{").append(options.getColorKey()).append("}").toString()),
                    PropertyFactory.textSize(options.getTextSize()),
                    PropertyFactory.textColor(color(normalizeIndex(options.getTextColor()))),
                    PropertyFactory.textAllowOverlap(true)
            );
            // Only Point features get a label, so polygons are filled but never labelled.
            polygonDepthPointSymbolLayer.setFilter(eq(geometryType(), literal("Point")));

            // The label layer is inserted above the fill layer made a few lines earlier, so the
            // numbers draw on top of the coloured areas.
            style.addLayerAbove(polygonDepthPointSymbolLayer, fillLayerId);
            symbolLayerIds.put(options.getOptionsKeyID(), symbolLayerId);
        }
    }

    @Override
    public void delete(OverlapPolygonOptions options) {
        if (options == null) {
            return;
        }

        if (!isStyleReady()) {
            return;
        }
        // A missing key could match no map entry, so the call stops here.
        String layerKey = options.getOptionsKeyID();
        if (TextUtils.isEmpty(layerKey)) {
            return;
        }
        // These locals shadow the public fields; a key that was never created yields null ids,
        // which are still passed to the remove calls.
        String fillLayerId = (String) fillLayerIds.getOrDefault(layerKey, null);
        String symbolLayerId = (String) symbolLayerIds.getOrDefault(layerKey, null);
        String sourceId = (String) sourceIds.getOrDefault(layerKey, null);

        // Both layers are removed before the source they read from.
        removeLayer(fillLayerId);
        removeLayer(symbolLayerId);
        removeSource(sourceId);
    }

    /**
     * This body is empty; to change what is drawn for a key, call create again, which deletes that
     * key's earlier objects first.
     */
    @Override
    public void update(OverlapPolygonOptions options) {

    }


    @Override
    public void destroy() {
        if (!isStyleReady()) {
            return;
        }

        // Every layer and source recorded by any create call is removed, but the maps keep their
        // entries.
        removeLayers(fillLayerIds);
        removeLayers(symbolLayerIds);
        removeSources(sourceIds);
    }




}
