/*
 * Inflates charge_info_view3 and binds its header, explanation and four hour/price rows, starting
 * every row hidden so callers reveal only the rows they fill.
 */
package app.baf.com.quavirio.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;

public class ChargeInfoView3 extends LinearLayout{

    public LinearLayout activityTopLayout;
    public RoundTextView explanationText;
    public LinearLayout explanationLayout;
    public RoundTextView topText;
    public RoundTextView activityTopText;

    public RoundTextView hour1Text;
    public RoundTextView hour2Text;
    public RoundTextView hour3Text;
    public RoundTextView hour4Text;

    public RoundTextView price1Text;
    public RoundTextView price2Text;
    public RoundTextView price3Text;
    public RoundTextView price4Text;
    /**
     * hourViews and priceViews are parallel: index i in both belongs to row i+1.
     */
    public final ArrayList hourViews = new ArrayList();
    public final ArrayList priceViews = new ArrayList();


    public ChargeInfoView3(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.charge_info_view3,this,true);
        bindViews();
    }
    public ChargeInfoView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.charge_info_view3,this,true);
        bindViews();
    }

    /**
     * Called from both constructors after inflation, so every lookup finds the inflated children.
     */
    public final void bindViews() {
        activityTopLayout = findViewById(R.id.viewActivityTop);
        explanationText = findViewById(R.id.tvShuoMing);
        explanationLayout = findViewById(R.id.viewShuoMing);

        hour1Text = findViewById(R.id.tvTimeHour1);
        hour2Text = findViewById(R.id.tvTimeHour2);
        hour3Text = findViewById(R.id.tvTimeHour3);
        hour4Text = findViewById(R.id.tvTimeHour4);

        price1Text = findViewById(R.id.tvTimePrice1);
        price2Text = findViewById(R.id.tvTimePrice2);
        price3Text = findViewById(R.id.tvTimePrice3);
        price4Text = findViewById(R.id.tvTimePrice4);

        RoundTextView timeRemark = findViewById(R.id.tvTimeRemark);
        topText = findViewById(R.id.tvTop);
        activityTopText = findViewById(R.id.tvActivityTop);

        // Clearing first keeps each list at exactly four entries even if bindViews runs again.
        hourViews.clear();
        hourViews.add(hour1Text);
        hourViews.add(hour2Text);
        hourViews.add(hour3Text);
        hourViews.add(hour4Text);

        priceViews.clear();
        priceViews.add(price1Text);
        priceViews.add(price2Text);
        priceViews.add(price3Text);
        priceViews.add(price4Text);

        // Hides all four rows. The loop indexes priceViews with the hourViews size, so both lists
        // must stay equal in length.
        for (int i = 0 ; i < hourViews.size() ; i++){
            ((RoundTextView)hourViews.get(i)).setVisibility(GONE);
            ((RoundTextView)priceViews.get(i)).setVisibility(GONE);
        }

    }

}
