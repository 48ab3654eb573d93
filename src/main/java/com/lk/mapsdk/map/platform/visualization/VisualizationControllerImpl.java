/*
 * Sends visualization requests to a manager chosen by the exact runtime class of the options
 * object. The constructor builds one manager per supported options type, each with its own weak
 * reference to the same map. create, delete and update look up the manager and forward the call;
 * unknown types are ignored. destory tears down every manager and nulls the table, after which all
 * three calls do nothing.
 */
package com.lk.mapsdk.map.platform.visualization;

import com.lk.mapsdk.map.mapapi.annotation.options.CircleIconTransitionOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.CustomCircleOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.CustomLineOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.CustomSymbolOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.FillExtrusionOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.HeatOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.HexagonOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.MultipleGeometriesOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.OverlapPolygonOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.PolygonHoleOutlineOptions;
import com.lk.mapsdk.map.mapapi.annotation.options.PrebuiltOption;
import com.lk.mapsdk.map.mapapi.annotation.options.WeatherOptions;
import com.lk.mapsdk.map.mapapi.map.LKMap;
import com.lk.mapsdk.map.platform.visualization.bathymetry.OverlapPolygonManager;
import com.lk.mapsdk.map.platform.visualization.circleicontransition.CircleIconTransitionManager;
import com.lk.mapsdk.map.platform.visualization.customcircle.CustomCircleManager;
import com.lk.mapsdk.map.platform.visualization.customline.CustomLineManager;
import com.lk.mapsdk.map.platform.visualization.customsymbol.CustomSymbolManager;
import com.lk.mapsdk.map.platform.visualization.dynamicline.DynamicLineManager;
import com.lk.mapsdk.map.platform.visualization.dynamicline.DynamicLineOptions;
import com.lk.mapsdk.map.platform.visualization.fillextrusion.FillExtrusionManager;
import com.lk.mapsdk.map.platform.visualization.heatdata.HeatManager;
import com.lk.mapsdk.map.platform.visualization.hexagondata.HexagonManager;
import com.lk.mapsdk.map.platform.visualization.multiplegeometries.MultipleGeometriesManager;
import com.lk.mapsdk.map.platform.visualization.polygonholeoutline.PolygonHoleOutlineManager;
import com.lk.mapsdk.map.platform.visualization.prebuilt.PrebuiltManager;
import com.lk.mapsdk.map.platform.visualization.weather.WeatherManager;

import java.lang.ref.WeakReference;

import collection.KeyedMap;

public class VisualizationControllerImpl implements VisualizationController {

    /**
     * Assigned in the constructor and owned by this instance alone. Constructing another
     * controller leaves these managers untouched, and destory() clears only this instance's.
     */
    public KeyedMap<Class, BaseVisualizationAnnotationManager> managers;

    /**
     * Each put is keyed on an options class, so a second put with the same class would replace the
     * first manager. Every manager goes through the base constructor, which reads
     * getCurrentMapStyle once. Whatever style the map holds at this moment is the one each manager
     * keeps.
     */
    public VisualizationControllerImpl(LKMap mapbox) {
        this.managers = new KeyedMap<>();
        this.managers.put(CircleIconTransitionOptions.class, new CircleIconTransitionManager(new WeakReference(mapbox)));
        this.managers.put(MultipleGeometriesOptions.class, new MultipleGeometriesManager(new WeakReference(mapbox)));
        this.managers.put(PolygonHoleOutlineOptions.class, new PolygonHoleOutlineManager(new WeakReference(mapbox)));
        this.managers.put(OverlapPolygonOptions.class, new OverlapPolygonManager(new WeakReference(mapbox)));
        this.managers.put(FillExtrusionOptions.class, new FillExtrusionManager(new WeakReference(mapbox)));
        this.managers.put(CustomCircleOptions.class, new CustomCircleManager(new WeakReference(mapbox)));
        this.managers.put(CustomSymbolOptions.class, new CustomSymbolManager(new WeakReference(mapbox)));
        this.managers.put(DynamicLineOptions.class, new DynamicLineManager(new WeakReference(mapbox)));
        this.managers.put(CustomLineOptions.class, new CustomLineManager(new WeakReference(mapbox)));
        this.managers.put(HeatOptions.class, new HeatManager(new WeakReference(mapbox)));
        this.managers.put(PrebuiltOption.class, new PrebuiltManager(new WeakReference(mapbox)));
        this.managers.put(HexagonOptions.class, new HexagonManager(new WeakReference(mapbox)));
        this.managers.put(WeatherOptions.class, new WeatherManager(new WeakReference(mapbox)));
    }

    /**
     * The lookup uses getClass(), not instanceof, so a subclass of a registered options type finds
     * no manager. This also returns false once destory has nulled the table.
     */
    public final boolean hasManager(BaseVisualizationOptions visualizationOptions) {

        if (visualizationOptions == null) {
            return false;
        }

        if (managers == null || managers.isEmpty()) {
            return false;
        }

        return managers.containsKey(visualizationOptions.getClass());
    }

    @Override
    public void create(BaseVisualizationOptions visualizationOptions) {
        if (!hasManager(visualizationOptions)) {
            return;
        }
        // hasManager has just confirmed the key, and the constructor stores only non-null
        // managers. So the null default does not arise for the table as built here.
        BaseVisualizationAnnotationManager manager = managers.getOrDefault(visualizationOptions.getClass(), null);
        manager.create(visualizationOptions);
    }

    @Override
    public void delete(BaseVisualizationOptions visualizationOptions) {
        if (!hasManager(visualizationOptions)) {
            return;
        }
        BaseVisualizationAnnotationManager manager = managers.getOrDefault(visualizationOptions.getClass(), null);
        manager.delete(visualizationOptions);
    }


    @Override
    public void update(BaseVisualizationOptions visualizationOptions) {
        if (!hasManager(visualizationOptions)) {
            return;
        }
        BaseVisualizationAnnotationManager manager = managers.getOrDefault(visualizationOptions.getClass(), null);
        // As in create and delete, an unregistered options class is dropped silently, with no
        // error or log.
        manager.update(visualizationOptions);
    }

    @Override
    public void destory() {
        if (managers != null && !managers.isEmpty()) {
            // Each manager's destroy is called while the table still holds it. The order across
            // managers follows KeyedMap's key iteration.
            for(Class key: managers.keySet()){
              managers.getOrDefault(key,null).destroy();
            }
            managers.clear();
        }
        // Setting the table to null, rather than leaving it empty, makes a repeated destory call
        // skip the loop. Later create, delete and update calls then return early through
        // hasManager.
        managers = null;
    }
}
