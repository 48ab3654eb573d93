/*
 * Describes one map bubble, shown either from an Android View or from a BitmapDescriptor. Each
 * constructor sets exactly one of addWithView and addWithBitmapDescriptor to mark which form it
 * is. Click and long-click listeners are only accepted by the descriptor constructor, and their
 * getters return them only for descriptor bubbles. Each update method first changes a field, then
 * calls the LKMap.OnInfoWindowListener installed through setInfoWindowListener, so that listener
 * must be set before any update is made. Changes to the public fields themselves, or through
 * setSortKey, allowOverlap and setExtendData, send no notification.
 */
package com.lk.mapsdk.map.mapapi.annotation;

import android.view.View;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;
import com.lk.mapsdk.map.mapapi.map.LKMap;

/**
 * {@link LKMap} 气泡类，利用BitmapDescriptor或者View展示<br>
 */
public final class InfoWindow {

    /**
     * 气泡点击监听接口
     */
    public interface OnInfoWindowClickListener {
        /**
         * 点击回调接口
         *
         * @param infoWindow 当前气泡
         */
        void onInfoWindowClick(InfoWindow infoWindow);
    }

    /**
     * View或BitmapDescriptor展示，不同时存在。
     */
    public View view;
    /**
     * Set only by the descriptor constructor or updateIcon, so it stays null for bubbles built
     * from a View.
     */
    public BitmapDescriptor bitmapDescriptor;
    public LatLng position;
    /**
     * Both flags start false, and each constructor turns on only its own, so exactly one is true
     * for any constructed bubble.
     */
    public boolean addWithView = false;
    public boolean addWithBitmapDescriptor = false;
    /**
     * Stored for both forms, but the getters hand these out only when the bubble was built from a
     * descriptor.
     */
    public OnInfoWindowClickListener clickListener;
    public OnInfoWindowLongClickListener longClickListener;
    public Object extendData;
    // 偏移量
    public int xOffset;
    public int yOffset;
    // 排序
    public boolean overlapAllowed = false;
    public int sortKey = 0;

    /**
     * 管理监听者，用于InfoWindow集合管理
     */
    public LKMap.OnInfoWindowListener listener;

    /**
     * 构造方法，使用View作为气泡样式
     *
     * @param view     气泡样式
     * @param position 气泡位置
     * @param xOffset  X 轴偏移位置
     * @param yOffset  Y 轴偏移位置
     * @throws IllegalArgumentException view和position不能为null
     */
    public InfoWindow(View view, LatLng position, int xOffset, int yOffset) {
        // Both the view and the position are required, because they define how and where the
        // bubble is drawn.
        if (view == null || position == null) {
            throw new IllegalArgumentException(
                    "LKMapSDKException: view and position can not be null, please check");
        }
        this.view = view;
        this.position = position;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        // Marks this bubble as View-based, which turns off the click listener getters.
        addWithView = true;
    }

    /**
     * 构造方法
     *
     * @param descriptor 气泡样式
     * @param position   气泡位置
     * @param xOffset    X 轴偏移位置
     * @param yOffset    Y 轴偏移位置
     * @param l          点击回调
     * @param longL      长按回调
     * @throws IllegalArgumentException bitmapDescriptor和position不能为null
     */
    public InfoWindow(BitmapDescriptor descriptor, LatLng position,
                      int xOffset, int yOffset,
                      OnInfoWindowClickListener l, OnInfoWindowLongClickListener longL) {
        // The listeners may be null; only the descriptor and the position are required.
        if (descriptor == null || position == null) {
            throw new IllegalArgumentException(
                    "LKMapSDKException: bitmapDescriptor and position can not be null");
        }
        this.bitmapDescriptor = descriptor;
        this.position = position;
        clickListener = l;
        longClickListener = longL;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        addWithBitmapDescriptor = true;
    }

    /**
     * 设置当前InfoWindow是否允许重叠
     *
     * @param allowOverlap 是否允许气泡重叠
     */
    public void allowOverlap(boolean allowOverlap) {
        overlapAllowed = allowOverlap;
    }

    public BitmapDescriptor getBitmapDescriptor() {
        return bitmapDescriptor;
    }

    public Object getExtendData() {
        return extendData;
    }

