/*
 * Represents a point annotation. Its style values live as keys in the inherited JSON property
 * object `mJsonObject`, and its location is a `Point` in the inherited `mGeometry`. Setters write
 * those keys, and some first normalize the value: rotation is wrapped into 0–360, text opacity
 * outside 0–1 is reset to 1, and colors are turned into RGBA strings. Getters read the same keys
 * back, so a key must be set before its getter is used. An optional info window is tied to the
 * marker: showing one places it at the marker's current position and reports it to an
 * `OnInfoWindowListener`, which must already be set for the report and the enabled flag to happen.
 * During a drag, `getOffsetGeometry` turns the touch position into a new `Point`, or returns null
 * past the Mercator latitude limit.
 */
package com.lk.mapsdk.map.mapapi.annotation;

import android.graphics.PointF;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.annotationplug.Overlay;
import com.lk.mapsdk.map.platform.geojson.Geometry;
import com.lk.mapsdk.map.platform.geojson.Point;
import com.lk.mapsdk.map.platform.gestures.MoveDistancesObject;
import com.lk.mapsdk.map.platform.maps.NativeMap;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

/**
 * <p> 标注 </p>
 */
public final class Marker extends Overlay {

    /**
     * Image for the marker, kept outside the JSON properties; `setIcon` refuses null.
     */
    public BitmapDescriptor icon;

    /**
     * Arbitrary caller data carried with the marker; this class only stores and returns it.
     */
    public Object extendData;
    /**
     * Becomes true when a shown window is handed to `infoWindowListener` and false when its
     * removal is reported; stays false if no listener was set at show time.
     */
    public boolean associatedInfoWindowEnabled = false;
    /**
     * Receives `onInfoWindowUpdate` when a window is shown and `onInfoWindowRemove` on removal;
     * while it is null, show still stores the window but nobody is told.
     */
    public LKMap.OnInfoWindowListener infoWindowListener;
    /**
     * The window created by the latest successful show call; every update method forwards to it
     * and does nothing while it is null.
     */
    public InfoWindow associatedInfoWindow;

    /**
     * Stored and returned only; nothing in this class interprets the value.
     */
    public String animateType;

    public Marker(JsonObject properties, Point geometry) {
        super(properties, geometry);
    }

    public Marker() {
        super();
    }

    /**
     * Replaces the content view of the stored window; a silent no-op when no window has been
     * shown.
     */
    public void updateAssociatedInfoWindowIcon(View view) {
        if (associatedInfoWindow != null) {
            associatedInfoWindow.updateView(view);
        }
    }

    /**
     * The window is placed at the position read once through `getPosition()`, with the given pixel
     * offsets; to move it later, call `updateAssociatedInfoWindowPosition`. A null view only logs
     * an error and keeps the previous window and flag.
     */
    public void showAssociatedInfoWindow(View view, int xOffset, int yOffset) {
        if (view != null) {
            InfoWindow infoWindow = new InfoWindow(view, getPosition(), xOffset, yOffset);
            // Reporting to the listener is what sets the enabled flag; without a listener the
            // window is still stored below, but the flag keeps its old value.
            if (infoWindowListener != null) {
                infoWindowListener.onInfoWindowUpdate(infoWindow);
                associatedInfoWindowEnabled = true;
            }
            associatedInfoWindow = infoWindow;
        } else {
            LKMapSDKLog.e("Marker", "The infowindow icon is null, please check");
        }
    }

    /**
     * Bitmap form of the method above that also carries click and long-click listeners; it handles
     * null the same way and keeps the same listener-then-store order.
     */
    public void showAssociatedInfoWindow(BitmapDescriptor bitmapDescriptor, int xOffset, int yOffset, InfoWindow.OnInfoWindowClickListener onInfoWindowClickListener, InfoWindow.OnInfoWindowLongClickListener onInfoWindowLongClickListener) {
        if (bitmapDescriptor != null) {
            InfoWindow infoWindow = new InfoWindow(bitmapDescriptor, getPosition(), xOffset, yOffset, onInfoWindowClickListener, onInfoWindowLongClickListener);
            if (infoWindowListener != null) {
                infoWindowListener.onInfoWindowUpdate(infoWindow);
                associatedInfoWindowEnabled = true;
            }
            associatedInfoWindow = infoWindow;
        } else {
            LKMapSDKLog.e("Marker", "The infowindow icon is null, please check");
        }
    }

    /**
     * Swaps the bitmap of the stored window; no-op when none exists.
     */
    public void updateAssociatedInfoWindowIcon(BitmapDescriptor bitmapDescriptor) {
        if (associatedInfoWindow != null) {
            associatedInfoWindow.updateIcon(bitmapDescriptor);
        }
    }

