/*
 * Inflates a fixed layout and exposes its two assist-amount text views and a fare container as
 * public final fields. Callers fill them in, because this class binds no data itself.
 */
package app.baf.com.quavirio.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

public class ChargeView4 extends LinearLayout {

    public final TextView firstHelpMoneyView;// 助停金额第一档
    public final TextView secondHelpMoneyView;// 助停金额第二档
    /**
     * This class never changes this container's content or visibility.
     */
    public final LinearLayout parkingFeeLayout;
    public ChargeView4(Context context) {
        super(context);
        // The layout is attached to this view, so the lookups on the next lines find its children.
        // Each constructor must assign every final field.
        LayoutInflater.from(context).inflate(R.layout.charge_view_4, this, true);
        firstHelpMoneyView = findViewById(R.id.tvHelpMoney1);
        secondHelpMoneyView = findViewById(R.id.tvHelpMoney2);
        parkingFeeLayout = findViewById(R.id.viewCheFei);// 车费
    }

    public ChargeView4(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.charge_view_4, this, true);
        firstHelpMoneyView = findViewById(R.id.tvHelpMoney1);
        secondHelpMoneyView = findViewById(R.id.tvHelpMoney2);
        parkingFeeLayout = findViewById(R.id.viewCheFei);// 车费
    }

}
