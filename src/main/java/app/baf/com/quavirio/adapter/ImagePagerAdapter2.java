/*
 * Pages through a list of image paths. Each page is a new stretched ImageView that ImageLoader
 * fills from AppConfig.baseUrl joined to the path, and the pager removes it when the page is
 * destroyed.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.baf.com.quavirio.api.ImageLoader;
import app.config.AppConfig;

import java.util.List;

public class ImagePagerAdapter2 extends PagerAdapter {
    private Context mContext;
    private List<String> imageUrls;
    private ImageLoader imageLoader;

    public ImagePagerAdapter2(Context mContext, List<String> imageUrls) {
        this.mContext = mContext;
        this.imageUrls = imageUrls;
        imageLoader = new ImageLoader(mContext);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(((ImageView) object));
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are not cached: returning to a page creates a new view and loads its image again.
        ImageView img = new ImageView(mContext);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLoader.display(AppConfig.baseUrl + imageUrls.get(position), img);
        container.addView(img);
        return img;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
