// Stand-in for the map SDK's custom-style feature name: which map feature a style applies to.
package com.lk.mapsdk.map.mapapi.customstyle;

public class FeatureName {

    public final String featureName;

    public FeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getFeatureName() {
        return featureName;
    }
}
