/*
 * Inflates the same layout as ChargeView5 and exposes its amount text view for callers to fill. It
 * has no binding method of its own.
 */
package app.baf.com.quavirio.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.baf.com.quavirio.R;

public class ChargeView6 extends LinearLayout {

    public final TextView helpMoneyView;

    public ChargeView6(Context context) {
        super(context);
        // This reuses charge_view_5, so tvHelpMoney1 resolves to the same view it does in
        // ChargeView5.
        LayoutInflater.from(context).inflate(R.layout.charge_view_5, this, true);
        helpMoneyView = findViewById(R.id.tvHelpMoney1);
    }

    public ChargeView6(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.charge_view_5, this, true);
        helpMoneyView = findViewById(R.id.tvHelpMoney1);
    }
}
