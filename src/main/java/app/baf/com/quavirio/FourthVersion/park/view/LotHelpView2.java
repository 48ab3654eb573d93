/*
 * Shows a valet ("代泊") fee row for a parking lot. Both constructors inflate the layout and bind
 * the row and its fee label. setJsonData then reads the lot's "daibo" object: if it is present,
 * the fee is filled in and the row is shown; if not, the row is hidden.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import o5.PriceFormatter;

import org.json.JSONObject;

public class LotHelpView2 extends LinearLayout{
    public final LinearLayout helpLayout; // 代泊
    public final RoundTextView helpMoneyText; // 代泊费


    public LotHelpView2(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.lot_help_view2, this, true);

        helpLayout = findViewById(R.id.viewHelp);
        helpMoneyText = findViewById(R.id.tvHelpMoney);

    }

    public LotHelpView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_help_view2, this, true);

        helpLayout = findViewById(R.id.viewHelp);
        helpMoneyText = findViewById(R.id.tvHelpMoney);
    }

    public void setJsonData(JSONObject lot){
        try {
            JSONObject daiboObject = lot.optJSONObject("daibo");

            if (daiboObject != null){
                // strike_price is read as an integer number of cents, so 1500 becomes 15.0 and is
                // shown as the formatted price followed by "元/次" (per use); a missing key reads as
                // 0.
                float price = daiboObject.optInt("strike_price")/100.0f;
                String money = PriceFormatter.format(price) + "元/次";
                helpMoneyText.setText(money);

                helpLayout.setVisibility(VISIBLE);
            }else{
                helpLayout.setVisibility(GONE);
            }

        } catch (Exception e) {
            // Any exception, including one from a null lot, hides the row instead of propagating
            // to the caller.
            helpLayout.setVisibility(GONE);
        }



    }


}
