package ride;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoActivityActivity;
import app.baf.com.quavirio.FourthVersion.caocao.CaoCaoWebActivity;
import app.config.AppConfig;

/**
 * The ride coupon page's button (1): books a ride on the partner's booking page.
 */
public class CouponClickListener implements View.OnClickListener {

    public final CaoCaoActivityActivity activity;
    public final int index;

    public CouponClickListener(CaoCaoActivityActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CaoCaoWebActivity.class)
                .putExtra("url", AppConfig.baseUrl + "wap/index/caocao")
                .putExtra("isOrderInTo", activity.orderInTo));
    }
}
