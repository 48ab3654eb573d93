/*
 * Stores one order log entry: its creation time, the operation text and the order status at that
 * point. parseFromJson fills them with optString, so absent keys give empty strings.
 */
package app.model2;

import org.json.JSONObject;

public class OrderLog {

    public String createTime;
    public String orderOperate;
    public String orderStatus;

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderOperate() {
        return orderOperate;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void parseFromJson(JSONObject jsonObject){
        String id = jsonObject.optString("id");
        String operator = jsonObject.optString("operator");
        String action = jsonObject.optString("action");
        createTime = jsonObject.optString("create_time");
        orderOperate = jsonObject.optString("order_operate");
        orderStatus = jsonObject.optString("order_status");
    }
}
