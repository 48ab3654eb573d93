// Stand-in for the map SDK's TruckInfo: costing settings carried (serialized) in the route options.
package com.lk.mapsdk.route.mapapi.base;

import java.io.Serializable;

public class TruckInfo implements Serializable {
}
