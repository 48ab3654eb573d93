// Stand-in for the map SDK's style layer. The engine's layer is native; this one keeps the id,
// source, properties, filter and zoom range it is given.
package com.lk.mapsdk.map.platform.style.layers;

import com.google.gson.JsonElement;
import com.lk.mapsdk.map.platform.style.expressions.Expression;
import com.lk.mapsdk.map.platform.utils.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {

    public long nativePtr;
    public String id;
    public String sourceId;
    public String sourceLayer;
    public Object[] filter;
    public float minZoom;
    public float maxZoom = 24f;
    public final Map<String, Object> properties = new LinkedHashMap<>();

    public Layer() {
    }

    public Layer(long nativePtr) {
        this.nativePtr = nativePtr;
    }

    public Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public void checkThread() {
        ThreadUtils.checkThread("Layer");
    }

    public String getId() {
        return id;
    }

    public void setProperties(PropertyValue<?>... values) {
        checkThread();
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value.value);
        }
    }

    public <T> PropertyValue<T> getProperty(String name) {
        return new PropertyValue<>(name, properties.get(name));
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public Expression getFilter() {
        checkThread();
        return Expression.Converter.convert(nativeGetFilter());
    }

    public void setFilter(Expression filter) {
        checkThread();
        nativeSetFilter(filter.toArray());
    }

    public String nativeGetSourceId() {
        return sourceId;
    }

    public String nativeGetSourceLayer() {
        return sourceLayer;
    }

    public void nativeSetSourceLayer(String sourceLayer) {
        this.sourceLayer = sourceLayer;
    }

    public JsonElement nativeGetFilter() {
        return filter == null ? null : Expression.Converter.toJson(filter);
    }

    public void nativeSetFilter(Object[] filter) {
        this.filter = filter;
    }
}
