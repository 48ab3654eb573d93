/*
 * A 3D marker overlay. Its image, position, scale, alpha, anchor and height offset are pushed to
 * the native object, and the last value set for each is also kept in parameterCache. The getters
 * answer from that cache without asking native code. Until the matching setter runs, they return
 * the defaults: scale 1, alpha 1, anchor 0, offset 0, and null position, view and image.
 * getPointPropertyInfo reads the native state instead. Images reach native code as PNG bytes:
 * setView renders a View, and setData takes a BitmapDescriptor or falls back to the cached view.
 * Setters return this, so calls can be chained.
 */
package com.lk.mapsdk.map.platform.overlay;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Keep;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptorFactory;

import java.io.ByteArrayOutputStream;

@Keep
public class Point3D extends Overlay3d {

    /**
     * 浮标图层标识
     */
    public static final String OVERLAY_3D_POINT_ID = "OVERLAY_3D_POINT_ID_";

    /**
     * 浮标操作参数
     * 参数用来缓存完成的操作，可以动态增加其他的属性， 在get 时 静态返回
     */
    public class Point3DOperaParameter {
        /**
         * Only setPosition writes this, so it stays null until then.
         */
        public LatLng position;
        /**
         * These defaults describe an unscaled, opaque marker and are what the getters return
         * before any setter runs.
         */
        public float scaleX = 1;
        public float scaleY = 1;
        public float alpha = 1;
        public float anchorX;
        public float anchorY;
        public float offSetZ = 0;
        /**
         * The image last associated with the marker, set by setView or by a successful setData.
         */
        public BitmapDescriptor descriptor;
        public View view;
    }

    /**
     * 参数缓存
     */
    public Point3DOperaParameter parameterCache = new Point3DOperaParameter();

    /**
     * 构造
     *
     * @param nativePtr Ptr
     */
    @Keep
    public Point3D(long nativePtr) {
        // Wraps an existing native object. parameterCache starts at its defaults and is not filled
        // from native state, so its getters can differ from getPointPropertyInfo.
        super(nativePtr);
    }


    /**
     * 点标图层构造
     */
    public Point3D() {
        // Overlay3d() runs first and checks the thread. Native code then creates the overlay under
        // a fresh id built from the prefix.
        initialize(getOverlayId(OVERLAY_3D_POINT_ID));
    }

    /**
     * 获取浮标属性信息
     *
     * @return 浮标属性信息
     */
    public PointPropertyInfo getPointPropertyInfo() {
        // Unlike the other getters, this one reads current values from the native object rather
        // than from parameterCache.
        checkThread();
        return nativeGetPointPropertyInfo();
    }

    /**
     * 初始化
     *
     * @param id 图层ID
     */
    @Keep
    public native void initialize(String id);

    /**
     * 设置浮标图层所在的经纬度、相对于地面的高度
     *
     * @param position 坐标属性
     */
    public Point3D setPosition(LatLng position) {
        checkThread();
        // The position must not be null. It is cached before the native call, and its altitude is
        // sent as the height above ground.
        parameterCache.position = position;
        nativeSetPosition(position.getLatitude(), position.getLongitude(),
                position.getAltitude());
        return this;
    }

    /**
     * 获取浮标图层的位置
     *
     * @return 经纬度、相对地面的高度（共三个值）
     */
    public LatLng getPosition() {
        checkThread();
        return parameterCache.position;
    }

    /**
     * 设置浮标图层显示的视图，视图会转换为图片数据
     *
     * @param bitmap 视图
     */
    public Point3D setView(View bitmap) {
        checkThread();
        // A null view is ignored and leaves the cached view and image as they were.
        if (bitmap == null) {
            return this;
        }
        parameterCache.view = bitmap;
        // The view and descriptor are cached before the bitmap is checked. A view that renders no
        // bitmap therefore still replaces the cached view and image, but nothing is sent to native
        // code.
        parameterCache.descriptor = BitmapDescriptorFactory.fromView(bitmap);
        if (parameterCache.descriptor == null || parameterCache.descriptor.getBitmap() == null) {
            return this;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so quality 100 has no effect. The whole encoded array and its length go
        // to the native side.
        parameterCache.descriptor.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] datas = baos.toByteArray();
        nativeSetData(datas, datas.length);
        return this;
    }

    @Keep
    public native void nativeSetPosition(double lat, double lon, double height);

