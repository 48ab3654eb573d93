// Stand-in for the map SDK's style property value: a property name and its value.
package com.lk.mapsdk.map.platform.style.layers;

public class PropertyValue<T> {

    public final String name;
    public final T value;

    @SuppressWarnings("unchecked")
    public PropertyValue(String name, Object value) {
        this.name = name;
        this.value = (T) value;
    }

    public T getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
