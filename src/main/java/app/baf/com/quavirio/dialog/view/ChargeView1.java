/*
 * Inflates charge_view_1 and, through bindData, fills it from a charge JSON object with a daily
 * average price, a multi-line description and a billing-type label chosen from the line id.
 */
package app.baf.com.quavirio.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import o5.AccountHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChargeView1 extends LinearLayout{

    public final TextView moneyText;
    public final TextView descriptionText;
    public final TextView chargeTypeText;


    public ChargeView1(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.charge_view_1,this,true);
        moneyText = findViewById(R.id.tvMoney);
        descriptionText = findViewById(R.id.tvDay8);
        chargeTypeText = findViewById(R.id.tvChargeTyp);
    }
    public ChargeView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.charge_view_1,this,true);
        moneyText = findViewById(R.id.tvMoney);
        descriptionText = findViewById(R.id.tvDay8);
        chargeTypeText = findViewById(R.id.tvChargeTyp);
    }

    public final void bindData(JSONObject charge, String lineId) {
        // jun_jia is read as an int, 0 when absent, then formatted with the per-day suffix.
        moneyText.setText(AccountHelper.formatMoney(charge.optInt("jun_jia"))+"元/天");
        JSONArray array = charge.optJSONArray("description");
        // A missing description array leaves the text untouched.
        if(array != null){
            try {
                StringBuffer buffer = new StringBuffer();
                // Each entry gets its own line: ["a","b"] builds a, newline, b, newline, and the
                // last newline is then removed, giving two lines. An empty array leaves an empty
                // string, which skips the removal.
                for(int i = 0;i < array.length();i++) {
                    buffer.append(array.optString(i));
                    buffer.append("\n");
                }
                String str = buffer.toString();
                // drop the trailing line break
                if(!str.isEmpty()) {
                    buffer = buffer.delete(buffer.length() - 1, buffer.length());
                }
                descriptionText.setText(buffer.toString());

            } catch(Exception e) {
            }
        }

        // DAY is tested before HOUR, so an id containing both shows natural-day billing, as does
        // an id containing neither.
        if (lineId.contains("DAY")){
            chargeTypeText.setText("自然日计费");
        } else if(lineId.contains("HOUR")){
            chargeTypeText.setText("24小时计费");
        }else {
            chargeTypeText.setText("自然日计费");
        }
    }
}
