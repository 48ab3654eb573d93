// Stand-in for the map SDK's visualization controller interface (implemented by
// VisualizationControllerImpl).
package com.lk.mapsdk.map.platform.visualization;

public interface VisualizationController {
    void create(BaseVisualizationOptions visualizationOptions);

    void delete(BaseVisualizationOptions visualizationOptions);

    void update(BaseVisualizationOptions visualizationOptions);

    void destory();
}
