/*
 * Inflates charge_info_view4 and keeps its three time/price text pairs and its explanation text
 * for callers to fill.
 */
package app.baf.com.quavirio.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

public class ChargeInfoView4 extends LinearLayout{
    public RoundTextView timeText1;
    public RoundTextView timeText2;
    public RoundTextView timeText3;
    public RoundTextView priceText1;
    public RoundTextView priceText2;
    public RoundTextView priceText3;
    public RoundTextView explanationText;

    public ChargeInfoView4(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.charge_info_view4,this,true);
        bindViews();
    }
    public ChargeInfoView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.charge_info_view4,this,true);
        bindViews();
    }

    /**
     * Pairs by number: timeText1 goes with priceText1, and so on. Called from both constructors
     * after the layout has been inflated.
     */
    public final void bindViews() {
        timeText1 = findViewById(R.id.tvTime1);
        timeText2 = findViewById(R.id.tvTime2);
        timeText3 = findViewById(R.id.tvTime3);
        priceText1 = findViewById(R.id.tvPrice1);
        priceText2 = findViewById(R.id.tvPrice2);
        priceText3 = findViewById(R.id.tvPrice3);
        explanationText = findViewById(R.id.tvShuoMing);
    }
}
