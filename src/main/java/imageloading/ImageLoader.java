package imageloading;

import android.app.Activity;
import android.widget.ImageView;

import app.baf.com.quavirio.R;
import app.util.ImageLoader2;

/**
 * Loads a picture of a screen into an image view.
 */
public class ImageLoader {

    public static void load(Activity activity, String url, ImageView imageView) {
        ImageLoader2.getInstance().loadForActivity(activity, url, imageView, R.drawable.img_baf_logo);
    }
}
