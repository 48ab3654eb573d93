/*
 * Compound view that inflates one tab layout and exposes its title text, detail text, icon,
 * indicator and rounded container as public fields. MainOrderButtonView3 sets their visibility,
 * text and backgrounds directly.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundRelativeLayout;

public class MainOrderTitleView extends RelativeLayout {

    public View indicatorView;
    public TextView titleText;
    public ImageView iconView;
    public RoundRelativeLayout roundLayout;
    public TextView detailText;

    public MainOrderTitleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_main_order_title,this,true);
        initViews();
    }

    public MainOrderTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_main_order_title,this,true);
        initViews();
    }

    /**
     * Runs after inflation in both constructors. A field whose id is not found in the inflated
     * layout stays null.
     */
    public final void initViews() {
        titleText = (TextView) findViewById(R.id.titleText);
        getContext();
        indicatorView = findViewById(R.id.indicatorView);
        iconView = (ImageView) findViewById(R.id.iconView);
        roundLayout = (RoundRelativeLayout) findViewById(R.id.roundLayout);
        detailText = (TextView) findViewById(R.id.detailText);
    }

}
