package common;

import android.content.Context;
import android.widget.ImageView;

import app.util.ImageLoader2;

/**
 * Loads one picture from the network into an image view.
 */
public class ImageLoadTask {

    public final Context context;
    public final ImageView imageView;

    public ImageLoadTask(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    public void execute(String url) {
        ImageLoader2.getInstance().loadImage(context, url, imageView);
    }
}