    /**
     * 获取InfoWindow的点击回调接口。
     * 注意！通过view添加InfoWindow时，不支持该点击回调。
     *
     * @return 点击的回调接口，若通过View加入则返回null。
     */
    public OnInfoWindowClickListener getInfoWindowClickListener() {
        // Requires the descriptor form and not the view form. A View-based bubble therefore always
        // yields null, even if clickListener was assigned directly.
        if (!addWithView && addWithBitmapDescriptor) {
            return clickListener;
        }
        return null;
    }

    /**
     * 获取InfoWindow的长按回调接口。
     * 注意！通过view添加InfoWindow时，不支持该长按回调。
     *
     * @return 长按的回调接口，若通过View加入则返回null。
     */
    public OnInfoWindowLongClickListener getInfoWindowLongClickListener() {
        // Same rule as the click getter: only descriptor bubbles expose their long-click listener.
        if (!addWithView && addWithBitmapDescriptor) {
            return longClickListener;
        }
        return null;
    }

    /**
     * 获取当前Infowindow的位置
     *
     * @return 经纬度坐标
     */
    public LatLng getPosition() {
        return position;
    }

    /**
     * 获取Infowindow的排序值
     *
     * @return 排序值
     */
    public int getSortKey() {
        return sortKey;
    }

    public View getView() {
        return view;
    }

    public int getXOffset() {
        return xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }

    /**
     * 获取当前InfoWindow是否是通过BitmapDescriptor加入地图的
     *
     * @return true 是通过descriptor加入，false 不是
     */
    public boolean isAddWithBitmapDescriptor() {
        return addWithBitmapDescriptor;
    }

    /**
     * 获取当前InfoWindow是否是通过View加入地图的
     *
     * @return true 是通过view加入，false 不是
     */
    public boolean isAddWithView() {
        return addWithView;
    }

    /**
     * 当前的InfoWindow排序后，是否允许其他InfoWindow压盖重叠
     *
     * @return false 不允许重叠，true 允许重叠
     */
    public boolean isAllowOverlap() {
        return overlapAllowed;
    }

    /**
     * 设置额外附加数据
     *
     * @param extendData 附加对象数据
     */
    public void setExtendData(Object extendData) {
        this.extendData = extendData;
    }

    /**
     * 内部方法不要使用
     *
     * @hide
     */
    public void setInfoWindowListener(LKMap.OnInfoWindowListener mListener) {
        listener = mListener;
    }

    /**
     * 设置InfoWindow的排序值
     *
     * @param sortKey 排序值
     */
    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * 更新InfoWindow的气泡样式
     *
     * @param descriptor 气泡样式
     */
    public void updateIcon(BitmapDescriptor descriptor) {
        bitmapDescriptor = descriptor;
        // Unlike updatePosition and updateView, this has no null check, so a null descriptor is
        // stored and passed on to the listener.
        listener.onInfoWindowUpdate(this);
    }

    /**
     * 更新InfoWindow的位置
     *
     * @param position 气泡位置
     */
    public void updatePosition(LatLng position) {
        if (position == null) {
            // A null position is ignored, and no update is sent to the listener.
            return;
        }
        this.position = position;
        listener.onInfoWindowUpdate(this);
    }

    /**
     * 更新InfoWindow的气泡样式
     *
     * @param view 气泡样式
     */
    public void updateView(View view) {
        if (view == null) {
            // A null view is ignored and the listener is not called. The addWith flags are not
            // changed, so the bubble keeps its original form.
            return;
        }
        this.view = view;
        listener.onInfoWindowUpdate(this);
    }

    /**
     * 更新X轴方向偏移
     *
     * @param offset x轴偏移位置
     */
    public void updateXOffset(int offset) {
        // Any value is accepted, including 0, and the listener is notified even when the offset is
        // unchanged.
        this.xOffset = offset;
        listener.onInfoWindowUpdate(this);
    }

    /**
     * 更新Y轴方向偏移
     *
     * @param offset y轴偏移位置
     */
    public void updateYOffset(int offset) {
        this.yOffset = offset;
        listener.onInfoWindowUpdate(this);
    }

    /**
     * Long-press callback, the counterpart of OnInfoWindowClickListener. It is only returned for
     * bubbles built from a BitmapDescriptor.
     */
    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(InfoWindow infoWindow);
    }
}
