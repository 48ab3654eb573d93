/*
 * Passes the coupon dialog's confirmation to the fragment: the type string from the dialog goes
 * unchanged to collectCoupons, and the listener keeps no state besides the fragment.
 */
package shared.app.core.base.module.vip.ui;

import app.baf.com.quavirio.thirdVersion.vip.view.VipFragment2;

import app.dialog.CouponDialog;

/**
 * A confirmed welfare is asked for under its status.
 */
public class ClaimConfirmListener implements CouponDialog.CouponListener {

    public VipFragment2 fragment;

    public ClaimConfirmListener(VipFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCouponSelected(String couponType) {
        fragment.collectCoupons(couponType);
    }
}
