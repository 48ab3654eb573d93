// Stand-in for the map SDK's dynamic line options; its manager reads nothing from them yet.
package com.lk.mapsdk.map.platform.visualization.dynamicline;

import com.lk.mapsdk.map.platform.visualization.BaseVisualizationOptions;

public class DynamicLineOptions extends BaseVisualizationOptions {
}
