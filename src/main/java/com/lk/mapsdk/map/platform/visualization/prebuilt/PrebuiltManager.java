/*
 * Keeps at most one prebuilt tile source and one prebuilt layer on the style, built from the tile
 * value in the options. create adds whichever of the two is still missing, update changes only the
 * layer's shadow settings in place, and delete or destroy remove the layer and then the source.
 * Both fields are cleared after removal so that a later create builds them again. No options key
 * is involved: any options object acts on the single pair.
 */
package com.lk.mapsdk.map.platform.visualization.prebuilt;

import com.lk.mapsdk.map.mapapi.annotation.options.PrebuiltOption;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.style.layers.PrebuiltLayer;
import com.lk.mapsdk.map.platform.style.sources.PrebuiltSource;
import com.lk.mapsdk.map.platform.style.sources.TileSet;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;
import com.lk.mapsdk.map.platform.visualization.BaseVisualizationAnnotationManager;

import java.lang.ref.WeakReference;

public class PrebuiltManager extends BaseVisualizationAnnotationManager<PrebuiltOption> {
    /**
     * Null means the object is not on the style. Each field is set when its object is added and
     * cleared when it is removed.
     */
    public PrebuiltSource prebuiltSource;
    public PrebuiltLayer prebuiltLayer;


    @Override
    public void create(PrebuiltOption prebuiltOption) {
        // While a source already exists, create leaves it alone, so a different tile value has no
        // effect until delete or destroy has run.
        if (prebuiltSource == null && prebuiltOption != null) {
            String prebuiltSourceId = MapIdCreator.createId("PREBUILT_SOURCE_ID");
            prebuiltSource = new PrebuiltSource(prebuiltSourceId, new TileSet("tileset", prebuiltOption.getTile()));
            style.addSource(prebuiltSource);
        }

        if (prebuiltLayer == null && prebuiltOption != null) {
            String layerId = MapIdCreator.createId("PREBUILT_LAYER_ID");
            // The layer reads from prebuiltSource's id, whether the source was built in this call
            // or an earlier one.
            prebuiltLayer = new PrebuiltLayer(layerId, prebuiltSource.getId());
            prebuiltLayer.setShadowDisplayState(prebuiltOption.isShowShadow());
            prebuiltLayer.setShadowIndensity(prebuiltOption.getShadowOpacity());
            style.addLayer(prebuiltLayer);
        }
    }

    @Override
    public void delete(PrebuiltOption prebuiltOption) {
        if (prebuiltOption == null) {
            return;
        }

        // The layer is removed before the source it draws from. The argument is only checked for
        // null, since there is only one pair to remove.
        if (prebuiltLayer != null) {
            style.removeLayer(prebuiltLayer);
            prebuiltLayer = null;
        }

        if (prebuiltSource != null) {
            style.removeSource(prebuiltSource);
            prebuiltSource = null;
        }
    }

    @Override
    public void update(PrebuiltOption prebuiltOption) {
        // With no layer on the style nothing changes, and the new shadow values are not kept for a
        // later create.
        if (prebuiltLayer != null) {
            prebuiltLayer.setShadowDisplayState(prebuiltOption.isShowShadow());
            prebuiltLayer.setShadowIndensity(prebuiltOption.getShadowOpacity());
        }
    }

    @Override
    public void destroy() {
        // Same teardown as delete, with no argument check.
        if (prebuiltLayer != null) {
            style.removeLayer(prebuiltLayer);
            prebuiltLayer = null;
        }

        if (prebuiltSource != null) {
            style.removeSource(prebuiltSource);
            prebuiltSource = null;
        }
    }


    public PrebuiltManager(WeakReference<LKMap> lkMapWeakReference) {
        super(lkMapWeakReference);
    }
}
