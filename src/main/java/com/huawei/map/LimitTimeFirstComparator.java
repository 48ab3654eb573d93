/*
 * Orders JSON objects so that those with show_limit_time true come before those where it is false
 * or missing.
 */
package com.huawei.map;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * 车场排序，构造参数选规则：5 限时预约（show_limit_time）的车场排在前面，其余保持原来的顺序。
 */
public class LimitTimeFirstComparator implements Comparator<Object> {

    public final int index;

    public LimitTimeFirstComparator(int index) {
        this.index = index;
    }

    @Override
    public int compare(Object a, Object b) {
        boolean limitA = ((JSONObject) a).optBoolean("show_limit_time");
        boolean limitB = ((JSONObject) b).optBoolean("show_limit_time");
        // Arguments are swapped so true sorts first; two objects with the same flag compare as 0.
        // Each element must be a JSONObject.
        return Boolean.compare(limitB, limitA);
    }
}
