/*
 * A compound view that inflates the view_anni_no_win layout into itself and shows one line of
 * title text; setTitle writes straight into the TextView that is looked up once during
 * construction.
 */
package app.baf.com.quavirio.FourthVersion.Anniversary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

public class AnniversaryNoWinView extends RelativeLayout {

    public TextView titleView;

    public AnniversaryNoWinView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_anni_no_win, this, true);
        initView();
    }

    public AnniversaryNoWinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_anni_no_win, this, true);
        initView();
    }

    /**
     * Both constructors call this after inflating the layout, so titleView is set before setTitle
     * can run.
     */
    public final void initView(){
        titleView = findViewById(R.id.view_anniNoWin_title);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }
}
