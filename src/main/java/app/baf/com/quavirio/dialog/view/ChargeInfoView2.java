/*
 * Inflates charge_info_view2 into itself and exposes its two help-money text views and the
 * parking-fee layout as final fields.
 */
package app.baf.com.quavirio.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

public class ChargeInfoView2 extends LinearLayout{
    public final RoundTextView helpMoney1View;
    public final RoundTextView helpMoney2View;
    public final LinearLayout parkingFeeLayout;

    /**
     * Both constructors repeat the same inflate and lookups, because final fields must be assigned
     * in every constructor.
     */
    public ChargeInfoView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.charge_info_view2,this,true);
        helpMoney1View = findViewById(R.id.tvHelpMoney1);
        helpMoney2View = findViewById(R.id.tvHelpMoney2);
        parkingFeeLayout = findViewById(R.id.viewCheWeiFei);
    }
    public ChargeInfoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.charge_info_view2,this,true);
        helpMoney1View = findViewById(R.id.tvHelpMoney1);
        helpMoney2View = findViewById(R.id.tvHelpMoney2);
        parkingFeeLayout = findViewById(R.id.viewCheWeiFei);
    }

}
