package callbacks;

import app.baf.com.quavirio.FourthVersion.newcomer.NewComerView;

import coupons.CouponClickListener;

import o5.ItemSelectListener;

/**
 * A coupon of the free newcomer pack tapped (12): takes the pack, as its button does.
 */
public class CouponItemCallback implements ItemSelectListener {

    public final NewComerView view;
    public final int index;

    public CouponItemCallback(NewComerView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onItemClick(int position, Object data) {
        new CouponClickListener(view, 0).onClick(view);
    }
}
