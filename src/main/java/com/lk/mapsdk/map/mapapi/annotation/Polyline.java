/*
 * Describes a line annotation. Its style values (color, opacity, width, blur, gap width, join,
 * offset, dash flag, drag flag) live in the inherited JSON property object, and its path is a
 * `LineString` held in the inherited `mGeometry`. `setPoints` checks a `LatLng` list and converts
 * it into that `LineString`; `getPoints` converts it back. During a drag, `getOffsetGeometry`
 * shifts every vertex in screen space by the distance since the last gesture event, and returns
 * null when any vertex would pass the Mercator latitude limit. A pattern bitmap is held in a
 * separate field.
 */
package com.lk.mapsdk.map.mapapi.annotation;

import android.graphics.PointF;

import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.annotationplug.Overlay;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.geojson.LineString;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.gestures.MoveDistancesObject;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p> 线段描述对象。 </p>
 */

public final class Polyline extends Overlay {

    /**
     * Pattern image kept outside the JSON properties; its getter and setter only pass it through.
     */
    public BitmapDescriptor pattern;

    public Polyline(JsonObject properties, LineString geometry) {
        super(properties, geometry);
    }

    public Polyline() {
        super();
    }

    @Override
    public String getName() {
        return "Polyline";
    }

    @Override
    public boolean isDraggable() {
        return mJsonObject.get("is-draggable").getAsBoolean();
    }

    @Override
    public void setDraggable(boolean draggable) {
        mJsonObject.addProperty("is-draggable", draggable);
    }

    @Override
    public Geometry getOffsetGeometry(NativeMap nativeMap, MoveDistancesObject moveDistancesObject, float baseX, float baseY) {
        // Requires `mGeometry` to be a `LineString`; the result keeps the vertex count and order.
        List<Point> preList = ((LineString) mGeometry).coordinates();
        List<Point> curList = new ArrayList<>(preList.size());
        for (Point point : preList) {
            // Each vertex is moved on screen, not in degrees: pixel (100, 200) with a last-event
            // distance of (10, -5) becomes (90, 205) before being converted back to a coordinate.
            PointF pointF = nativeMap.pixelForLatLng(new LatLng(point.latitude(), point.longitude()));
            pointF.x -= moveDistancesObject.getDistanceXSinceLast();
            pointF.y -= moveDistancesObject.getDistanceYSinceLast();
            LatLng latLng = nativeMap.latLngForPixel(pointF);
            // 超出墨卡托投影纬度范围时不移动
            if (latLng.getLatitude() > 85.05112877980659 || latLng.getLatitude() < -85.05112877980659) {
                // One vertex past the limit rejects the whole move, so the line is never left
                // partly shifted.
                return null;
            }
            curList.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
        }
        return LineString.fromLngLats(curList);
    }

    /**
     * <p> 获取线颜色 </p>
     */
    public int getColor() {
        // The color is stored as an RGBA string and parsed back to an int.
        return ColorUtils.rgbaToColor(mJsonObject.get("line-color").getAsString());
    }

    /**
     * <p> 设置线颜色
     */
    public void setColor(int color) {
        mJsonObject.addProperty("line-color", ColorUtils.colorToRgbaString(color));
    }

    /**
     * Stored as given, with no range check.
     */
    public void seOpacity(float opacity) {
        mJsonObject.addProperty("line-opacity", opacity);
    }

    public float getOpacity() {
        return mJsonObject.get("line-opacity").getAsFloat();
    }

    /**
     * <p> 是否虚线 </p>
     */
    public boolean isDottedLine() {
        // The dash key holds a plain boolean, the same value `setDottedLine` writes.
        return mJsonObject.get("line-dasharray").getAsBoolean();
    }

    /**
     * <p> 设置是否虚线 </p>
     */
    public void setDottedLine(boolean dottedLine) {
        mJsonObject.addProperty("line-dasharray", dottedLine);
    }

    /**
     * <p> 获取线宽 </p>
     */
    public float getWidth() {
        return mJsonObject.get("line-width").getAsFloat();
    }

    /**
     * <p> 设置线宽 </p>
     */
    public void setWidth(float width) {
        // Stored as given, with no range check.
        mJsonObject.addProperty("line-width", width);
    }

    public float getBlur() {
        return mJsonObject.get("line-blur").getAsFloat();
    }

    public void setBlur(float lineBlur) {
        mJsonObject.addProperty("line-blur", lineBlur);
    }

    public float geGapWidth() {
        return mJsonObject.get("line-gap-width").getAsFloat();
    }

    public void setGapWidth(float lineGapWidth) {
        mJsonObject.addProperty("line-gap-width", lineGapWidth);
    }

    public String getJoin() {
        return mJsonObject.get("line-join").getAsString();
    }

    public void setJoin(String lineJoin) {
        mJsonObject.addProperty("line-join", lineJoin);
    }

    public float getOffset() {
        return mJsonObject.get("line-offset").getAsFloat();
    }

    public void setOffset(float lineOffset) {
        mJsonObject.addProperty("line-offset", lineOffset);
    }

    public BitmapDescriptor getPattern() {
        return pattern;
    }

    public void setPattern(BitmapDescriptor pattern) {
        this.pattern = pattern;
    }

    //获取线段地理坐标点集合
    public List<LatLng> getPoints() {
        // Returns an empty list, not null, when there is no geometry, so callers can iterate over
        // the result directly.
        List<LatLng> result = new ArrayList<>();
        if(mGeometry != null) {
            for (Point point : ((LineString) mGeometry).coordinates()) {
                result.add(new LatLng(point.latitude(), point.longitude()));
            }
        }
        return result;

    }

    //设置线段地理坐标点集合
    public void setPoints(List<LatLng> points) {
        // Two points suffice. A null list, a too-short list, and null elements throw, checked in
        // that order. The geometry is assigned only after all checks pass, so a failure leaves the
        // old path; repeated points are not checked here, unlike `Polygon.setPoints`.
        if (points != null) {
            if (points.size() >= 2) {
                if (!points.contains(null)) {
                    List<Point> result = new ArrayList<>();
                    for (LatLng point : points) {
                        // `Point.fromLngLat` takes longitude first, the reverse of the `LatLng`
                        // getters' usual latitude-first pairing.
                        result.add(Point.fromLngLat(point.getLongitude(), point.getLatitude()));
                    }
                    mGeometry = LineString.fromLngLats(result);
                } else {
                    throw new IllegalArgumentException("LKMapSDKException: points list can not contains null");
                }
            } else {
                throw new IllegalArgumentException("LKMapSDKException: points size can not less than 2");
            }
        } else {
            throw new IllegalArgumentException("LKMapSDKException: points list can not be null");
        }
    }
}
