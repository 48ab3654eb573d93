package com.huawei.map;

import java.util.Comparator;

import org.json.JSONObject;

/**
 * 应用自己的排序（被混淆进了这个包名，构造参数选分支）：5 同航站楼车场列表，限时预约的车场排到后面，其余保持原顺序。
 */
public class a_2 implements Comparator<Object> {

    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 5) {
            boolean limitA = ((JSONObject) a).optBoolean("show_limit_time");
            boolean limitB = ((JSONObject) b).optBoolean("show_limit_time");
            return Boolean.compare(limitA, limitB);
        }
        return 0;
    }
}
