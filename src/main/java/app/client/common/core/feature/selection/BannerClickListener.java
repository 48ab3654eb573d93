package app.client.common.core.feature.selection;

import app.baf.com.quavirio.thirdVersion.jingxuan.JingXuanFragment;
import app.client.common.core.feature.home.model.HomeData;

import com.youth.banner.listener.OnBannerListener;

/**
 * A tapped banner of the featured page opens its service's page, when it has one.
 */
public class BannerClickListener implements OnBannerListener {

    public JingXuanFragment fragment;

    public BannerClickListener(JingXuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnBannerClick(int position) {
        HomeData.Item item = fragment.model.bannerList.get(position);
        SpecialClickListener.open(fragment, item);
    }
}
