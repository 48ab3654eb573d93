package delegate;

import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * A banner delegate told only the position of the tapped page.
 */
public interface BannerDelegate extends BGABanner.Delegate<View, Object> {

    void onItemClick(int index);

    @Override
    default void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        onItemClick(position);
    }
}
