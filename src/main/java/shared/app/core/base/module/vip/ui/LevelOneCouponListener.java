package shared.app.core.base.module.vip.ui;

import app.baf.com.quavirio.thirdVersion.vip.view.VipFragment2;

import app.util.ToastUtil;

import shared.app.core.base.module.vip.adapter.CouponAdapter;

/**
 * A welfare tapped on the page of a level-one member: one a month, so once one is taken the
 * others are refused.
 */
public class LevelOneCouponListener implements CouponAdapter.OnItemClickListener {

    public VipFragment2 fragment;

    public LevelOneCouponListener(VipFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (fragment.hasSelectedCoupon()) {
            ToastUtil.showText(fragment.getContext(), "会员福利每月限选1项，限领1次");
            return;
        }
        fragment.claimCoupon(position);
    }
}
