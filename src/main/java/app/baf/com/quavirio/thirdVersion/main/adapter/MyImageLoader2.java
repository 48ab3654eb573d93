/*
 * Adapts the banner library's loader. Each banner page gets a rounded-corner view stretched to
 * fill its bounds, and images load through the shared ImageLoader2 with the gg drawable as
 * placeholder.
 */
package app.baf.com.quavirio.thirdVersion.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.baf.com.quavirio.R;
import app.util.ImageLoader2;
import app.baf.com.quavirio.weiget.RoundRectImageView;

import com.youth.banner.loader.ImageLoader;

public class MyImageLoader2 extends ImageLoader {
    /**
     * path must be a String URL; any other object type fails the cast.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // last argument is a drawable resource id
        ImageLoader2.getInstance().loadImageWithPlaceholder(context, (String) path, imageView, R.drawable.gg);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView=new RoundRectImageView(context);
        // FIT_XY stretches the image to the view's size and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
