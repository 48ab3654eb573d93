/*
 * Prepares GeoJSON sources for a dynamic line: create casts the options to DynamicLineOptions and
 * adds an empty point source and an empty line source under fixed IDs.
 */
package com.lk.mapsdk.map.platform.visualization.dynamicline;

import com.lk.mapsdk.map.platform.style.sources.GeoJsonSource;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DynamicLineManager extends BaseVisualizationAnnotationManager {

  public DynamicLineManager(WeakReference mapView) {
    super(mapView);

    new ArrayList<>();
  }

  /**
   * The source IDs are constants rather than MapIdCreator IDs, so unlike the custom line and
   * symbol managers each instance uses the same two IDs.
   */
  public void addSources() {
    GeoJsonSource pointSource = new GeoJsonSource("dot-source-id");
    addSource(pointSource);

    GeoJsonSource lineSource = new GeoJsonSource("line-source-id");
    addSource(lineSource);
  }

  public void removeLayers() {
  }

  public void updateLayers() {
  }

  @Override
  public void create(BaseVisualizationOptions options) {
    DynamicLineOptions dynamicLineOptions = (DynamicLineOptions) options;
    addSources();
  }

  @Override
  public void delete(BaseVisualizationOptions options) {
    DynamicLineOptions dynamicLineOptions = (DynamicLineOptions) options;
    removeLayers();
  }

  @Override
  public void update(BaseVisualizationOptions options) {
    DynamicLineOptions dynamicLineOptions = (DynamicLineOptions) options;
    updateLayers();
  }

  @Override
  public void destroy() {

  }
}
