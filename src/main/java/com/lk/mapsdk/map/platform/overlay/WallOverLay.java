package com.lk.mapsdk.map.platform.overlay;

import android.graphics.Bitmap;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptorFactory;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Wall overlay with no Java-side cache. Every getter asks the native side, so its values always
 * reflect native state.
 */
public class WallOverLay extends Overlay3d {

    @Keep
    public WallOverLay(long ptr) {
        super(ptr);
    }

    public WallOverLay() {
        // Creates the native wall with an id that getOverlayId builds from the wall prefix.
        initialize(getOverlayId("OVERLAY_3D_WALL_ID_"));
    }

    /**
     * Add latitude, longitude and altitude to the wall.
     * @param coordinates latitude, longitude, altitude
     * @return WallOverLay
     */
    public WallOverLay addCoordinate3Ds(List<LatLng> coordinates) {
        checkThread();
        // Same flat layout as Polyline3D.addLine: three points give 9 doubles, lat, lon, alt each.
        double[] latlngAlt = new double[3 * coordinates.size()];
        int index = 0;
        for(LatLng latLngAlt : coordinates){
            latlngAlt[index] = latLngAlt.getLatitude();
            latlngAlt[index + 1] = latLngAlt.getLongitude();
            latlngAlt[index + 2] = latLngAlt.getAltitude();
            index += 3;
        }
        nativeAddCoordinate3Ds(latlngAlt);
        return this;
    }

    /**
     * Remove all points in the wall.
     */
    public void removeCoordinate3Ds() {
        checkThread();
        nativeRemoveCoordinate3Ds();
    }

    /**
     * set bases to the wall.
     * @param bases double points
     * @return WallOverLay
     */
    public WallOverLay setBases(List<Double> bases) {
        checkThread();
        // One double per entry, in list order. A null element throws NullPointerException when
        // unboxed.
        double[] latlngAlt = new double[bases.size()];
        for(int i = 0; i < bases.size(); i++){
            latlngAlt[i] = bases.get(i);
        }
        nativeSetBases(latlngAlt);
        return this;
    }

    /**
     * Returns bases of the wall.
     * @return list double
     */
    public List<Double> bases() {
        checkThread();
        // Copied into a new list, so changes to the returned list do not reach the wall.
        double[] latlngAlt = nativeBases();
        List<Double> coordinates = new ArrayList<Double>();
        for(int i = 0; i < latlngAlt.length; i++){
            coordinates.add(Double.valueOf(latlngAlt[i]));
        }
        return coordinates;
    }

    /**
     * Returns all points in the wall.
     * @return list latlng
     */
    public List<LatLng> coordinate3Ds() {
        checkThread();
        List<LatLng> coordinates = new ArrayList<LatLng>();
        // Read back as triples. A length not divisible by 3 would throw
        // ArrayIndexOutOfBoundsException on the last partial point.
        double latlngAlt[] = nativeCoordinate3Ds();
        for(int i = 0; i < latlngAlt.length; i =  i + 3){
            LatLng latLng = new LatLng();
            latLng.setLatitude(latlngAlt[i]);
            latLng.setLongitude(latlngAlt[i + 1]);
            latLng.setAltitude(latlngAlt[i + 2]);
            coordinates.add(latLng);
        }
        return coordinates;
    }

    /**
     * Sets the color of the wall.
     * @param color color
     * @return WallOverLay
     */
    public WallOverLay setColor(int color) {
        checkThread();
        // Native stores colors as RGBA strings, and color() converts them back with
        // ColorUtils.rgbaToColor.
        nativeSetColor(ColorUtils.colorToRgbaString(color));
        return this;
    }

    /**
     * Returns the color of the wall.
     * @return color
     */
    public int color() {
        checkThread();
        return ColorUtils.rgbaToColor(nativeColor());
    }

    /**
     * Sets the base color of the wall.
     * @param color base color
     * @return WallOverLay
     */
    public WallOverLay setBaseColor(int color) {
        checkThread();
        // Same string conversion as setColor, applied to the base color.
        nativeSetBaseColor(ColorUtils.colorToRgbaString(color));
        return this;
    }

    /**
     * Returns the base color of the wall.
     * @return base color
     */
    public int baseColor() {
        checkThread();
        return ColorUtils.rgbaToColor(nativeBaseColor());
    }

    /**
     * Sets the base translucency of the wall.
     * @param opacity opacity
     * @return WallOverLay
     */
    public WallOverLay setBaseOpacity(float opacity) {
        checkThread();
        nativeSetBaseOpacity(opacity);
        return this;
    }

    /**
     * Returns base translucency of the wall.
     * @return opacity
     */
    public float baseOpacity() {
        checkThread();
        return nativeBaseOpacity();

    }

    /**
     * Sets the translucency of the wall.
     * @param opacity opacity
     * @return WallOverLay
     */
    public WallOverLay setOpacity(float opacity) {
        checkThread();
        nativeSetOpacity(opacity);
        return this;
    }

    /**
     * Returns translucency of the wall.
     * @return opacity
     */
    public float opacity() {
        checkThread();
        return nativeOpacity();

    }

