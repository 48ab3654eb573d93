package androidx.appcompat.app;

import coupon.LocationCallbackTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用自己的回复解析（被混淆进了这个包名，构造参数选内容）：c 是回复的 code；8 可用优惠券，d 是券的列表。
 */
public class g_2 {

    public final int kind;
    public int c;
    public Object d;

    public g_2(int kind) {
        this.kind = kind;
    }

    public void g(JSONObject response) {
        c = response.optInt("code");
        if (kind == 8) {
            JSONObject data = response.optJSONObject("data");
            JSONArray coupons = data == null ? null : data.optJSONArray("coupon_list");
            if (coupons != null) {
                LocationCallbackTask task = new LocationCallbackTask();
                for (int i = 0; i < coupons.length(); i++) {
                    task.list.add(coupons.opt(i));
                }
                d = task;
            }
        }
    }
}
