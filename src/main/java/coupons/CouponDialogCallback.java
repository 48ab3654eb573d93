package coupons;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.newcomer.NewComerView;
import app.baf.com.quavirio.control.PromotionActivity;
import app.config.AppConfig;

/**
 * The button of a newcomer dialog: 0 (pack taken) shows the packs again with their new state, 1
 * opens the user survey that comes with the pack.
 */
public class CouponDialogCallback implements View.OnClickListener {

    public final NewComerView view;
    public final int index;

    public CouponDialogCallback(NewComerView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (index == 1) {
            view.getContext().startActivity(new Intent(view.getContext(), PromotionActivity.class)
                    .putExtra("title", "用户调研")
                    .putExtra("address", AppConfig.baseUrl + "wap/index/user_survey"));
        }
        view.loadCoupons();
    }
}
