/*
 * Fills each banner page by loading the page's string model through Glide into the page's
 * ImageView, scaled to fit and centered, with the same drawable shown while loading and on
 * failure.
 */
package app.ui.banner;

import android.content.Context;
import android.widget.ImageView;

import app.R;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;

public class BannerImageLoader  implements BGABanner.Adapter<ImageView, String> {
    public Context context;
    public BannerImageLoader(Context context){
       this.context=context;
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
        itemView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(model).placeholder(R.drawable.normal11).error(R.drawable.normal11).into(itemView);
    }
}
