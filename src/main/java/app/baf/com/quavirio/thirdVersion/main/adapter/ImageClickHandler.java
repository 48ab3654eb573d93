package app.baf.com.quavirio.thirdVersion.main.adapter;

import android.view.View;

/**
 * Hands a tap on the fragment's picture to its listener, when one is set.
 */
public class ImageClickHandler implements View.OnClickListener {

    public ItemFragment fragment;

    public ImageClickHandler(ItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.imageClickListener != null) {
            fragment.imageClickListener.onImageClicked();
        }
    }
}