    /**
     * Changes only the vertical offset of the stored window; no-op when none exists.
     */
    public void updateAssociatedInfoWindowYOffset(int yOffset) {
        if (associatedInfoWindow != null) {
            associatedInfoWindow.updateYOffset(yOffset);
        }
    }

    /**
     * Changes only the horizontal offset of the stored window; no-op when none exists.
     */
    public void updateAssociatedInfoWindowXOffset(int xOffset) {
        if (associatedInfoWindow != null) {
            associatedInfoWindow.updateXOffset(xOffset);
        }
    }

    /**
     * A null position logs an error even when no window exists; a non-null one is forwarded only
     * if a window has been stored.
     */
    public void updateAssociatedInfoWindowPosition(LatLng position) {
        if (position != null) {
            if (associatedInfoWindow != null) {
                associatedInfoWindow.updatePosition(position);
            }
        } else {
            LKMapSDKLog.e("Marker", "The position is null, please check");
        }
    }

    /**
     * Removal is reported only when a listener is set; otherwise neither the flag nor anything
     * else changes. The `associatedInfoWindow` reference is kept after removal, so later update
     * calls still reach that window.
     */
    public void removeAssociatedInfoWindow() {
        if (infoWindowListener != null) {
            infoWindowListener.onInfoWindowRemove(associatedInfoWindow);
            associatedInfoWindowEnabled = false;
        }
    }

    //region 属性方法
    public String getAnimateType() {
        return animateType;
    }

    public void setAnimateType(String animateType) {
        this.animateType = animateType;
    }

    public InfoWindow getAssociatedInfoWindow() {
        return associatedInfoWindow;
    }

    public void setInfoWindowListener(LKMap.OnInfoWindowListener infoWindowListener) {
        this.infoWindowListener = infoWindowListener;
    }

    public boolean isAssociatedInfoWindowEnabled() {
        return associatedInfoWindowEnabled;
    }

    /**
     * <p> 获取extendData </p>
     */
    public Object getExtendData() {
        return extendData;
    }

