/*
 * Shows two optional extra-fee rows for a lot: a per-use price from the daibo object and a per-day
 * price from map_charge. Each row is filled and shown only when its object exists in the data
 * object; otherwise it is hidden.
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

public class LotHelpView extends LinearLayout {

    public RoundTextView helpMoneyText,selfMoneyText;
    public LinearLayout helpLayout,selfMoneyLayout;

    public LotHelpView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lot_help_view,this,true);
        initViews();
    }
    public LotHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_help_view,this,true);
        initViews();
    }

    public final void initViews(){
        selfMoneyLayout=findViewById(R.id.viewSelfMoney);
        helpLayout = findViewById(R.id.viewHelp);
        helpMoneyText = findViewById(R.id.tvHelpMoney);
        selfMoneyText=findViewById(R.id.tvSelfMoney);
    }

    public void setJsonData(JSONObject dataObject){
        try {
            JSONObject daiboJson = dataObject.optJSONObject("daibo");
            if (daiboJson!= null) {
                // strike_price is divided by 100f, so 2000 gives 20.0 before formatting, and an
                // absent strike_price reads as 0.
                float money=daiboJson.optInt("strike_price")/100f;
                helpMoneyText.setText(AccountHelper.formatFloat(money) + "元/次");
                helpLayout.setVisibility(VISIBLE);
            } else {
                helpLayout.setVisibility(GONE);
            }

            // Checked separately from daibo, so either row can appear without the other.
            JSONObject checkObject = dataObject.optJSONObject("map_charge");
            if (checkObject!=null){
                float money=checkObject.optInt("strike_price")/100f;
                selfMoneyText.setText(AccountHelper.formatFloat(money)+"元/天");
                selfMoneyLayout.setVisibility(VISIBLE);
            }else{
                selfMoneyLayout.setVisibility(GONE);
            }
        } catch (Exception e) {
            // An exception hides only the daibo row; the map_charge row keeps whatever visibility
            // it had before.
            helpLayout.setVisibility(GONE);
        }

    }
}
