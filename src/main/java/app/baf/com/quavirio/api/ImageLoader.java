/*
 * Wraps the shared ImageLoader2 instance, so callers load a URL into a view using only the context
 * captured at construction.
 */
package app.baf.com.quavirio.api;

import android.content.Context;
import android.widget.ImageView;

import app.util.ImageLoader2;

/**
 * 加载网络图片到控件。
 */
public class ImageLoader {

    private Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public void display(String url, ImageView imageView) {
        ImageLoader2.getInstance().loadImage(context, url, imageView);
    }
}
