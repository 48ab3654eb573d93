package banner;

import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * Fills a guide page with its picture, given as a drawable.
 */
public class BannerPageAdapter implements BGABanner.Adapter<ImageView, Integer> {

    public final int index;

    public BannerPageAdapter(int index) {
        this.index = index;
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, Integer model, int position) {
        itemView.setImageResource(model);
    }
}
