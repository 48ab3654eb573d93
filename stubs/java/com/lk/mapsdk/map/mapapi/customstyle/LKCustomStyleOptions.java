// Stand-in for the map SDK's custom-style options: a feature and the element styles for it.
package com.lk.mapsdk.map.mapapi.customstyle;

public class LKCustomStyleOptions {

    public FeatureName featureName;
    public BaseFeatureElementType elementType;

    public FeatureName getFeatureName() {
        return featureName;
    }

    public BaseFeatureElementType getElementType() {
        return elementType;
    }
}
