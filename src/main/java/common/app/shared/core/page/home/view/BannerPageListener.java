/*
 * Handles a banner tap by looking up the banner at the tapped position in the fragment's
 * homeData.banners, so that list must be in the same order as the pictures the banner view shows.
 * A banner with an empty detailUrl does nothing. Any other banner opens PromotionActivity with its
 * link as "address" and its title.
 */
package common.app.shared.core.page.home.view;

import android.content.Intent;

import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.main.view.Home2Fragment;

import com.youth.banner.listener.OnBannerListener;

import common.app.shared.core.page.home.model.HomeData;

/**
 * A tapped banner opens its page, when it has one.
 */
public class BannerPageListener implements OnBannerListener {

    public Home2Fragment fragment;

    public BannerPageListener(Home2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnBannerClick(int position) {
        HomeData.Banner banner = fragment.homeData.banners.get(position);
        if (banner.detailUrl.isEmpty()) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), PromotionActivity.class);
        intent.putExtra("address", banner.detailUrl);
        intent.putExtra("title", banner.title);
        fragment.startActivity(intent);
    }
}
