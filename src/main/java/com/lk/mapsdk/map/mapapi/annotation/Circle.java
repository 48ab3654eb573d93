/*
 * Circle annotation whose style is stored as named entries in the inherited property JSON object
 * and whose center is the inherited point geometry. Each setter writes one key, and the matching
 * getter reads the same key back, so a getter expects its key to have been set already, either by
 * a setter or by the properties passed to the constructor. Colors are stored as RGBA strings
 * through ColorUtils and turned back into ints on read. Dragging goes through getOffsetGeometry,
 * which turns a gesture position into a new center point.
 */
package com.lk.mapsdk.map.mapapi.annotation;

import android.graphics.PointF;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.annotationplug.Overlay;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.gestures.MoveDistancesObject;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

/**
 * 圆形覆盖物，设置参数
 */
public final class Circle extends Overlay<Point> {

    /**
     * Hands the property object and point geometry to Overlay, which keeps them as mJsonObject and
     * mGeometry for every getter and setter below.
     */
    public Circle(JsonObject properties, Point geometry) {
        super(properties, geometry);
    }

    public Circle() {
    }

    /**
     * 获取圆的模糊度
     *
     * @return 模糊度
     */
    public float getBlur() {
        JsonElement blur = mJsonObject.get("circle-blur");
        // The key has no default here, so this reads whatever setBlur or the constructor's
        // properties stored.
        return blur.getAsFloat();
    }

    /**
     * 获取中心经纬度
     *
     * @return 经纬度
     */
    public LatLng getCenter() {
        // The geometry holds longitude and latitude, while LatLng takes latitude first, so the two
        // are read in swapped order here.
        return new LatLng(mGeometry.latitude(), mGeometry.longitude());
    }

    /**
     * 获取填充颜色
     *
     * @return 填充颜色
     */
    public int getFillColor() {
        JsonElement circleColor = mJsonObject.get("circle-color");
        // Converts the stored RGBA string back to a packed color int, reversing the conversion in
        // setFillColor.
        return ColorUtils.rgbaToColor(circleColor.getAsString());
    }

    /**
     * 获取填充透明度
     *
     * @return 填充透明度
     */
    public float getFillOpacity() {
        JsonElement fillOpacity = mJsonObject.get("circle-opacity");
        return fillOpacity.getAsFloat();
    }

    /**
     * 获取name
     *
     * @return name
     */
    @Override
    public String getName() {
        return "Circle";
    }

    /**
     * Computes where a dragged circle should move: the gesture's current screen position minus the
     * given x and y is projected to a LatLng. For example, current (300, 400) with x = 10 and y =
     * 20 projects pixel (290, 380). Returns null instead of a point when the result lies outside
     * the Mercator latitude range, and the circle keeps its place.
     */
    @Override
    public Geometry getOffsetGeometry(NativeMap nativeMap, MoveDistancesObject moveDistancesObject,
                               float x, float y) {
        PointF fx = new PointF(moveDistancesObject.getCurrentX() - x,
                moveDistancesObject.getCurrentY() - y);
        LatLng latLng = nativeMap.latLngForPixel(fx);
        // 超出墨卡托投影的纬度范围时不移动
        if (latLng.getLatitude() > 85.05112877980659
                || latLng.getLatitude() < -85.05112877980659) {
            return null;
        }
        // Point.fromLngLat takes longitude first, the reverse of LatLng's order.
        return Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
    }

    /**
     * 获取圆半径
     *
     * @return 圆半径
     */
    public float getRadius() {
        JsonElement circleRadius = mJsonObject.get("circle-radius");
        return circleRadius.getAsFloat();
    }

    /**
     * 获取边框颜色
     *
     * @return 边框颜色
     */
    public int getStrokeColor() {
        JsonElement strokeColor = mJsonObject.get("circle-stroke-color");
        return ColorUtils.rgbaToColor(strokeColor.getAsString());
    }

    /**
     * 获取边框透明度
     *
     * @return 边框透明度
     */
    public float getStrokeOpacity() {
        JsonElement strokeOpacity = mJsonObject.get("circle-stroke-opacity");
        return strokeOpacity.getAsFloat();
    }

    /**
     * 获取边框宽度
     *
     * @return 边框宽度
     */
    public float getStrokeWidth() {
        JsonElement strokeWidth = mJsonObject.get("circle-stroke-width");
        return strokeWidth.getAsFloat();
    }

    /**
     * 获取可拖动性
     *
     * @return 可拖动性
     */
    @Override
    public boolean isDraggable() {
        JsonElement isDraggable = mJsonObject.get("is-draggable");
        // Read under the same "is-draggable" key that setDraggable writes.
        return isDraggable.getAsBoolean();
    }

    /**
     * 设置圆的模糊度
     *
     * @param blurs 模糊度
     */
    public void setBlur(float blurs) {
        mJsonObject.addProperty("circle-blur", blurs);
    }

    /**
     * 设置中心经纬度，经纬度为null时忽略
     *
     * @param arg 经纬度
     */
    public void setCenter(LatLng arg) {
        if (arg == null) {
            // A null center is ignored and the previous geometry stays in place.
            return;
        }
        // Replaces the geometry object instead of changing it, so a Point returned earlier keeps
        // the old center.
        mGeometry = Point.fromLngLat(arg.getLongitude(), arg.getLatitude());
    }

    /**
     * 设置可拖动性
     *
     * @param arg 可拖动性
     */
    @Override
    public void setDraggable(boolean arg) {
        mJsonObject.addProperty("is-draggable", arg);
    }

    /**
     * 设置填充颜色
     *
     * @param arg 填充颜色
     */
    public void setFillColor(int arg) {
        // Stored as an RGBA string, which getFillColor converts back to an int.
        mJsonObject.addProperty("circle-color", ColorUtils.colorToRgbaString(arg));
    }

    /**
     * 设置填充透明度
     *
     * @param opacity 填充透明度
     */
    public void setFillOpacity(float opacity) {
        mJsonObject.addProperty("circle-opacity", opacity);
    }

    /**
     * 设置圆的半径
     *
     * @param arg 半径
     */
    public void setRadius(float arg) {
        mJsonObject.addProperty("circle-radius", arg);
    }

    /**
     * 设置圆边颜色
     *
     * @param arg 圆边颜色
     */
    public void setStrokeColor(int arg) {
        // Uses the same RGBA string form as the fill color, read back by getStrokeColor.
        mJsonObject.addProperty("circle-stroke-color", ColorUtils.colorToRgbaString(arg));
    }

    /**
     * 设置边框透明度
     *
     * @param opacity 边框透明度
     */
    public void setStrokeOpacity(float opacity) {
        mJsonObject.addProperty("circle-stroke-opacity", opacity);
    }

    /**
     * 设置圆边宽度
     *
     * @param arg 圆边宽度
     */
    public void setStrokeWidth(float arg) {
        mJsonObject.addProperty("circle-stroke-width", arg);
    }

}
