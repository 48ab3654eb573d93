/*
 * Inflates its layout into this RelativeLayout and, in either constructor, looks up the icon,
 * title, small icon and shadow views from it, exposing them as public fields.
 */
package app.baf.com.quavirio.weiget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.shadowView.ShadowLayout;

public class HomeItemView extends RelativeLayout {
    public ImageView imgIcon;
    public TextView tvTitle;
    public ImageView imgMinIcon;
    public ShadowLayout viewShadow;

    public HomeItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_item_view, this, true);
        initViews();
    }

    public HomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.home_item_view, this, true);
        initViews();
    }

    /**
     * Runs right after inflation in both constructors, and a field stays null if the layout lacks
     * that id. Because the method is final, no subclass override can run during construction.
     */
    public final void initViews() {
        imgIcon = findViewById(R.id.imgIcon);
        tvTitle = findViewById(R.id.tvTitle);
        imgMinIcon = findViewById(R.id.imgMinIcon);
        viewShadow = findViewById(R.id.viewShadow);
    }
}
