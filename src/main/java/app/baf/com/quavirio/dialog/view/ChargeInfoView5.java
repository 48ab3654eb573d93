/*
 * Inflates charge_info_view5 and exposes its single money text view as a final field.
 */
package app.baf.com.quavirio.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

public class ChargeInfoView5 extends LinearLayout{
    public final RoundTextView moneyText;

    /**
     * Each constructor assigns moneyText itself, because a final field must be set in every
     * constructor path.
     */
    public ChargeInfoView5(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.charge_info_view5,this,true);
        moneyText = findViewById(R.id.tvMoney);
    }

    public ChargeInfoView5(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.charge_info_view5,this,true);
        moneyText = findViewById(R.id.tvMoney);
    }
}
