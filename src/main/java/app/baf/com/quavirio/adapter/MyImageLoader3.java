/*
 * Supplies the banner with plain image views and fills each one by starting an ImageLoadTask on
 * its string source, stretching the picture to the view's bounds.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import common.ImageLoadTask;

public class MyImageLoader3 extends ImageLoader {
    @Override
    public final void displayImage(Context context, Object s, ImageView view) {
        ImageView imageview = view;
        imageview.setAdjustViewBounds(true);
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        // The cast throws ClassCastException if the banner passes any image object that is not a
        // String.
        new ImageLoadTask(context, imageview).execute((String) s);
    }

    @Override
    public final ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
