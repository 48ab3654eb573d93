/*
 * Shows a per-use fee card, with a title built from the per-use price and a line of text giving
 * the fee basis.
 */
package app.baf.com.quavirio.FourthVersion.parkInfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import o5.AccountHelper;

import org.json.JSONObject;

public class LotFrequencyView extends RelativeLayout {

    public final TextView priceText, titleText;

    public LotFrequencyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lot_frequency_view,this,true);
        priceText=findViewById(R.id.tvPrice);
        titleText=findViewById(R.id.tvTitle);
    }

    public LotFrequencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_frequency_view,this,true);
        priceText=findViewById(R.id.tvPrice);
        titleText=findViewById(R.id.tvTitle);
    }

    /**
     * per_price is divided by 100 as a double, so 1500 gives 15.0 before formatting, and an absent
     * per_price reads as NaN. fee_basis goes to priceText as is, or empty when it is absent.
     */
    public void setJson(JSONObject jsonObject,JSONObject chargeObject){
        String text = jsonObject.optString("fee_basis");
        double money =jsonObject.optDouble("per_price")/100;
        String moneyStr = AccountHelper.formatDouble(money);
        titleText.setText(moneyStr+"元/次"+",按次计费");
        priceText.setText(text);
    }

}
