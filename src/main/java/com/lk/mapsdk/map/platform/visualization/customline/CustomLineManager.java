/*
 * Draws caller-described polylines on the map, turning each options object, keyed by its key ID,
 * into one GeoJSON source and one line layer. create and delete cast the options and forward to
 * addLine and removeLine. addLine builds the source from either a GeoJSON string or a list of
 * LatLng points, then styles a LineLayer with one color or with colors graded along the line. The
 * two KeyedMaps record which generated source and layer IDs belong to which key, so removeLine and
 * destroy can find them later. Adding and removing need the style to be ready; otherwise they
 * return without doing anything.
 */
package com.lk.mapsdk.map.platform.visualization.customline;

import android.text.TextUtils;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.options.CustomLineOptions;
import com.lk.mapsdk.map.platform.geojson.Feature;
import com.lk.mapsdk.map.platform.geojson.FeatureCollection;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.LineLayer;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonOptions;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import collection.KeyedMap;

public class CustomLineManager extends BaseVisualizationAnnotationManager {

  /**
   * Maps each options key ID to its generated layer ID; destroy hands the whole map to
   * removeLayers.
   */
  public final KeyedMap<Object, String> layerIds = new KeyedMap<>();

  public final KeyedMap<Object, String> sourceIds = new KeyedMap<>();
  /**
   * The source ID generated by the latest addLine call, overwritten on every add; per-key lookups
   * go through sourceIds instead.
   */
  public String sourceId;


  @Override
  public void create(BaseVisualizationOptions options) {
    CustomLineOptions lineOptions = (CustomLineOptions) options;

    addLine(lineOptions);

  }

  @Override
  public void delete(BaseVisualizationOptions options) {
    CustomLineOptions lineOptions = (CustomLineOptions) options;
    removeLine(lineOptions);

  }

  @Override
  public void update(BaseVisualizationOptions options) {
    CustomLineOptions lineOptions = (CustomLineOptions) options;
    resetLines();
  }

  @Override
  public void destroy() {
    // Without a ready style nothing is removed and both maps keep their entries.
    if (!isStyleReady()) {
      return;
    }
    removeLayers(layerIds);
    removeSources(sourceIds);
  }

  public CustomLineManager(WeakReference mapView) {
    super(mapView);
  }

  public void resetLines() {

  }

  public void addLine(CustomLineOptions options) {
    if (options == null) {
      return;
    }

    if(!isStyleReady()){
      return;
    }

    if (TextUtils.isEmpty(options.getOptionsKeyID())) {
      return;
    }

    // Re-adding a key replaces the line: its old layer and source are removed, then fresh IDs
    // overwrite the map entries.
    if (sourceIds.getOrDefault(options.getOptionsKeyID(), null) != null) {
      removeLine(options);
    }
    sourceId = MapIdCreator.createId("CUSTOM_LINE_SOURCE_ID");
    sourceIds.put(options.getOptionsKeyID(),sourceId);

    GeoJsonSource source = null;

    // A GeoJSON string wins over points; line metrics are turned on so the lineProgress expression
    // used for multi-color stops has a value.
    if (!TextUtils.isEmpty(options.getGeoJson())) {
      source = new GeoJsonSource(sourceId, options.getGeoJson(),
          new GeoJsonOptions().withLineMetrics(true));

    } else if (options.getPoints() != null && !options.getPoints().isEmpty()) {
      List<LatLng> latLngs = options.getPoints();

      List<Point> listPoints = null;
      if (latLngs != null && !latLngs.isEmpty()) {
        listPoints = new ArrayList<>();
        for (LatLng latLng : latLngs) {
          // Point.fromLngLat takes longitude first, so each LatLng is reordered here.
          listPoints.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
        }
      }

      // All points become one LineString inside a single-feature collection.
      FeatureCollection collection = FeatureCollection.fromFeature(
          Feature.fromGeometry(
              LineString.fromLngLats(listPoints)));

      source = new GeoJsonSource(sourceId, collection,
          new GeoJsonOptions().withLineMetrics(true));

    } else {
      // With neither GeoJSON nor points, no source or layer is added.
      return;
    }

    addSource(source);

    float opacity = options.getOpacity();
    int color = options.getColor();
    float width = options.getWidth();
    String lineCap = options.getLineCap();
    String lineJoin = options.getLineJoin();

    // Stored under the same key as the source so removeLine can find both.
    String layerId = MapIdCreator.createId("CUSTOM_LINE_LAYER_ID");
    layerIds.put(options.getOptionsKeyID(),layerId);

    LineLayer layer = new LineLayer(layerId,sourceId)
            .withProperties(
                    PropertyFactory.lineWidth(width),
                    PropertyFactory.lineCap(lineCap),
                    PropertyFactory.lineJoin(lineJoin),
                    PropertyFactory.lineOpacity(opacity),
                    PropertyFactory.lineTranslate(new Float[]{0f,0f}),
                    PropertyFactory.visibility("visible"),
                    PropertyFactory.lineGradient(options.isLineGradient())

            );

    // With no multi-colors the single color is used, passed through normalizeIndex before becoming
    // a color expression.
    int[] multiColors = options.getLineMultiColors();
    if(multiColors == null || multiColors.length == 0){
      layer.withProperties(
              PropertyFactory.lineColor(Expression.color(normalizeIndex(color)))
      );
    }else{

      // Gradient stops along the line: progress -> color pairs
      List<Expression> expressions = new ArrayList<>();
      // Colors are spread evenly over progress 0..1, so three colors give (0,c0), (0.5,c1),
      // (1,c2), blended linearly.
      for(int i=0;i<multiColors.length;i++){
        int childColor = multiColors[i];
        // A single color gets stop 0, which also avoids dividing by zero; four colors give stops
        // 0, 1/3, 2/3 and 1.
        float stop = multiColors.length > 1 ? (float) i / (multiColors.length - 1) : 0f;
        expressions.add(Expression.literal(stop));
        expressions.add(Expression.color(childColor));
      }

      if(!expressions.isEmpty()){
        layer.withProperties(
                PropertyFactory.lineMultiColor(Expression.interpolate(
                        Expression.linear(),Expression.lineProgress(),
                        expressions.toArray(new Expression[0])
                ))
        );
      }
    }

    // Added after its source, since the layer refers to sourceId.
    addLayer(layer);
  }

  /**
   * Removes the layer and source recorded for the key; the layer goes first because it refers to
   * the source.
   */
  public void removeLine(CustomLineOptions options) {
    if (options == null) {
      return;
    }

    if (TextUtils.isEmpty(options.getOptionsKeyID())) {
      return;
    }

    if(!isStyleReady()){
      return;
    }

    // For a key that was never added both lookups return null, and those nulls are passed on as
    // they are.
    String layerId = layerIds.getOrDefault(options.getOptionsKeyID(),null);
    String sourceId = sourceIds.getOrDefault(options.getOptionsKeyID(),null);

    removeLayer(layerId);
    removeSource(sourceId);
  }

}
