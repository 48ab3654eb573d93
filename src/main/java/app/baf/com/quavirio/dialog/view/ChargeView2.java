/*
 * Shows a parking fee plan from a meal JSON object as an optional remark plus up to four time-slot
 * rows of hours and prices. bindViews, run by both constructors, collects the rows into parallel
 * lists and hides them all. bindMeal then reveals rows according to how many slots have a price.
 * With exactly one priced slot, it shows one row with the minimum charge and hides the park-time
 * layout. Otherwise it shows one row per priced slot with an hourly price.
 */
package app.baf.com.quavirio.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;

import o5.AccountHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeView2 extends LinearLayout{

    public RoundTextView remarkText;

    public RoundTextView hour1Text;
    public RoundTextView hour2Text;
    public RoundTextView hour3Text;
    public RoundTextView hour4Text;

    public RoundTextView price1Text;
    public RoundTextView price2Text;
    public RoundTextView price3Text;
    public RoundTextView price4Text;

    public RoundLinearLayout parkTimeLayout;


    /**
     * Parallel to priceViews: index i in both is slot i+1, matching the hourN and priceN keys read
     * in bindMeal.
     */
    public final ArrayList hourViews = new ArrayList();
    public final ArrayList priceViews = new ArrayList();


    public ChargeView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.charge_view_2,this,true);
        bindViews();
    }

    public ChargeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.charge_view_2,this,true);
        bindViews();
    }

    public final void bindViews() {

        parkTimeLayout = findViewById(R.id.viewParkTime);
        remarkText = findViewById(R.id.tvShuoMing);

        hour1Text = findViewById(R.id.tvTimeHour1);
        hour2Text = findViewById(R.id.tvTimeHour2);
        hour3Text = findViewById(R.id.tvTimeHour3);
        hour4Text = findViewById(R.id.tvTimeHour4);

        price1Text = findViewById(R.id.tvTimePrice1);
        price2Text = findViewById(R.id.tvTimePrice2);
        price3Text = findViewById(R.id.tvTimePrice3);
        price4Text = findViewById(R.id.tvTimePrice4);

        hourViews.clear();
        hourViews.add(hour1Text);
        hourViews.add(hour2Text);
        hourViews.add(hour3Text);
        hourViews.add(hour4Text);

        priceViews.clear();
        priceViews.add(price1Text);
        priceViews.add(price2Text);
        priceViews.add(price3Text);
        priceViews.add(price4Text);

        // Every row starts hidden; bindMeal only switches rows to visible.
        for (int i = 0 ; i < hourViews.size() ; i++){
            ((RoundTextView)hourViews.get(i)).setVisibility(GONE);
            ((RoundTextView)priceViews.get(i)).setVisibility(GONE);
        }
    }
    public final void bindMeal(JSONObject meal) {
        String remark = meal.optString("remark");
        // optString returns an empty string for a missing remark, so both a missing and an empty
        // remark hide the view.
        if (remark.isEmpty())
            remarkText.setVisibility(GONE);
        else {
            remarkText.setVisibility(VISIBLE);
            remarkText.setText(remark);
        }
        JSONObject hourMeal = null;
        JSONObject priceMeal = null;

        try {
            // Both plans are stored as JSON text inside string fields. A missing field yields an
            // empty string, which fails to parse and leaves the objects null.
            hourMeal = new JSONObject(meal.optString("meal_hour"));
            priceMeal = new JSONObject(meal.optString("meal_price"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a parse failure the method stops after the remark and leaves the slot rows as they
        // were.
        if (hourMeal==null || priceMeal==null)
            return;
        ArrayList hours = new ArrayList();
        hours.add(hourMeal.optString("hour1"));
        hours.add(hourMeal.optString("hour2"));
        hours.add(hourMeal.optString("hour3"));
        hours.add(hourMeal.optString("hour4"));

        ArrayList prices = new ArrayList();
        prices.add(priceMeal.optString("price1"));
        prices.add(priceMeal.optString("price2"));
        prices.add(priceMeal.optString("price3"));
        prices.add(priceMeal.optString("price4"));

        // A slot counts as priced unless its price is "0" or empty, which is also what a missing
        // key yields.
        int nonZeroCount = 0;
        for (int i = 0; i < prices.size() ; i++){
            if (!prices.get(i).equals("0") && !prices.get(i).equals("")){
                nonZeroCount++;
            }
        }
        if (nonZeroCount==1){
            // a single paid slot: show it in the first row with the minimum charge
            for (int i = 0; i < prices.size() ; i++){
                if (!prices.get(i).equals("0") && !prices.get(i).equals("")){
                    ((RoundTextView)hourViews.get(0)).setVisibility(VISIBLE);
                    // Single-digit hours are zero-padded: hour "8" shows 00:00-08:00 and hour "12"
                    // shows 00:00-12:00. The row runs from midnight to the end of the priced slot.
                    if (((String)hours.get(i)).length()==1) {
                        ((RoundTextView)(hourViews.get(0))).setText("00:00-"+"0" + hours.get(i) + ":00");
                    }else {
                        ((RoundTextView)(hourViews.get(0))).setText("00:00-" + hours.get(i) + ":00");
                    }
                    // Only the first priced slot is used; the loop stops there.
                    break;
                }
            }
            ((RoundTextView)priceViews.get(0)).setVisibility(VISIBLE);
            // The price row ignores the slot price and shows min_charge_price divided by 100 per
            // min_charge_unit minutes. For example, 500 with unit 30 formats 5.0 and appends
            // 元/30分钟.
            float price = (float)meal.optDouble("min_charge_price");
            price = price/100.0f;
            ((RoundTextView)priceViews.get(0)).setText(AccountHelper.formatMoney(price) + "元/" + meal.optString("min_charge_unit") + "分钟");
            parkTimeLayout.setVisibility(GONE);
        }else {
            // Also runs when no slot is priced; then no row is shown, but the park-time layout
            // still becomes visible.
            for (int i = 0; i < prices.size() ; i++){
                // Shows both views of each priced slot. Its price must be an integer string,
                // because Integer.parseInt throws on text such as 3.5. The price is divided by 100
                // and shown per hour, so 300 becomes formatted 3.0 plus 元/小时.
                if (!prices.get(i).equals("0") && !prices.get(i).equals("")){
                    ((RoundTextView)hourViews.get(i)).setVisibility(VISIBLE);
                    ((RoundTextView)priceViews.get(i)).setVisibility((VISIBLE));
                    // Row i runs from the previous slot's hour to its own: with hour1 8 and hour2
                    // 20, row 1 reads 0:00-8:00 and row 2 reads 8:00-20:00. The first row's start
                    // is written unpadded, unlike in the single-slot case.
                    if (i==0){
                        ((RoundTextView)hourViews.get(i)).setText("0:00-"+hours.get(i)+":00");
                    }else {
                        ((RoundTextView)hourViews.get(i)).setText(hours.get(i-1)+":00-"+hours.get(i)+":00");
                    }
                    ((RoundTextView)priceViews.get(i)).setText(AccountHelper.formatMoney((Integer.parseInt((String) prices.get(i)))/100.0f)+"元/小时");
                }
            }
            // Unlike the single-slot layout, the multi-slot table keeps the park-time section
            // visible.
            parkTimeLayout.setVisibility(VISIBLE);
        }

    }
}
