/*
 * A compact park card that pairs a rounded image with a title and a count. Both constructors
 * inflate park_item into this layout and bind the three final views. The setters push text or an
 * image URL into those views, and ImageLoader2 shows img_pd while an image loads.
 */
package app.baf.com.quavirio.FourthVersion.home2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.RoundImageView;

import app.util.ImageLoader2;

public class ParkItem extends LinearLayout {

    /**
     * These views are bound once in each constructor, right after inflation, so each setter can
     * use them without checks.
     */
    public final RoundImageView imageView;
    public final TextView titleView;
    public final TextView numbersView;

    public ParkItem(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.park_item, this, true);
        imageView = findViewById(R.id.ivImg);
        titleView = findViewById(R.id.tvTitle);
        numbersView = findViewById(R.id.tvNumbers);

    }

    public ParkItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.park_item, this, true);
        imageView = findViewById(R.id.ivImg);
        titleView = findViewById(R.id.tvTitle);
        numbersView = findViewById(R.id.tvNumbers);
    }

    public void setNumbers(String numbers) {
        numbersView.setText(numbers);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Loading goes through the shared ImageLoader2 instance, with this view's context and img_pd
     * as the placeholder.
     */
    public void setImageUrl(String url) {
        ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), url, imageView, R.drawable.img_pd);
    }
}
