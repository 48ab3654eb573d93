/*
 * Parses a JSON reply listing orders into a code and a list of OrderItem records. Unlike opt-based
 * readers, parse uses strict getters: a missing code, message or item key, or a non-object array
 * entry, throws JSONException, which is caught and printed. The list is stored only after the
 * whole loop completes. So one bad entry leaves orders unchanged, while code may already be set.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListResponse {

    /**
     * Every field is a string copied from the matching key; the static setters store and return
     * the value.
     */
    public static class OrderItem{
        public String id;
        public String clientId;
        public String orderId;
        public String money;
        public String type;
        public String time;
        public String remark;
        public String status;

        public static String setId(OrderItem item, String id) {
            item.id = id;
            return id;

        }

        public static String setClientId(OrderItem item, String clientId) {
            item.clientId = clientId;
            return clientId;

        }

        public static String setOrderId(OrderItem item, String orderId) {
            item.orderId = orderId;
            return orderId;

        }

        public static String setMoney(OrderItem item, String money) {
            item.money = money;
            return money;

        }

        public static String setType(OrderItem item, String type) {
            item.type = type;
            return type;

        }

        public static String setTime(OrderItem item, String time) {
            item.time = time;
            return time;

        }

        public static String setRemark(OrderItem item, String remark) {
            item.remark = remark;
            return remark;

        }

        public static String setStatus(OrderItem item, String status) {
            item.status = status;
            return status;

        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }
    }


    public int code;
    /**
     * Stays null until a reply with a data array parses without error; a reply without data leaves
     * it as it was.
     */
    public List<OrderItem> orders;

    public int getCode() {
        return code;

    }

    public List<OrderItem> getOrders() {
        return orders;
    }

    public void parse(JSONObject json) {
        try {
            code = json.getInt("code");
            // getString throws when message is absent, so such a reply ends parsing before any
            // order is read.
            json.getString("message");
            JSONArray array = json.optJSONArray("data");

            if(array != null){
                // This local list shadows the field until setOrders publishes it, so a failure
                // partway leaves the previous list in place.
                List<OrderItem> orders = new ArrayList<OrderItem>();

                for(int i = 0; i < array.length(); ++i){
                    JSONObject obj = array.getJSONObject(i);
                    OrderItem item = new OrderItem();

                    OrderItem.setId(item, obj.getString("id"));
                    OrderItem.setClientId(item, obj.getString("clientid"));
                    OrderItem.setOrderId(item, obj.getString("orderid"));
                    OrderItem.setMoney(item, obj.getString("money"));
                    OrderItem.setType(item, obj.getString("type"));
                    OrderItem.setTime(item, obj.getString("time"));
                    OrderItem.setRemark(item, obj.getString("remark"));
                    OrderItem.setStatus(item, obj.getString("status"));

                    orders.add(item);
                }

                setOrders(orders);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setOrders(List<OrderItem> orders) {
        this.orders = orders;
    }
}
