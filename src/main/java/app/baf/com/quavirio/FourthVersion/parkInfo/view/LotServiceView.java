/*
 * Shows one service-fee price, labelled per day or per use, from a service-charge JSON object.
 */
package app.baf.com.quavirio.FourthVersion.parkInfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import o5.AccountHelper;

import org.json.JSONObject;

public class LotServiceView extends LinearLayout {
    public final RoundTextView helpMoneyText;

    public LotServiceView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lot_service_view,this,true);
        LinearLayout helpLayout = findViewById(R.id.viewHelp);
        helpMoneyText = findViewById(R.id.tvHelpMoney);
    }

    public LotServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_service_view,this,true);
        LinearLayout helpLayout = findViewById(R.id.viewHelp);
        helpMoneyText = findViewById(R.id.tvHelpMoney);
    }

    public void setJsonData(JSONObject dataObject){
        // strike_price is divided by 100f, so 1500 gives 15.0 before formatting, and an absent
        // value gives 0.
        float money = dataObject.optInt("strike_price")/100f;
        String modes=dataObject.optString("charge_mode");
        // A charge_mode equal to day gives a per-day label; any other value, or none, gives a
        // per-use label.
        if (modes.equals("day")){
            helpMoneyText.setText(AccountHelper.formatFloat(money)+"元/天");
        }else{
            helpMoneyText.setText(AccountHelper.formatFloat(money)+"元/次");
        }
    }
}
