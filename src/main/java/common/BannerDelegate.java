package common;

import android.view.View;

import app.baf.com.quavirio.FourthVersion.guidePage.GuidePageActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * Taps on the guide pages (25): the last page leads on into the app, as the skip button does.
 */
public class BannerDelegate implements BGABanner.Delegate<View, Object> {

    public final GuidePageActivity activity;
    public final int index;

    public BannerDelegate(GuidePageActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        if (position == 2) {
            activity.skipOnClick(itemView);
        }
    }
}
