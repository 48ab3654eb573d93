/*
 * Describes a fill polygon. Its style values (fill color, outline color, opacity, drag flag) live
 * in the inherited JSON property object, and its shape is a GeoJSON polygon held in the inherited
 * `mGeometry`. `setPoints` validates a caller's list and builds a one-ring polygon from it;
 * `getPoints` reads back only the first ring as `LatLng` values. During a drag,
 * `getOffsetGeometry` moves every vertex by the screen distance since the last gesture event, and
 * returns null if any vertex would leave the Mercator latitude range. The fill-pattern bitmap is
 * kept in a field beside the JSON properties.
 */
package com.lk.mapsdk.map.mapapi.annotation;

import android.graphics.PointF;

import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.platform.annotationplug.Overlay;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.gestures.MoveDistancesObject;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多边形描述对象。
 * <p> 多边形属性: </p>
 * <ul> <li>多边的地理坐标点集合</li>
 * <li>自定义填充颜色</li>
 * <li>自定义描边颜色</li>
 * <li>多边形透明度</li> </ul>
 */
public final class Polygon extends Overlay {

    /**
     * Pattern image kept apart from the JSON properties; its getter and setter only pass it
     * through, and null is accepted.
     */
    public BitmapDescriptor mFillPatternBitmap;

    public Polygon(JsonObject properties, com.lk.mapsdk.map.platform.geojson.Polygon geometry) {
        super(properties, geometry);
    }

    public Polygon() {
       super();
    }

    @Override
    public String getName() {
        return "Polygon";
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
        // Requires `mGeometry` to be a polygon; every ring is moved, not just the first.
        List<List<Point>> coordinates = ((com.lk.mapsdk.map.platform.geojson.Polygon) mGeometry).coordinates();
        if (coordinates != null && !coordinates.isEmpty()) {
            List<List<Point>> newCoordinates = new ArrayList<>(coordinates.size());
            for (List<Point> preList : coordinates) {
                List<Point> curList = new ArrayList<>();
                for (Point point : preList) {
                    // Each vertex is converted to screen pixels, shifted, and converted back, so
                    // the move is uniform on screen rather than in degrees. For example, a vertex
                    // at pixel (100, 200) with a last-event distance of (10, -5) lands at (90,
                    // 205).
                    PointF pointF = nativeMap.pixelForLatLng(new LatLng(point.latitude(), point.longitude()));
                    pointF.x -= moveDistancesObject.getDistanceXSinceLast();
                    pointF.y -= moveDistancesObject.getDistanceYSinceLast();
                    LatLng latLng = nativeMap.latLngForPixel(pointF);
                    // 超出墨卡托投影纬度范围时不移动
                    if (latLng.getLatitude() > 85.05112877980659 || latLng.getLatitude() < -85.05112877980659) {
                        // One vertex past the limit rejects the whole move, so the shape is never
                        // left partly moved.
                        return null;
                    }
                    curList.add(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()));
                }
                newCoordinates.add(curList);
            }
            return com.lk.mapsdk.map.platform.geojson.Polygon.fromLngLats(newCoordinates);
        }
        // A geometry with no rings also yields null.
        return null;
    }

    /**
     * <p> 描边颜色 </p>
     */
    public int getStrokeColor() {
        // Unlike the fill color, the outline color is written and read as a plain int, with no
        // RGBA string conversion.
        return mJsonObject.get("fill-outline-color").getAsInt();
    }

    /**
     * <p> 设置描边颜色 </p>
     */
    public void setStrokeColor(int color) {
        mJsonObject.addProperty("fill-outline-color", color);
    }

    /**
     * <p> 填充颜色 </p>
     */
    public int getFillColor() {
        // The fill color is stored as an RGBA string via `ColorUtils` and parsed back to an int
        // here.
        return ColorUtils.rgbaToColor(mJsonObject.get("fill-color").getAsString());
    }

    /**
     * <p> 设置填充颜色 </p>
     */
    public void setFillColor(int color) {
        mJsonObject.addProperty("fill-color", ColorUtils.colorToRgbaString(color));
    }

    /**
     * <p> 获取透明度 </p>
     */
    public float getOpacity() {
        return mJsonObject.get("fill-opacity").getAsFloat();
    }

    /**
     * <p> 设置透明度 </p>
     */
    public void setOpacity(float opacity) {
        // Stored as given, with no range check.
        mJsonObject.addProperty("fill-opacity", opacity);
    }

    /**
     * <p> 获取填充图案 </p>
     */
    public BitmapDescriptor getFillPattern() {
        return mFillPatternBitmap;
    }

    /**
     * <p> 设置填充图案 </p>
     */
    public void setFillPattern(BitmapDescriptor iconBitmap) {
        this.mFillPatternBitmap = iconBitmap;
    }

    //获取多边形地理坐标点集合
    public List<LatLng> getPoints() {
        if (mGeometry == null || ((com.lk.mapsdk.map.platform.geojson.Polygon) mGeometry).coordinates() == null
                || ((com.lk.mapsdk.map.platform.geojson.Polygon) mGeometry).coordinates().isEmpty()) {
            // A missing geometry or an empty ring list gives null, not an empty list.
            return null;
        }
        //首先获取到坐标组 一般为一个二维数组
        List<List<Point>> coordinates = ((com.lk.mapsdk.map.platform.geojson.Polygon) mGeometry).coordinates();
        //但用户输入的只能是一组坐标点 也就是只应该是取出第一个数组
        List<Point> points = coordinates.get(0);
        //转LatLng
        List<LatLng> result = new ArrayList<>();
        // Each `Point` becomes a `LatLng` with latitude first, the reverse of `Point`'s
        // longitude-first order.
        for (Point point : points) {
            result.add(new LatLng(point.latitude(), point.longitude()));
        }
        return result;
    }


    //设置多边形地理坐标点集合
    public void setPoints(List<LatLng> points) {
        // Checks run in this order: null list, fewer than three points, null element, repeated
        // neighbour. `mGeometry` is assigned only after every check passes, so a rejected list
        // leaves the old shape untouched.
        if (points != null) {
            if (points.size() > 2) {
                if (!points.contains(null)) {
                    List<Point> curList = new ArrayList<>();
                    LatLng prePoint = null;
                    for (LatLng point : points) {
                        // Only adjacent points are compared: [A, B, B, C] throws, while [A, B, A]
                        // is accepted.
                        if (prePoint != null && prePoint.equals(point)) {
                            throw new IllegalArgumentException("LKMapSDKException: points list can not has same points");
                        }
                        curList.add(Point.fromLngLat(point.getLongitude(), point.getLatitude()));
                        prePoint = point;
                    }
                    List<List<Point>> rings = new ArrayList<>();
                    rings.add(curList);
                    // The list becomes the single outer ring exactly as given; this method appends
                    // no closing point.
                    mGeometry =  com.lk.mapsdk.map.platform.geojson.Polygon.fromLngLats(rings);
                } else {
                    throw new IllegalArgumentException("LKMapSDKException: points list can not contains null");
                }
            } else {
                throw new IllegalArgumentException("LKMapSDKException: points count can not less than three");
            }
        } else {
            throw new IllegalArgumentException("LKMapSDKException: points list can not be null");
        }
    }
}
