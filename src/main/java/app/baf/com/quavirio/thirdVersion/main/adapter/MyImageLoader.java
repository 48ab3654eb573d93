/*
 * Adapts the banner library's image loader. createImageView gives each slide a rounded image view,
 * and displayImage loads the slide's path into it through ImageLoader2, with the gg drawable as
 * the placeholder.
 */
package app.baf.com.quavirio.thirdVersion.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.RoundImageView;

import app.util.ImageLoader2;

public class MyImageLoader extends com.youth.banner.loader.ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String; any other type throws ClassCastException.
        ImageLoader2.getInstance().loadImageWithPlaceholder(context,(String)path,imageView,R.drawable.gg);
    }

    @Override
    public ImageView createImageView(Context context) {

        RoundImageView roundImageView = new RoundImageView(context);
        roundImageView.setRound(10);
        return roundImageView;
    }
}
