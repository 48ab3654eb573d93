package app.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads network images into image views through Glide.
 */
public class ImageLoader2 {

    public static ImageLoader2 instance;

    public static synchronized ImageLoader2 getInstance() {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** Does nothing once the activity is finishing: Glide refuses a destroyed activity. */
    public void loadForActivity(Activity activity, String url, ImageView imageView, int placeholder) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Glide.with(activity).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /** With skipCache the image is fetched anew, not taken from Glide's caches. */
    public void loadImageWithCacheFlag(Context context, String url, ImageView imageView, int placeholder,
                                       boolean skipCache) {
        Glide.with(context).load(url).placeholder(placeholder)
                .skipMemoryCache(skipCache)
                .diskCacheStrategy(skipCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }
}
