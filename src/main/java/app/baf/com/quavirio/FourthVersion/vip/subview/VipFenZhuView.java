/*
 * Shows a single button that opens VipReceiveActivity.
 */
package app.baf.com.quavirio.FourthVersion.vip.subview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.vip.view.VipReceiveActivity;
import app.baf.com.quavirio.R;

public class VipFenZhuView extends LinearLayout implements View.OnClickListener {
    public TextView receiveButton;

    public VipFenZhuView(Context context) {
        super(context);
        // The layout is inflated into this view before initViews looks up receiveButton. The
        // attribute constructor repeats the same two steps.
        LayoutInflater.from(context).inflate(R.layout.widget_vip_fen_zhu, this, true);
        initViews();
    }

    public VipFenZhuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_vip_fen_zhu, this, true);
        initViews();
    }

    public final void initViews() {
        receiveButton = (TextView) findViewById(R.id.receiveButton);
        receiveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only receiveButton has this listener, so any other id falls through without action.
        switch (v.getId()) {
            case R.id.receiveButton:
                getContext().startActivity(new Intent(getContext(), VipReceiveActivity.class));
                break;
        }
    }


}
