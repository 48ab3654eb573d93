/*
 * Shows prize description content and a button that opens FillOutInfoActivity. The button is
 * hidden as soon as the view is built and nothing in this class shows it again, so a caller must
 * make fillInfoButton visible before it can be tapped.
 */
package app.baf.com.quavirio.FourthVersion.Anniversary.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.Anniversary.FillOutInfoActivity;
import app.baf.com.quavirio.R;

public class AnniversaryWinDescView extends RelativeLayout implements View.OnClickListener {
    public TextView fillInfoButton;
    /**
     * Exposed for callers to fill with content; this class only looks it up.
     */
    public LinearLayout contentLayout;
    public AnniversaryWinDescView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_anni_win_desc,this,true);
        initView();
    }

    public AnniversaryWinDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_anni_win_desc,this,true);
        initView();
    }

    /**
     * The click listener is set before the button is hidden, so making it visible later is enough
     * for taps to work.
     */
    public final void initView(){
        fillInfoButton = findViewById(R.id.view_anniWinDesc_fillInfo);
        fillInfoButton.setOnClickListener(this);
        fillInfoButton.setVisibility(GONE);
        contentLayout = findViewById(R.id.view_anniWinDesc_contentLayout);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_anniWinDesc_fillInfo){
            getContext().startActivity(new Intent(getContext(), FillOutInfoActivity.class));
        }
    }
}
