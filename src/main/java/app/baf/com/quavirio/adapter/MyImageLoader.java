/*
 * Supplies the banner with rounded image views and fills each view by loading its path through
 * Glide, with a loading logo shown until the image arrives.
 */
package app.baf.com.quavirio.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.RoundImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class MyImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast means banner items must be strings; any other type throws ClassCastException
        // here.
        String url=(String)path;
        int loadingIconId=R.drawable.loadiong_logo;
        if(context!=null){
            Glide.with(context)
                    .load(url)
                    .placeholder(loadingIconId)
                    .into(imageView);
        }else{
            // With no context Glide isn't called, so the view stays empty.
            Log.i("ImageLoader","Picture loading failed,context is null");
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        RoundImageView mImageView = new RoundImageView(context);
        mImageView.setRound(10);
        return mImageView;
    }
}
