/*
 * Inflates a one-line amount view and writes a strike price from a configuration JSON into it,
 * showing it in yuan with trailing zeros removed.
 */
package app.baf.com.quavirio.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.baf.com.quavirio.R;

import org.json.JSONObject;

import java.math.BigDecimal;

public class ChargeView5 extends LinearLayout {

    public final TextView helpMoneyView;

    public ChargeView5(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.charge_view_5, this, true);
        helpMoneyView = findViewById(R.id.tvHelpMoney1);
    }

    public ChargeView5(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.charge_view_5, this, true);
        helpMoneyView = findViewById(R.id.tvHelpMoney1);
    }

    /**
     * strike_price 助停金额
     * @param juniorCharge 配置全信息
     */
    public final void bindStrikePrice(JSONObject juniorCharge){
        // The int is treated as hundredths with scale 2. For example, 1250 becomes 12.50, which
        // strips to 12.5 and shows as "12.5元". 1000 becomes 10.00, strips to 1E+1, and
        // toPlainString prints "10元".
        String strikePrice = BigDecimal.valueOf(juniorCharge.optInt("strike_price"), 2).stripTrailingZeros().toPlainString() + "元";
        helpMoneyView.setText(strikePrice);
    }

}
