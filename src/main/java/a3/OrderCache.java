/*
 * Holds order-form data shared across screens in one lazily created instance. getInstance is
 * synchronized, so concurrent first calls still create only one instance, and every field stays
 * null until a screen assigns it.
 */
package a3;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下单表单在几个页面之间共用的数据：所选车场、代泊服务、增值服务、可用优惠券、航站楼和周边热门车场。
 */
public class OrderCache {

    public static OrderCache instance;

    public JSONObject parkInfo;
    public JSONObject helpService;
    public JSONArray services;
    public JSONArray serviceList;
    public JSONArray coupons;
    public JSONArray terminals;
    public JSONArray hotParks;

    public static synchronized OrderCache getInstance() {
        if (instance == null) {
            instance = new OrderCache();
        }
        return instance;
    }
}
