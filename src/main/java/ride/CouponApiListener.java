package ride;

import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoActivityActivity;
import app.net.ApiCallback;
import app.util.ToastUtil;

import org.json.JSONObject;

/**
 * The ride coupon's answers on its page. 0: the coupon offered for the park (a cash coupon, a
 * discount coupon or none) and whether the user took it. 1: taking it; done, it shows as taken.
 */
public class CouponApiListener implements ApiCallback {

    public final CaoCaoActivityActivity activity;
    public final int index;

    public CouponApiListener(CaoCaoActivityActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        if (statusCode != 200 || data == null) {
            ToastUtil.showText(activity, "网络异常，请检查网络");
            return;
        }
        if (index == 1) {
            ToastUtil.showText(activity, data.optString("message"));
            if (data.optInt("code") == 200) {
                activity.status = 2;
                activity.showCoupon();
            }
            return;
        }
        if (data.optInt("code") != 200) {
            ToastUtil.showText(activity, data.optString("message"));
            return;
        }
        JSONObject coupon = data.optJSONObject("data");
        // Money in fen; the page shows whole yuan.
        activity.displayMode = coupon.optInt("coupon_type");
        activity.amount = coupon.optInt("coupon_money") / 100;
        activity.validUntil = coupon.optString("endtime");
        activity.status = coupon.optBoolean("is_receive") ? 2 : 0;
        activity.discountLabel = coupon.optString("discount_label");
        activity.discountLimit = coupon.optString("discount_limit");
        activity.maxDiscount = coupon.optString("max_discount");
        activity.showCoupon();
    }
}
