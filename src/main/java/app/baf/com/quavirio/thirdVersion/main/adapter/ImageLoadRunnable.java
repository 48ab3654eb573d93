package app.baf.com.quavirio.thirdVersion.main.adapter;

import android.widget.ImageView;

/**
 * Loads the fragment's picture once its view is in place.
 */
public class ImageLoadRunnable implements Runnable {

    public ItemFragment fragment;
    public String url;
    public ImageView imageView;

    public ImageLoadRunnable(ItemFragment fragment, String url, ImageView imageView) {
        this.fragment = fragment;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // The fragment may have left its activity before the post runs.
        if (fragment.getContext() == null) {
            return;
        }
        fragment.imageLoader.loadImage(fragment.getContext(), url, imageView);
    }
}
