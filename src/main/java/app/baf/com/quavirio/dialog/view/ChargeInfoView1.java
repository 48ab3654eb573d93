/*
 * Inflates charge_info_view1 into itself and keeps references to its eight day text views so
 * callers can fill them; both constructors do the same inflate and bind.
 */
package app.baf.com.quavirio.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;

public class ChargeInfoView1 extends LinearLayout{

    public RoundTextView dayText1;
    public RoundTextView dayText2;
    public RoundTextView dayText3;
    public RoundTextView dayText4;
    public RoundTextView dayText5;
    public RoundTextView dayText6;
    public RoundTextView dayText7;
    public TextView dayText8;

    /**
     * Holds dayText1 to dayText7 in order, so index 0 is the first day. dayText8 is a plain
     * TextView and is not in the list. The list is a raw type, so callers cast its elements to
     * RoundTextView.
     */
    public final ArrayList dayTexts = new ArrayList();


    public ChargeInfoView1(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.charge_info_view1,this,true);
        bindViews();
    }
    public ChargeInfoView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.charge_info_view1,this,true);
        bindViews();
    }
    /**
     * Must run after the inflate, since every lookup searches the inflated children.
     */
    public final void bindViews() {
        dayText1 = findViewById(R.id.tvDay1);
        dayText2 = findViewById(R.id.tvDay2);
        dayText3 = findViewById(R.id.tvDay3);
        dayText4 = findViewById(R.id.tvDay4);
        dayText5 = findViewById(R.id.tvDay5);
        dayText6 = findViewById(R.id.tvDay6);
        dayText7 = findViewById(R.id.tvDay7);
        dayText8 = findViewById(R.id.tvDay8);
        dayTexts.add(dayText1);
        dayTexts.add(dayText2);
        dayTexts.add(dayText3);
        dayTexts.add(dayText4);
        dayTexts.add(dayText5);
        dayTexts.add(dayText6);
        dayTexts.add(dayText7);
    }


}
