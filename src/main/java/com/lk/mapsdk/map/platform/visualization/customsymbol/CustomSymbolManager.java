/*
 * Shows point symbols from a GeoJSON source, loaded from a URI or an inline string, as a symbol
 * layer whose icons and labels come from feature properties. create and delete cast the options
 * and forward to addSymbol and removeSymbol. addSymbol registers one image per icon mapping and
 * builds a match from the feature's icon property to those images, and can add a text label read
 * from another property. layerIds and sourceIds keep each key's generated IDs for removal and for
 * destroy. Every add or remove needs a ready style and otherwise does nothing.
 */
package com.lk.mapsdk.map.platform.visualization.customsymbol;

import android.text.TextUtils;

import com.lk.mapsdk.map.mapapi.annotation.options.CustomSymbolOptions;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.style.layers.PropertyFactory;
import com.lk.mapsdk.map.platform.style.layers.PropertyValue;
import com.lk.mapsdk.map.platform.style.layers.SymbolLayer;
import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import collection.KeyedMap;

public class CustomSymbolManager extends BaseVisualizationAnnotationManager {

  /**
   * Key ID to generated layer ID, alongside sourceIds for the matching source; destroy removes
   * everything in both.
   */
  public final KeyedMap<Object, String> layerIds = new KeyedMap<>();

  public final KeyedMap<Object, String> sourceIds = new KeyedMap<>();
  public String sourceId;


  @Override
  public void create(BaseVisualizationOptions options) {
    CustomSymbolOptions symbolOptions = (CustomSymbolOptions) options;

    addSymbol(symbolOptions);

  }

  @Override
  public void delete(BaseVisualizationOptions options) {
    CustomSymbolOptions symbolOptions = (CustomSymbolOptions) options;
    removeSymbol(symbolOptions);

  }

  @Override
  public void update(BaseVisualizationOptions options) {
    CustomSymbolOptions symbolOptions = (CustomSymbolOptions) options;
    resetSymbols();
  }

  @Override
  public void destroy() {

    if(!isStyleReady()){
      return;
    }

    removeLayers(layerIds);
    removeSources(sourceIds);
  }

  public CustomSymbolManager(WeakReference mapView) {
    super(mapView);
  }

  public void resetSymbols() {

  }

  public void addSymbol(CustomSymbolOptions options) {
    if (options == null) {
      return;
    }
    if (TextUtils.isEmpty(options.getOptionsKeyID())) {
      return;
    }

    if(!isStyleReady()){
      return;
    }

    // Re-adding a key first removes its previous layer and source, then records fresh IDs.
    if (sourceIds.getOrDefault(options.getOptionsKeyID(), null) != null) {
      removeSymbol(options);
    }
    sourceId = MapIdCreator.createId("CUSTOM_SYMBOL_SOURCE_ID");
    sourceIds.put(options.getOptionsKeyID(),sourceId);

    URI uri = options.getUri();
    String geoJson = options.getGeoJson();

    // With neither a URI nor GeoJSON no source or layer is added.
    if(uri == null && TextUtils.isEmpty(geoJson)){
      return;
    }

    GeoJsonSource source = null;
    // When both are set, the URI is used and the GeoJSON string is ignored.
    if(uri != null){
      source = new GeoJsonSource(sourceId,uri);
    }else if(!TextUtils.isEmpty(geoJson)){
      source = new GeoJsonSource(sourceId,geoJson);
    }
    addSource(source);



    String layerId = MapIdCreator.createId("CUSTOM_SYMBOL_LAYER_ID");
    layerIds.put(options.getOptionsKeyID(),layerId);

    SymbolLayer layer = new SymbolLayer(layerId,sourceId);

    // Icons are styled only when an icon key is given; each feature's value for that property
    // picks the image.
    if (!TextUtils.isEmpty(options.getIconKey())) {
      Expression icon = Expression.get(options.getIconKey());
      // Features whose property matches no mapping name get this fallback literal as their image
      // name.
      Expression fallback = Expression.literal("");
      Expression.Stop[] stops = null;


      // Register one image per mapping and match the feature's icon key against the mapping names
      List<String> images = null;
      if (options.getIconMappings() != null && !options.getIconMappings().isEmpty()) {
        images = new ArrayList<>();
        for (PropertyValue<BitmapDescriptor> propertyValue : options.getIconMappings()) {

          // Mappings with no bitmap are skipped and register no image.
          if (propertyValue.getValue() == null) {
            continue;
          }

          // Each mapping gets a fresh image ID, so two mappings sharing a bitmap still register
          // two images.
          String imageId = MapIdCreator.createId("CUSTOM_SYMBOL_IMAGE_ID");
          addImage(imageId,propertyValue.getValue().getBitmap());

          images.add(imageId);
        }
      }

      if (images != null && !images.isEmpty()) {
        // One stop per registered image, so the array length equals images.size().
        stops = new Expression.Stop[images.size()];

        int stopIndex = 0;
        for (PropertyValue<BitmapDescriptor> propertyValue : options.getIconMappings()) {

          // Skipping the same null mappings as above keeps stopIndex aligned with images: mappings
          // A (null), B and C give images [idB, idC] and stops B to idB, C to idC.
          if (propertyValue.getValue() == null) {
            continue;
          }

          stops[stopIndex] = Expression.stop(propertyValue.name, images.get(stopIndex));

          stopIndex++;
        }
      }


      // If no mapping had a bitmap, stops stays null and every feature gets the fallback;
      // isAllowOverlap drives both ignore-placement and allow-overlap.
      layer.withProperties(
              PropertyFactory.iconImage(stops != null ? Expression.match(icon, fallback, stops) : fallback),
              PropertyFactory.iconSize(1f),
              PropertyFactory.iconIgnorePlacement(options.isAllowOverlap()),
              PropertyFactory.iconAllowOverlap(options.isAllowOverlap())
      );
    }

    // The label text is read from the feature property named by the text key; only the text color
    // goes through normalizeIndex, while the halo color is passed as given.
    if (!TextUtils.isEmpty(options.getTextKey())) {

      layer.withProperties(
              PropertyFactory.textField(Expression.get(options.getTextKey())),
              PropertyFactory.textColor(Expression.color(normalizeIndex(options.getTextColor()))),
              PropertyFactory.textHaloColor(options.getTextHaloColor()),
              PropertyFactory.textHaloWidth(options.getTextHaloWidth()),
              PropertyFactory.textSize(options.getTextSize()),
              PropertyFactory.textIgnorePlacement(options.isAllowOverlap()),
              PropertyFactory.textAllowOverlap(options.isAllowOverlap())
      );

    }

    // Added after its source, which the layer refers to by sourceId.
    addLayer(layer);
  }

  public void removeSymbol(CustomSymbolOptions options) {
    if (options == null) {
      return;
    }
    if (TextUtils.isEmpty(options.getOptionsKeyID())) {
      return;
    }
    if(!isStyleReady()){
      return;
    }

    // A key that was never added yields null IDs, which are passed on as they are.
    String layerId = layerIds.getOrDefault(options.getOptionsKeyID(),null);
    String sourceId = sourceIds.getOrDefault(options.getOptionsKeyID(),null);

    removeLayer(layerId);
    removeSource(sourceId);

  }

}