    /**
     * 获取浮标图层显示的视图
     *
     * @return 视图
     */
    public View getView() {
        checkThread();
        return parameterCache.view;
    }

    /**
     * 设置浮标图层的图片数据，图片为空时使用已设置的视图生成
     */
    public Point3D setData(BitmapDescriptor descriptor) {
        checkThread();
        if (descriptor == null || descriptor.getBitmap() == null) {
            // Falls back to rendering the cached view. If neither the argument nor the rendered
            // view yields a bitmap, nothing is sent and the cache is unchanged.
            descriptor = BitmapDescriptorFactory.fromView(parameterCache.view);
        }

        if (descriptor != null && descriptor.getBitmap() != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            descriptor.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] datas = baos.toByteArray();
            nativeSetData(datas, datas.length);
            // Cached only after the bytes are sent, unlike setView, which caches first.
            parameterCache.descriptor = descriptor;
        }
        return this;
    }

    /**
     * 获取浮标图层的图片数据
     *
     * @return 图片数据
     */
    public BitmapDescriptor getData() {
        checkThread();
        return parameterCache.descriptor;
    }

    /**
     * 设置浮标图层绕自身两个轴的缩放比例
     *
     * @param scaleX x轴方向的缩放比例
     * @param scaleY y轴方向的缩放比例
     */
    public Point3D setScale(float scaleX, float scaleY) {
        checkThread();
        // Both factors are cached and sent together; a marker has no z factor.
        parameterCache.scaleX = scaleX;
        parameterCache.scaleY = scaleY;
        nativeSetScale(scaleX, scaleY);
        return this;
    }

    /**
     * 获取浮标图层x轴方向的缩放比例
     *
     * @return 横向获取信息
     */
    public float getScaleX() {
        checkThread();
        return parameterCache.scaleX;
    }

    /**
     * 获取浮标图层y轴方向的缩放比例
     *
     * @return 纵向获取信息
     */
    public float getScaleY() {
        checkThread();
        return parameterCache.scaleY;
    }

    @Keep
    public native void nativeSetScale(float scale_x, float scale_y);

    /**
     * 设置浮标图层的透明度
     */
    public Point3D setAlpha(float alpha) {
        checkThread();
        parameterCache.alpha = alpha;
        nativeSetAlpha(alpha);
        return this;
    }

    /**
     * 获取浮标图层的透明度
     *
     * @return 透明度
     */
    public float getAlpha() {
        checkThread();
        return parameterCache.alpha;
    }

    @Keep
    public native void nativeSetAlpha(float alpha);

    /**
     * 设置浮标图层的锚点
     */
    public Point3D setAnchorPoint(float anchor_x, float anchor_y) {
        checkThread();
        parameterCache.anchorX = anchor_x;
        parameterCache.anchorY = anchor_y;
        // The cache simply mirrors the last values set; the getters return exactly these, with 0
        // before the first call.
        nativeSetAnchorPoint(anchor_x, anchor_y);
        return this;
    }

    /**
     * 获取锚点的x坐标
     *
     * @return x坐标
     */
    public float getAnchorPointX() {
        checkThread();
        return parameterCache.anchorX;
    }

    /**
     * 获取锚点的y坐标
     *
     * @return y坐标
     */
    public float getAnchorPointY() {
        checkThread();
        return parameterCache.anchorY;
    }

    @Keep
    public native void nativeSetAnchorPoint(float anchorX, float anchorY);

    @Keep
    public native void nativeSetRotation(float x_radian, float y_radian, float z_radian);

    @Keep
    public native void nativeSetRotationType(String type);

    @Keep
    public native PointPropertyInfo nativeGetPointPropertyInfo();

    /**
     * 设置浮标图层的与地高度
     */
    public Point3D setOffSetZOfAnchorPoint(float zOffSet) {
        checkThread();
        parameterCache.offSetZ = zOffSet;
        // The z offset is cached, then passed to native code through nativeEdgeInterval.
        nativeEdgeInterval(zOffSet);
        return this;
    }

    /**
     * 获取浮标图层的与地图的距离偏移
     *
     * @return 距离偏移
     */
    public float getOffSetZOfAnchorPoint() {
        checkThread();
        return parameterCache.offSetZ;
    }

    @Keep
    public native void nativeEdgeInterval(float edge_interval);

    @Keep
    public native void nativeSetData(byte[] data, int length);

    /**
     * 清理内存
     */
    @Override
    @Keep
    public native void finalize() throws Throwable;
}
