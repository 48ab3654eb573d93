// Stand-in for the map SDK's PropertyFactory: builds the named style properties the layers take.
package com.lk.mapsdk.map.platform.style.layers;

import com.lk.mapsdk.map.platform.utils.ColorUtils;

public class PropertyFactory {

    public static <T> PropertyValue<T> circleBlur(T value) {
        return new PropertyValue<>("circle-blur", value);
    }

    public static PropertyValue<String> circleColor(int color) {
        return new PropertyValue<>("circle-color", ColorUtils.colorToRgbaString(color));
    }

    public static <T> PropertyValue<T> circleColor(T value) {
        return new PropertyValue<>("circle-color", value);
    }

    public static <T> PropertyValue<T> circleOpacity(T value) {
        return new PropertyValue<>("circle-opacity", value);
    }

    public static <T> PropertyValue<T> circlePitchAlignment(T value) {
        return new PropertyValue<>("circle-pitch-alignment", value);
    }

    public static <T> PropertyValue<T> circlePitchScale(T value) {
        return new PropertyValue<>("circle-pitch-scale", value);
    }

    public static <T> PropertyValue<T> circleRadius(T value) {
        return new PropertyValue<>("circle-radius", value);
    }

    public static PropertyValue<String> circleStrokeColor(int color) {
        return new PropertyValue<>("circle-stroke-color", ColorUtils.colorToRgbaString(color));
    }

    public static <T> PropertyValue<T> circleStrokeColor(T value) {
        return new PropertyValue<>("circle-stroke-color", value);
    }

    public static <T> PropertyValue<T> circleStrokeOpacity(T value) {
        return new PropertyValue<>("circle-stroke-opacity", value);
    }

    public static <T> PropertyValue<T> circleStrokeWidth(T value) {
        return new PropertyValue<>("circle-stroke-width", value);
    }

    public static <T> PropertyValue<T> circleTranslate(T value) {
        return new PropertyValue<>("circle-translate", value);
    }

    public static <T> PropertyValue<T> circleTranslateAnchor(T value) {
        return new PropertyValue<>("circle-translate-anchor", value);
    }

    public static <T> PropertyValue<T> fillAntialias(T value) {
        return new PropertyValue<>("fill-antialias", value);
    }

    public static PropertyValue<String> fillColor(int color) {
        return new PropertyValue<>("fill-color", ColorUtils.colorToRgbaString(color));
    }

    public static <T> PropertyValue<T> fillColor(T value) {
        return new PropertyValue<>("fill-color", value);
    }

    public static PropertyValue<String> fillExtrusionColor(int color) {
        return new PropertyValue<>("fill-extrusion-color", ColorUtils.colorToRgbaString(color));
    }

    public static <T> PropertyValue<T> fillExtrusionColor(T value) {
        return new PropertyValue<>("fill-extrusion-color", value);
    }

    public static <T> PropertyValue<T> fillExtrusionHeight(T value) {
        return new PropertyValue<>("fill-extrusion-height", value);
    }

    public static <T> PropertyValue<T> fillExtrusionOpacity(T value) {
        return new PropertyValue<>("fill-extrusion-opacity", value);
    }

    public static <T> PropertyValue<T> fillOpacity(T value) {
        return new PropertyValue<>("fill-opacity", value);
    }

    public static PropertyValue<String> fillOutlineColor(int color) {
        return new PropertyValue<>("fill-outline-color", ColorUtils.colorToRgbaString(color));
    }

    public static <T> PropertyValue<T> fillOutlineColor(T value) {
        return new PropertyValue<>("fill-outline-color", value);
    }

    public static <T> PropertyValue<T> fillPattern(T value) {
        return new PropertyValue<>("fill-pattern", value);
    }

    public static <T> PropertyValue<T> fillTranslate(T value) {
        return new PropertyValue<>("fill-translate", value);
    }

    public static <T> PropertyValue<T> fillTranslateAnchor(T value) {
        return new PropertyValue<>("fill-translate-anchor", value);
    }

    public static <T> PropertyValue<T> heatmapColor(T value) {
        return new PropertyValue<>("heatmap-color", value);
    }

    public static <T> PropertyValue<T> heatmapIntensity(T value) {
        return new PropertyValue<>("heatmap-intensity", value);
    }

    public static <T> PropertyValue<T> heatmapOpacity(T value) {
        return new PropertyValue<>("heatmap-opacity", value);
    }

    public static <T> PropertyValue<T> heatmapRadius(T value) {
        return new PropertyValue<>("heatmap-radius", value);
    }

    public static <T> PropertyValue<T> heatmapWeight(T value) {
        return new PropertyValue<>("heatmap-weight", value);
    }

    public static <T> PropertyValue<T> hexagonColor(T value) {
        return new PropertyValue<>("hexagon-color", value);
    }

    public static <T> PropertyValue<T> hexagonOpacity(T value) {
        return new PropertyValue<>("hexagon-opacity", value);
    }

