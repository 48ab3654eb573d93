/*
 * A list row view that puts the park_item layout inside itself and offers setters for its image,
 * title and count text. Both constructors inflate the layout and look up the views the same way,
 * so the final view fields are set whether the row is built in code or from XML.
 */
package app.baf.com.quavirio.FourthVersion.home.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.RoundImageView;

import app.util.ImageLoader2;

public class ParkItem extends LinearLayout {

    // 相关属性
    public final TextView titleView, numbersView;
    public final RoundImageView image;

    public ParkItem(Context context) {
        super(context);
        // Passing this with attachToRoot true makes this LinearLayout the parent of the inflated
        // children, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.park_item, this, true);
        this.image = (RoundImageView) findViewById(R.id.ivImg);
        this.titleView = (TextView) findViewById(R.id.tvTitle);
        this.numbersView = (TextView) findViewById(R.id.tvNumbers);
    }

    public ParkItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_item, this, true);
        this.image = (RoundImageView) findViewById(R.id.ivImg);
        this.titleView = (TextView) findViewById(R.id.tvTitle);
        this.numbersView = (TextView) findViewById(R.id.tvNumbers);
    }

    public void setImageUrl(String url) {
        // Loads the URL through the shared ImageLoader2 instance into the round image, with img_pd
        // as the placeholder drawable.
        ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), url, this.image, R.drawable.img_pd);
    }

    public void setNumbers(String numbers) {
        this.numbersView.setText(numbers);
    }

    public void setTitleText(String title) {
        this.titleView.setText(title);
    }

}
