/*
 * Supplies images to a banner: each ImageView adjusts its bounds to the image's aspect ratio, and
 * each banner entry is cast to a String path and loaded with default_photo as placeholder.
 */
package app.baf.com.quavirio.FourthVersion.home.subView;

import android.content.Context;
import android.widget.ImageView;

import app.baf.com.quavirio.R;

import app.util.ImageLoader2;

import com.youth.banner.loader.ImageLoader;

public  class MyImageLoader3 extends ImageLoader {
    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView=new ImageView(context);
        imageView.setAdjustViewBounds(true);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader2.getInstance().loadImageWithPlaceholder(context,(String)path,imageView, R.drawable.default_photo);
    }
}
