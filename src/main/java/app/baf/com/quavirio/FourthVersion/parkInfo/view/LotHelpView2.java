/*
 * Combines the daibo per-use price and the map_charge per-day parking-space fee into one line of
 * text in a single help row.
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

public class LotHelpView2 extends LinearLayout {
    public final RoundTextView helpMoneyText;
    public final LinearLayout helpLayout;

    public LotHelpView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lot_help_view2,this,true);
        helpLayout = findViewById(R.id.viewHelp);
        helpMoneyText = findViewById(R.id.tvHelpMoney);
    }
    public LotHelpView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_help_view2,this,true);
        helpLayout = findViewById(R.id.viewHelp);
        helpMoneyText = findViewById(R.id.tvHelpMoney);
    }

    /**
     * When daibo is present, the line shows its per-use price, then the space fee only if
     * map_charge also exists. Without daibo, only the space fee is shown, read straight from
     * map_charge. If map_charge is also absent, that read throws and the catch hides the row. Each
     * price divides strike_price by 100f, so 800 gives 8.0.
     */
    public void setJsonData(JSONObject dataObject){
        try {
            JSONObject daiboJson = dataObject.optJSONObject("daibo");
            JSONObject checkObject = dataObject.optJSONObject("map_charge");
            StringBuffer sb=new StringBuffer();
            if (daiboJson!= null) {
                sb.append(AccountHelper.formatFloat(daiboJson.optInt("strike_price")/100f) + "元/次");
                if (checkObject!=null){
                    sb.append("，车位费");
                    sb.append(AccountHelper.formatFloat(checkObject.optInt("strike_price")/100f)+"元/天");
                }
            }else{
                sb.append("车位费");
                sb.append(AccountHelper.formatFloat(checkObject.optInt("strike_price")/100f)+"元/天");
            }
            helpMoneyText.setText(sb.toString());
        } catch (Exception e) {
            helpLayout.setVisibility(GONE);
        }

    }
}