    /**
     * Sets the pattern of the wall.
     * @param bitmapDescriptor image
     * @return WallOverLay
     */
    public WallOverLay setPattern(@Nullable BitmapDescriptor bitmapDescriptor) {
        checkThread();
        // A missing descriptor or bitmap is logged and ignored. No native call is made, so the
        // current pattern stays.
        if (bitmapDescriptor == null || bitmapDescriptor.getBitmap() == null) {
            LKMapSDKLog.d("WallOverLay", "mWallPattern is null or mWallPattern.getBitmap is null");
            return this;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 has no effect. The byte count is passed along with the
        // data.
        bitmapDescriptor.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, buffer);
        byte[] imgByte = buffer.toByteArray();
        nativeSetPattern(imgByte, imgByte.length);
        return this;
    }

    /**
     * Returns pattern of the wall.
     * @return image
     */
    public @Nullable BitmapDescriptor wallPattern() {
        checkThread();
        // Builds a new descriptor from the native bitmap on each call, not the one passed to
        // setPattern.
        return BitmapDescriptorFactory.fromBitmap(nativePattern());
    }

    /**
     * Sets whether animation effect is enabled or not.
     * @param flowEnabled animation effect
     * @return WallOverLay
     */
    public WallOverLay setFlowEnabled(boolean flowEnabled) {
        checkThread();
        nativeSetFlowEnabled(flowEnabled);
        return this;
    }

    /**
     * Returns whether animation effect is enabled or not.
     * @return animation effect
     */
    public boolean flowEnabled() {
        checkThread();
        return nativeFlowEnabled();
    }

    /**
     * Sets animation speed of the wall
     * @param flowRate rate
     * @return WallOverLay
     */
    public WallOverLay setFlowRate(float flowRate) {
        checkThread();
        nativeSetFlowRate(flowRate);
        return this;
    }

    /**
     * Returns animation speed of the wall
     * @return rate
     */
    public float flowRate() {
        checkThread();
        return nativeFlowRate();
    }

    /**
     * Sets the animation to be reversed or not
     * @param reversed reverse
     * @return WallOverLay
     */
    public WallOverLay setFlowReversed(boolean reversed) {
        checkThread();
        nativeSetFlowReversed(reversed);
        return this;
    }

    /**
     * Returns whether animation the animation is reversed 
     * @return reverse
     */
    public boolean flowReversed() {
        checkThread();
        return nativeFlowReversed();
    }

    /**
     * Sets whether animation in vertical direction is
     * enable or not
     * @param flowVertical vertical 
     * @return WallOverLay
     */
    public WallOverLay setFlowVertical(boolean flowVertical) {
        checkThread();
        nativeSetFlowVertical(flowVertical);
        return this;
    }

    /**
     * Returns whether animation in vertical direction is
     * enable or not
     * @return vertical 
     */
    public boolean flowVertical() {
        checkThread();
        return nativeFlowVertical();
    }

    /**
     * Sets repeat count of pattern in vertical direction.
     * @param verticalRepeatCount count
     * @return WallOverLay
     */
    public WallOverLay setVerticalRepeatCount(int verticalRepeatCount) {
        checkThread();
        nativeSetVerticalRepeatCount(verticalRepeatCount);
        return this;
    }

    /**
     * Returns repeat count of pattern in vertical direction.
     * @return count
     */
    public int verticalRepeatCount() {
        checkThread();
        return nativeVerticalRepeatCount();
    }

    @Keep
    public native void initialize(String overlayId);

    @Keep
    public native void nativeAddCoordinate3Ds(double[] points);

    @Keep
    public native void nativeRemoveCoordinate3Ds();

    @Keep
    public native void nativeSetBases(double[] points);

    @Keep
    public native double[] nativeBases();

    @Keep
    public native double[] nativeCoordinate3Ds();

    @Keep
    public native void nativeSetColor(String color);

    @Keep
    public native String nativeColor();

    @Keep
    public native void nativeSetBaseColor(String color);

    @Keep
    public native String nativeBaseColor();

    @Keep
    public native void nativeSetOpacity(float opacity);

    @Keep
    public native float nativeOpacity();

    @Keep
    public native void nativeSetBaseOpacity(float opacity);

    @Keep
    public native float nativeBaseOpacity();

    @Keep
    public native void nativeSetPattern(byte[] minPatternData, int length);

    @Keep
    public native Bitmap nativePattern();

    @Keep
    public native void nativeSetFlowEnabled(boolean flowEnabled);

    @Keep
    public native boolean nativeFlowEnabled();

    @Keep
    public native void nativeSetFlowRate(float flow);

    @Keep
    public native float nativeFlowRate();

    @Keep
    public native void nativeSetFlowReversed(boolean flowReversed);

    @Keep
    public native boolean nativeFlowReversed();

    @Keep
    public native void nativeSetFlowVertical(boolean flowVertical);

    @Keep
    public native boolean nativeFlowVertical();

    @Keep
    public native void nativeSetVerticalRepeatCount(int count);

    @Keep
    public native int nativeVerticalRepeatCount();

    @Override
    @Keep
    public native void finalize() throws Throwable;
}
