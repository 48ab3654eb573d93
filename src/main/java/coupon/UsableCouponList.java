/*
 * Holds usable coupons as plain objects in a list created once.
 */
package coupon;

import java.util.ArrayList;

/**
 * 可用优惠券列表的回复内容：能用的券。
 */
public class UsableCouponList {

    public final ArrayList<Object> list = new ArrayList<>();
}
