/*
 * A compound view that only inflates the view_anni_prize layout into itself; both constructors
 * attach it the same way and initView looks nothing up, so everything it shows comes from the
 * layout.
 */
package app.baf.com.quavirio.FourthVersion.Anniversary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;

public class AnniversaryPrizeView extends RelativeLayout {
    public AnniversaryPrizeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_anni_prize,this,true);
        initView();
    }

    public AnniversaryPrizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_anni_prize,this,true);
        initView();
    }

    public final void initView(){
    }
}
