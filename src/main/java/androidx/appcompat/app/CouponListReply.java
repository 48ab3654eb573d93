/*
 * Parses a reply. The code is always read; for kind 8, the entries of data.coupon_list are copied
 * one by one into a new UsableCouponList.
 */
package androidx.appcompat.app;

import coupon.UsableCouponList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用自己的回复解析（被混淆进了这个包名，构造参数选内容）：code 是回复的 code；8 可用优惠券，couponList 是券的列表。
 */
public class CouponListReply {

    public final int kind;
    public int code;
    public Object couponList;

    public CouponListReply(int kind) {
        this.kind = kind;
    }

    public void parse(JSONObject response) {
        code = response.optInt("code");
        if (kind == 8) {
            JSONObject data = response.optJSONObject("data");
            JSONArray coupons = data == null ? null : data.optJSONArray("coupon_list");
            // With no data object or no coupon_list, couponList keeps its earlier value, which is
            // null on a fresh reply.
            if (coupons != null) {
                UsableCouponList usable = new UsableCouponList();
                for (int i = 0; i < coupons.length(); i++) {
                    usable.list.add(coupons.opt(i));
                }
                couponList = usable;
            }
        }
    }
}
