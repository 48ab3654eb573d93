// Stand-in for the map SDK's AutoInfo: costing settings carried (serialized) in the route options.
package com.lk.mapsdk.route.mapapi.base;

import java.io.Serializable;

public class AutoInfo implements Serializable {
}
