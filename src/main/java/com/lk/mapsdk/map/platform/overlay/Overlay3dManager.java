/*
 * Keeps a table from id to Overlay3d in step with a map's style. Adding puts the overlay in the
 * table under its id and then adds it to the style. Removing takes it out of the style and then
 * out of the table. Null input and ids already present are logged and rejected; the add methods
 * return null in those cases.
 */
package com.lk.mapsdk.map.platform.overlay;

import android.text.TextUtils;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.mapapi.overlay3d.Overlay3dOption;
import com.lk.mapsdk.map.platform.maps.Style;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 3d图层管理器
 */
public class Overlay3dManager {

    private static final String TAG = "Overlay3dManager";

    /**
     * Taken from the map's current style once, at construction. It stays null when the reference
     * is null or already cleared, so the map must be alive when this manager is created for adds
     * and removes to work.
     */
    public Style mapStyle;

    /**
     * 图层集合
     */
    public HashMap<String, Overlay3d> overlays;

    /**
     * 获取图层控制类
     *
     * @param map 图层绑定的地图
     */
    public Overlay3dManager(WeakReference<LKMap> map) {
        overlays = new HashMap<>();
        if (map != null && map.get() != null) {
            mapStyle = map.get().getCurrentMapStyle();
        }
    }

    public void destroy() {
    }

    /**
     * 添加底层图层
     *
     * @param overlay 准备添加的图层
     * @return 添加成功的图层
     */
    public Overlay3d addOverlay(Overlay3d overlay) {
        if (overlay == null) {
            LKMapSDKLog.d(TAG, "Overlay3d is null");
            return null;
        }
        // The key is the id reported by the native overlay. An overlay whose id is already present
        // is neither stored again nor added to the style a second time.
        if (overlays.containsKey(overlay.getId())) {
            LKMapSDKLog.d(TAG, "Overlay3d is exist");
            return null;
        }
        overlays.put(overlay.getId(), overlay);
        mapStyle.addOverlay(overlay);
        return overlay;
    }

    /**
     * 添加3d图层
     *
     * @param options 图层配置
     * @return 图层
     */
    public Overlay3d addOverlay(Overlay3dOption options) {
        if (options == null) {
            LKMapSDKLog.d(TAG, "Overlay3dOption is null");
            return null;
        }
        // Checked before build(), so a duplicate id never builds a new overlay. The key is the
        // option's id, not the built overlay's getId().
        if (overlays.containsKey(options.getOverlayId())) {
            LKMapSDKLog.d(TAG, "Overlay3dOption is exist");
            return null;
        }
        Overlay3d overlay = options.build();
        overlays.put(options.getOverlayId(), overlay);
        mapStyle.addOverlay(overlay);
        return overlay;
    }

    /**
     * 查找图层
     *
     * @param id 图层的唯一标识
     * @return 返回图层的唯一标识对应的图层
     */
    public Overlay3d getClickOverlayById(String id) {
        // Works for any stored id, not only clicked ones. An absent id is logged and returns null.
        if (overlays.containsKey(id)) {
            return overlays.get(id);
        }
        LKMapSDKLog.d(TAG, "Overlay3d is not exist");
        return null;
    }

    /**
     * 移除图层
     *
     * @param overlay 图层
     */
    public void removeOverlay(Overlay3d overlay) {
        if (overlay == null) {
            LKMapSDKLog.d(TAG, "Overlay is null");
            return;
        }

        String id = overlay.getId();
        // An overlay with a null or empty id is ignored without touching the style.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // An overlay that is not in the table is not removed from the style.
        if (overlays.containsKey(id)) {
            mapStyle.removeOverlay(overlay);
            overlays.remove(id);
        }
    }
}
