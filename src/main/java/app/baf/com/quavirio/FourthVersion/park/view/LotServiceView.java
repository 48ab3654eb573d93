/*
 * Shows one service price for a lot from its own layout; setJsonData turns strike_price from cents
 * into a formatted label whose unit depends on charge_mode.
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

public class LotServiceView extends LinearLayout {

    public final RoundTextView priceText;


    public LotServiceView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.lot_service_view, this, true);

        LinearLayout helpLayout = findViewById(R.id.viewHelp);
        priceText = findViewById(R.id.tvHelpMoney);

    }

    public LotServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_service_view, this, true);

        LinearLayout helpLayout = findViewById(R.id.viewHelp);
        priceText = findViewById(R.id.tvHelpMoney);
    }

    public void setJsonData(JSONObject lot){
        // Example: strike_price 2000 gives 20.0 and a missing key gives 0; optString returns ""
        // for an absent charge_mode, so the equals call below never sees null.
        float price = lot.optInt("strike_price")/100.0f;
        String chargeMode =lot.optString("charge_mode");
        // Only the exact value "day" gets the per-day unit "元/天"; anything else, including an
        // empty string, is labelled per use with "元/次".
        if (chargeMode.equals("day")){
            priceText.setText(PriceFormatter.format(price) + "元/天");
        }else{
            priceText.setText(PriceFormatter.format(price) + "元/次");
        }

    }


}