    /**
     * <p> 设置extendData </p>
     */
    public void setExtendData(Object extendData) {
        this.extendData = extendData;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * <p> 设置icon </p>
     */
    public void setIcon(BitmapDescriptor icon) {
        // A null icon throws `IllegalArgumentException` and leaves the previous icon in place.
        if (icon == null) {
            throw new IllegalArgumentException("LKMapSDKException: Icon is null， please check");
        }
        this.icon = icon;
    }

    //endregion

    /**
     * 获取标注是否允许与其他标注重叠
     */
    public boolean isAllowOverlap() {
        // Reads only the icon overlap key, although the setter writes four keys. As with every
        // getter here, the key must already exist: Gson's `get` returns null for a missing key,
        // and the chained call then throws `NullPointerException`.
        return mJsonObject.get("icon-allow-overlap").getAsBoolean();
    }

    /**
     * <p> 设置标注是否允许与其他标注重叠 </p>
     */
    public void setAllowOverlap(boolean allowOverlap) {
        // One flag drives icon and text overlap and both ignore-placement keys, so icon and text
        // are always switched together.
        mJsonObject.addProperty("icon-allow-overlap", allowOverlap);
        mJsonObject.addProperty("text-allow-overlap", allowOverlap);
        mJsonObject.addProperty("icon-ignore-placement", allowOverlap);
        mJsonObject.addProperty("text-ignore-placement", allowOverlap);
    }

    //图标属性
    public float getIconOpacity() {
        return mJsonObject.get("icon-opacity").getAsFloat();
    }

    public void setIconOpacity(float iconOpacity) {
        mJsonObject.addProperty("icon-opacity", iconOpacity);
    }

    public String getIconAnchor() {
        return mJsonObject.get("icon-anchor").getAsString();
    }

    public void setIconAnchor(String iconAnchor) {
        mJsonObject.addProperty("icon-anchor", iconAnchor);
    }

    public int getIconColor() {
        // Colors are stored as RGBA strings built by `ColorUtils.colorToRgbaString` and parsed
        // back to an int here.
        return ColorUtils.rgbaToColor(mJsonObject.get("icon-color").getAsString());
    }

    public void setIconColor(int iconColor) {
        mJsonObject.addProperty("icon-color", ColorUtils.colorToRgbaString(iconColor));

    }

    public int getIconHaloColor() {
        return ColorUtils.rgbaToColor(mJsonObject.get("icon-halo-color").getAsString());
    }

    public void setIconHaloColor(int iconHaloColor) {
        mJsonObject.addProperty("icon-halo-color", ColorUtils.colorToRgbaString(iconHaloColor));
    }

    public float getIconHaloWidth() {
        return mJsonObject.get("icon-halo-width").getAsFloat();
    }

    public void setIconHaloWidth(float iconHaloWidth) {
        mJsonObject.addProperty("icon-halo-width", iconHaloWidth);
    }

    public float getIconHaloBlur() {
        return mJsonObject.get("icon-halo-blur").getAsFloat();
    }

    public void setIconHaloBlur(float iconHaloBlur) {
        mJsonObject.addProperty("icon-halo-blur", iconHaloBlur);
    }

    public int[] getIconOffset() {
        int[] result = new int[2];
        JsonArray jsonArray = mJsonObject.getAsJsonArray("icon-offset");
        // `setIconOffset` writes ints, but the values are read as floats and truncated, so a
        // stored 2.7 comes back as 2.
        result[0] = (int) jsonArray.get(0).getAsFloat();
        result[1] = (int) jsonArray.get(1).getAsFloat();
        return result;
    }

    public void setIconOffset(int xOffset, int yOffset) {
        JsonArray offsetArray = new JsonArray();
        offsetArray.add(xOffset);
        offsetArray.add(yOffset);
        mJsonObject.add("icon-offset", offsetArray);
    }

    public float getIconRotate() {
        return mJsonObject.get("icon-rotate").getAsFloat();
    }

    public void setIconRotate(float rotate) {
        // Wraps the angle into [0, 360): -30 becomes 330, and 725 becomes 365 and then 5; a value
        // already in range passes both loops unchanged.
        while (rotate < 0) {
            rotate = rotate + 360;
        }
        while (rotate >= 360) {
            rotate = rotate - 360;
        }
        mJsonObject.addProperty("icon-rotate", rotate);
    }

    public float getIconScale() {
        // The scale factor lives under the size key, the same key `setIconScale` writes.
        return mJsonObject.get("icon-size").getAsFloat();
    }

    public void setIconScale(float iconSize) {
        mJsonObject.addProperty("icon-size", iconSize);
    }

    public float getSortKey() {
        return mJsonObject.get("symbol-sort-key").getAsFloat();
    }

    public void setSortKey(float sortKey) {
        mJsonObject.addProperty("symbol-sort-key", sortKey);
    }

    //文本属性
    public String getTextAnchor() {
        return mJsonObject.get("text-anchor").getAsString();
    }

    public void setTextAnchor(String textAnchor) {
        mJsonObject.addProperty("text-anchor", textAnchor);
    }

    public boolean getRotationAlignment() {
        // Reads the boolean from the icon key; the setter writes the same value to both the icon
        // and text rotation-alignment keys.
        return mJsonObject.get("icon-rotation-alignment").getAsBoolean();
    }

    public void setRotationAlignment(boolean rotationAlignment) {
        mJsonObject.addProperty("icon-rotation-alignment", rotationAlignment);
        mJsonObject.addProperty("text-rotation-alignment", rotationAlignment);
    }

    public int getTextColor() {
        return ColorUtils.rgbaToColor(mJsonObject.get("text-color").getAsString());
    }

    public void setTextColor(int textColor) {
        mJsonObject.addProperty("text-color", ColorUtils.colorToRgbaString(textColor));
    }

    public String getTextField() {
        return mJsonObject.get("text-field").getAsString();
    }

    public void setTextField(String textField) {
        mJsonObject.addProperty("text-field", textField);
    }

    public String[] getTextFont() {
        JsonArray jsonArray = mJsonObject.getAsJsonArray("text-font");
        // Copies each stored font name into a new array; an empty stored array gives an empty
        // result.
        String[] result = new String[jsonArray.size()];
        for (int i = 0; i < jsonArray.size(); i++) {
            result[i] = jsonArray.get(i).getAsString();
        }
        return result;
    }

    public void setTextFont(String[] textFont) {
        // Replaces the whole stored font list rather than merging with it.
        JsonArray jsonArray = new JsonArray();
        for (String font : textFont) {
            jsonArray.add(font);
        }
        mJsonObject.add("text-font", jsonArray);
    }

    public int getTextHaloColor() {
        return ColorUtils.rgbaToColor(mJsonObject.get("text-halo-color").getAsString());
    }

    public void setTextHaloColor(int textHaloColor) {
        mJsonObject.addProperty("text-halo-color", ColorUtils.colorToRgbaString(textHaloColor));
    }

    public float getTextHaloWidth() {
        return mJsonObject.get("text-halo-width").getAsFloat();
    }

    public void setTextHaloWidth(float textHaloWidth) {
        mJsonObject.addProperty("text-halo-width", textHaloWidth);
    }

    public float getTextHaloBlur() {
        return mJsonObject.get("text-halo-blur").getAsFloat();
    }

    public void setTextHaloBlur(float textHaloBlur) {
        mJsonObject.addProperty("text-halo-blur", textHaloBlur);
    }

    public String getTextJustify() {
        return mJsonObject.get("text-justify").getAsString();
    }

    public void setTextJustify(String textJustify) {
        mJsonObject.addProperty("text-justify", textJustify);
    }

    public float getTextLetterSpacing() {
        return mJsonObject.get("text-letter-spacing").getAsFloat();
    }

    public void setTextLetterSpacing(float textLetterSpacing) {
        mJsonObject.addProperty("text-letter-spacing", textLetterSpacing);
    }

    public float getTextMaxWidth() {
        return mJsonObject.get("text-max-width").getAsFloat();
    }

    public void setTextMaxWidth(float textMaxWidth) {
        mJsonObject.addProperty("text-max-width", textMaxWidth);
    }

    public float getTextOpacity() {
        return mJsonObject.get("text-opacity").getAsFloat();
    }

    public void setTextOpacity(float textOpacity) {
        // Out-of-range values are not clamped but reset to fully opaque: 1.5 and -0.2 both store
        // 1, while 0 and 1 are kept as given.
        if (textOpacity < 0 || textOpacity > 1) {
            textOpacity = 1;
        }
        mJsonObject.addProperty("text-opacity", textOpacity);
    }

    public int[] getTextOffset() {
        // Returns null only when the property object itself is absent; a missing key still fails
        // below.
        if (mJsonObject == null) {
            return null;
        }
        int[] result = new int[2];
        JsonArray jsonArray = mJsonObject.getAsJsonArray("text-offset");
        result[0] = (int) jsonArray.get(0).getAsFloat();
        result[1] = (int) jsonArray.get(1).getAsFloat();
        return result;
    }

    public void setTextOffset(int xOffset, int yOffset) {
        JsonArray offsetArray = new JsonArray();
        offsetArray.add(xOffset);
        offsetArray.add(yOffset);
        mJsonObject.add("text-offset", offsetArray);
    }

    public float getTextRadialOffset() {
        return mJsonObject.get("text-radial-offset").getAsFloat();
    }

    public void setTextRadialOffset(float textRadialOffset) {
        mJsonObject.addProperty("text-radial-offset", textRadialOffset);
    }

    public float getTextRotate() {
        return mJsonObject.get("text-rotate").getAsFloat();
    }

    public void setTextRotate(float rotate) {
        // Same normalization as `setIconRotate` with the loops in the other order, and the result
        // is the same: 370 gives 10, and -90 gives 270.
        while (rotate >= 360) {
            rotate = rotate - 360;
        }
        while (rotate < 0) {
            rotate = rotate + 360;
        }
        mJsonObject.addProperty("text-rotate", rotate);
    }

    public float getTextSize() {
        return mJsonObject.get("text-size").getAsFloat();
    }

    public void setTextSize(float textSize) {
        mJsonObject.addProperty("text-size", textSize);
    }

    public String getTextTransform() {
        return mJsonObject.get("text-transform").getAsString();
    }

    public void setTextTransform(String textTransform) {
        mJsonObject.addProperty("text-transform", textTransform);
    }

    @Override
    public String getName() {
        return "Marker";
    }

    @Override
    public boolean isDraggable() {
        // The drag permission lives in the same property object as the style keys.
        return mJsonObject.get("is-draggable").getAsBoolean();
    }

    @Override
    public void setDraggable(boolean draggable) {
        mJsonObject.addProperty("is-draggable", draggable);
    }

    @Override
    public Geometry getOffsetGeometry(NativeMap nativeMap, MoveDistancesObject moveDistancesObject, float baseX, float baseY) {
        PointF pointF = new PointF();
        // The target pixel is the current touch point minus `baseX`/`baseY`; for example, touch
        // (300, 500) with base (20, 40) gives (280, 460), which `latLngForPixel` turns into a
        // coordinate.
        pointF.x = moveDistancesObject.getCurrentX() - baseX;
        pointF.y = moveDistancesObject.getCurrentY() - baseY;
        LatLng latLng = nativeMap.latLngForPixel(pointF);
        // 超出墨卡托投影纬度范围时不移动
        if (latLng.getLatitude() > 85.05112877980659 || latLng.getLatitude() < -85.05112877980659) {
            return null;
        }
        return Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
    }

    //获取当前点的地理坐标位置
    public LatLng getPosition() {
        // A marker with no geometry yet gives null instead of a position.
        if (mGeometry == null) {
            return null;
        }
        // `mGeometry` must be a `Point`. `LatLng` takes latitude first while `Point.fromLngLat`
        // takes longitude first, so each conversion in this class passes the pair in the opposite
        // order.
        return new LatLng(((Point) mGeometry).latitude(), ((Point) mGeometry).longitude());
    }

    //设置当前点的地理坐标位置
    public void setPosition(LatLng latLng) {
        // On success the old geometry is replaced by a new `Point`; a null argument throws and
        // leaves the old position untouched.
        if (latLng != null) {
            mGeometry = Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
        } else {
            throw new IllegalArgumentException("LKMapSDKException: LatLng is null, please check");
        }
    }
}
