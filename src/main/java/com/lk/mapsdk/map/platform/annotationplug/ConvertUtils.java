/*
 * Converts between Java Float or String arrays and Gson JsonArray, in both directions. Each method
 * maps null to null and otherwise copies the elements in order.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import com.google.gson.JsonArray;

/**
 * 用于数组类型的转换操作
 *
 *
 */
public class ConvertUtils {

    /**
     * 将Float数组转换成JsonArray
     * @param value Float数组
     * @return JsonArray
     */
    public static JsonArray convertArray(Float[] value) {
        // A null input gives null rather than an empty JsonArray, so callers must check for it.
        if (value != null) {
            JsonArray array = new JsonArray();
            for (Float aValue : value) {
                array.add(aValue);
            }
            return array;
        }
        return null;
    }

    /**
     * 将String数组转换成JsonArray
     * @param value String数组
     * @return JsonArray
     */
    public static JsonArray convertArray(String[] value) {
        if (value != null) {
            JsonArray array = new JsonArray();
            for (String aValue : value) {
                array.add(aValue);
            }
            return array;
        }
        return null;
    }

    /**
     * 将JsonArray转换成float数组
     * @param value JsonArray
     * @return float数组
     */
    public static Float[] toFloatArray(JsonArray value) {
        if (value != null) {
            // The result has the same length as the JsonArray; an element that cannot be read as a
            // float makes getAsFloat throw.
            Float[] array = new Float[value.size()];
            for (int i = 0; i < value.size(); i++) {
                array[i] = value.get(i).getAsFloat();
            }
            return array;
        }
        return null;
    }

    /**
     * 将JsonArray转换成string数组
     * @param value JsonArray
     * @return string数组
     */
    public static String[] toStringArray(JsonArray value) {
        if (value != null) {
            // Elements are read with getAsString, which throws for arrays or objects nested inside
            // the JsonArray.
            String[] array = new String[value.size()];
            for (int i = 0; i < value.size(); i++) {
                array[i] = value.get(i).getAsString();
            }
            return array;
        }
        return null;
    }
}
