/*
 * Shows the valet per-use price from "daibo" and the self-parking per-day price from "map_charge".
 * Each price is strike_price in cents divided by 100 and passed through PriceFormatter. Each row
 * is hidden when its object is absent.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import o5.PriceFormatter;

import org.json.JSONObject;

/**
 * 代泊与自停价格卡片
 */
public class LotHelpView extends LinearLayout {

    public RoundTextView helpMoneyText;
    public RoundTextView selfMoneyText;
    public LinearLayout helpLayout;
    public LinearLayout selfMoneyLayout;

    public LotHelpView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lot_help_view, this, true);
        initViews();
    }

    public LotHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_help_view, this, true);
        initViews();
    }

    public final void initViews() {
        selfMoneyLayout = findViewById(R.id.viewSelfMoney);
        helpLayout = findViewById(R.id.viewHelp);
        helpMoneyText = findViewById(R.id.tvHelpMoney);
        selfMoneyText = findViewById(R.id.tvSelfMoney);
    }

    /**
     * For example, daibo strike_price 1800 gives 18.0 for formatting, with a per-use unit. object
     * must be non-null. An exception hides only the valet row and leaves the self-parking row as
     * it was.
     */
    public void setJsonData(JSONObject object) {
        try {
            JSONObject helpCharge = object.optJSONObject("daibo");
            if(helpCharge != null) {
                String money = PriceFormatter.format((float)helpCharge.optInt("strike_price") / 100);
                helpMoneyText.setText(money + "元/次");
                helpLayout.setVisibility(View.VISIBLE);
            }
            else {
                helpLayout.setVisibility(View.GONE);
            }
            JSONObject selfCharge = object.optJSONObject("map_charge");
            if(selfCharge != null) {
                String money = PriceFormatter.format((float)selfCharge.optInt("strike_price") / 100);
                selfMoneyText.setText(money + "元/天");
                selfMoneyLayout.setVisibility(View.VISIBLE);
            }
            else {
                selfMoneyLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            helpLayout.setVisibility(View.GONE);
        }
    }
}