    public static <T> PropertyValue<T> hexagonRadius(T value) {
        return new PropertyValue<>("hexagon-radius", value);
    }

    public static <T> PropertyValue<T> hexagonWeight(T value) {
        return new PropertyValue<>("hexagon-weight", value);
    }

    public static <T> PropertyValue<T> iconAllowOverlap(T value) {
        return new PropertyValue<>("icon-allow-overlap", value);
    }

    public static <T> PropertyValue<T> iconIgnorePlacement(T value) {
        return new PropertyValue<>("icon-ignore-placement", value);
    }

    public static <T> PropertyValue<T> iconImage(T value) {
        return new PropertyValue<>("icon-image", value);
    }

    public static <T> PropertyValue<T> iconOpacity(T value) {
        return new PropertyValue<>("icon-opacity", value);
    }

    public static <T> PropertyValue<T> iconRotate(T value) {
        return new PropertyValue<>("icon-rotate", value);
    }

    public static <T> PropertyValue<T> iconSize(T value) {
        return new PropertyValue<>("icon-size", value);
    }

    public static <T> PropertyValue<T> lineBlur(T value) {
        return new PropertyValue<>("line-blur", value);
    }

    public static <T> PropertyValue<T> lineCap(T value) {
        return new PropertyValue<>("line-cap", value);
    }

    public static PropertyValue<String> lineColor(int color) {
        return new PropertyValue<>("line-color", ColorUtils.colorToRgbaString(color));
    }

    public static <T> PropertyValue<T> lineColor(T value) {
        return new PropertyValue<>("line-color", value);
    }

    public static <T> PropertyValue<T> lineDasharray(T value) {
        return new PropertyValue<>("line-dasharray", value);
    }

    public static <T> PropertyValue<T> lineGapWidth(T value) {
        return new PropertyValue<>("line-gap-width", value);
    }

    public static <T> PropertyValue<T> lineGradient(T value) {
        return new PropertyValue<>("line-gradient", value);
    }

    public static <T> PropertyValue<T> lineJoin(T value) {
        return new PropertyValue<>("line-join", value);
    }

    public static <T> PropertyValue<T> lineMiterLimit(T value) {
        return new PropertyValue<>("line-miter-limit", value);
    }

    public static <T> PropertyValue<T> lineMultiColor(T value) {
        return new PropertyValue<>("line-multi-color", value);
    }

    public static <T> PropertyValue<T> lineOffset(T value) {
        return new PropertyValue<>("line-offset", value);
    }

    public static <T> PropertyValue<T> lineOpacity(T value) {
        return new PropertyValue<>("line-opacity", value);
    }

    public static <T> PropertyValue<T> linePattern(T value) {
        return new PropertyValue<>("line-pattern", value);
    }

    public static <T> PropertyValue<T> lineRoundLimit(T value) {
        return new PropertyValue<>("line-round-limit", value);
    }

    public static <T> PropertyValue<T> lineTranslate(T value) {
        return new PropertyValue<>("line-translate", value);
    }

    public static <T> PropertyValue<T> lineTranslateAnchor(T value) {
        return new PropertyValue<>("line-translate-anchor", value);
    }

    public static <T> PropertyValue<T> lineWidth(T value) {
        return new PropertyValue<>("line-width", value);
    }

    public static <T> PropertyValue<T> textAllowOverlap(T value) {
        return new PropertyValue<>("text-allow-overlap", value);
    }

    public static PropertyValue<String> textColor(int color) {
        return new PropertyValue<>("text-color", ColorUtils.colorToRgbaString(color));
    }

    public static <T> PropertyValue<T> textColor(T value) {
        return new PropertyValue<>("text-color", value);
    }

    public static <T> PropertyValue<T> textField(T value) {
        return new PropertyValue<>("text-field", value);
    }

    public static <T> PropertyValue<T> textFont(T value) {
        return new PropertyValue<>("text-font", value);
    }

    public static <T> PropertyValue<T> textHaloBlur(T value) {
        return new PropertyValue<>("text-halo-blur", value);
    }

    public static PropertyValue<String> textHaloColor(int color) {
        return new PropertyValue<>("text-halo-color", ColorUtils.colorToRgbaString(color));
    }

    public static <T> PropertyValue<T> textHaloColor(T value) {
        return new PropertyValue<>("text-halo-color", value);
    }

    public static <T> PropertyValue<T> textHaloWidth(T value) {
        return new PropertyValue<>("text-halo-width", value);
    }

    public static <T> PropertyValue<T> textIgnorePlacement(T value) {
        return new PropertyValue<>("text-ignore-placement", value);
    }

    public static <T> PropertyValue<T> textOpacity(T value) {
        return new PropertyValue<>("text-opacity", value);
    }

    public static <T> PropertyValue<T> textSize(T value) {
        return new PropertyValue<>("text-size", value);
    }

    public static <T> PropertyValue<T> visibility(T value) {
        return new PropertyValue<>("visibility", value);
    }

}
