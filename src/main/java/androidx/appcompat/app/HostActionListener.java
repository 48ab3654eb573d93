package androidx.appcompat.app;

import android.app.Activity;

import app.baf.com.quavirio.FourthVersion.newcomer.NewComerView;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;

import coupons.CouponClickListener;

import o5.ItemSelectListener;

/**
 * A listener of the app's screens, picked by the index. 8 and 25: the title bar's back button
 * closes the screen. 9: a coupon of the paid newcomer pack tapped buys the pack, as its button
 * does.
 */
public class HostActionListener implements TitleBarView2.TitleClickListener, ItemSelectListener {

    public final Object host;
    public final int index;

    public HostActionListener(Object host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onLeftClick() {
        ((Activity) host).finish();
    }

    @Override
    public void onItemClick(int position, Object data) {
        if (index == 9) {
            NewComerView view = (NewComerView) host;
            new CouponClickListener(view, 1).onClick(view);
        }
    }
}
