package g5;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.thirdVersion.coupon.OrderCouponActivity;

/**
 * Title bar back of a screen, the number choosing the screen: 14 the order coupon picker, which
 * leaves without a coupon.
 */
public class BannerDelegate implements TitleBarView2.TitleClickListener {

    public final Object host;
    public final int kind;

    public BannerDelegate(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onLeftClick() {
        switch (kind) {
            case 14:
                ((OrderCouponActivity) host).returnWithoutCoupon();
                break;
            default:
                break;
        }
    }
}
