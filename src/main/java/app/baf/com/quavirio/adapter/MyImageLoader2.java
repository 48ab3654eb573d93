/*
 * Feeds banner images through an ImageLoadTask instead of Glide, into plain image views stretched
 * to fill their bounds.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import common.ImageLoadTask;

public class MyImageLoader2 extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The cast means non-string banner items throw ClassCastException before the task starts.
        new ImageLoadTask(context, imageView).execute((String)path);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
