/*
 * Renders a lot's hourly rates: up to four time-range and price rows, a supplementary note block,
 * an optional promotion line and a section title. initViews binds every view and collects the four
 * time labels and four price labels into parallel lists; setJsonData relies on those lists, so it
 * must run after initViews. setJsonData first hides every tier, then chooses the note content from
 * is_distal and jun_jia. It builds the tiers from the meal_hour and meal_price JSON strings, and
 * finally sets the promotion row from time_activity and the title from payplat.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.Iterator;

import o5.PriceFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotTimeFeeView2 extends LinearLayout{
    public RoundTextView timeText1;
    public RoundTextView timeText2;
    public RoundTextView timeText3;
    public RoundTextView timeText4;
    public RoundTextView priceText1;
    public RoundTextView priceText2;
    public RoundTextView priceText3;
    public RoundTextView priceText4;
    public RoundTextView activityPriceText; // 活动价
    public LinearLayout activityLayout; // 活动价
    public RoundTextView descTitleText; // "补充说明"/"车位费"
    public RoundTextView descText; // 补充说明
    public TextView timeTitleText; // "小时计费"

    public LinearLayout descLayout; // 补充说明
    public LinearLayout timeMoneyLayout1;
    public LinearLayout timeMoneyLayout2;

    /**
     * Parallel lists: index i of timeTexts and index i of priceTexts form one tier row, so both
     * lists must keep the same order and the same size, which initViews sets to four.
     */
    public final ArrayList<RoundTextView> timeTexts = new ArrayList<>();
    public final ArrayList<RoundTextView> priceTexts = new ArrayList<>();

    public LotTimeFeeView2(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.lot_time_fee_view2, this, true);

        initViews();
    }

    public LotTimeFeeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_time_fee_view2, this, true);

        initViews();
    }

    public final void initViews(){
        timeText1 = findViewById(R.id.tvTime1);
        timeText2 = findViewById(R.id.tvTime2);
        timeText3 = findViewById(R.id.tvTime3);
        timeText4 = findViewById(R.id.tvTime4);
        priceText1 = findViewById(R.id.tvPrice1);
        priceText2 = findViewById(R.id.tvPrice2);
        priceText3 = findViewById(R.id.tvPrice3);
        priceText4 = findViewById(R.id.tvPrice4);
        descTitleText = findViewById(R.id.tvShuomingTitle);
        activityPriceText = findViewById(R.id.tvActivityPrice);
        activityLayout = findViewById(R.id.viewActivity);

        descLayout = findViewById(R.id.viewShouMing);
        descText = findViewById(R.id.tvShuoMing);
        timeMoneyLayout1 = findViewById(R.id.viewTimeAndMoney1);
        timeMoneyLayout2 = findViewById(R.id.viewTimeAndMoney2);
        timeTitleText = findViewById(R.id.tvTimeTitle);

        timeTexts.add(timeText1);
        timeTexts.add(timeText2);
        timeTexts.add(timeText3);
        timeTexts.add(timeText4);
        priceTexts.add(priceText1);
        priceTexts.add(priceText2);
        priceTexts.add(priceText3);
        priceTexts.add(priceText4);

        // Every tier starts hidden; setJsonData reveals only the rows it fills.
        for (int i = 0; i < timeTexts.size(); i++) {
            timeTexts.get(i).setVisibility(GONE);
            priceTexts.get(i).setVisibility(GONE);
        }

    }

    /**
     *
     * @param lot 车场信息
     */
    public void setJsonData(JSONObject lot, JSONObject type, String payplat){

        // Resetting on every call keeps rows shown for a previous lot from lingering when this lot
        // has fewer tiers.
        for (int i = 0; i < timeTexts.size(); i++) {
            timeTexts.get(i).setVisibility(GONE);
            priceTexts.get(i).setVisibility(GONE);
        }

        // For a remote lot (is_distal 1) with jun_jia 0, the tier rows are hidden and the note
        // block is reused under the "车位费" title with a fixed pay-offline message. Every other case
        // shows the tier rows and lists time_description in the note.
        if(type.optInt("is_distal") == 1){
            if (lot.optInt("jun_jia") == 0){
                descLayout.setVisibility(VISIBLE);
                descText.setText("收费标准以停车场为准，请在离场时线下支付");
                descTitleText.setText("车位费");

                timeMoneyLayout1.setVisibility(GONE);
                timeMoneyLayout2.setVisibility(GONE);
            }else{
                timeMoneyLayout1.setVisibility(VISIBLE);
                timeMoneyLayout2.setVisibility(VISIBLE);
                String shouMing = "";
                JSONArray timeDescription = lot.optJSONArray("time_description");
                if (timeDescription == null){
                    descLayout.setVisibility(GONE);
                }else{
                    descLayout.setVisibility(VISIBLE);
                    // Entries are joined with a newline between them and none after the last, so
                    // ["a","b"] becomes "a\nb"; an empty array shows an empty note block.
                    for (int i = 0; i < timeDescription.length(); i++) {
                        shouMing += timeDescription.optString(i);
                        if (i + 1 != timeDescription.length()){
                            shouMing += "\n";
                        }
                    }
                    descText.setText(shouMing);
                    descTitleText.setText("补充说明");
                }
            }
        }else{
            timeMoneyLayout1.setVisibility(VISIBLE);
            timeMoneyLayout2.setVisibility(VISIBLE);

            String shouMing = "";
            JSONArray timeDescription = lot.optJSONArray("time_description");
            if (timeDescription == null){
                descLayout.setVisibility(GONE);
            }else{
                descLayout.setVisibility(VISIBLE);
                for (int i = 0; i < timeDescription.length(); i++) {
                    shouMing += timeDescription.optString(i);
                    if (i + 1 != timeDescription.length()){
                        shouMing += "\n";
                    }
                }
                descText.setText(shouMing);
                descTitleText.setText("补充说明");
            }
        }

        // Both fields hold JSON objects encoded as strings; optString gives "" when a field is
        // absent, that fails to parse below, and no tier is shown.
        String meal1 = lot.optString("meal_hour");
        String meal2 = lot.optString("meal_price");

        ArrayList<String> hours = new ArrayList<>();
        ArrayList<String> prices = new ArrayList<>();

        JSONObject hour = null;
        JSONObject price = null;
        try {
            // If either parse fails, price (and possibly hour) stays null and the whole tier
            // section below is skipped.
            hour = new JSONObject(meal1);
            price = new JSONObject(meal2);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (hour != null && price != null) {
            // Values are collected in key-iteration order, and the price at index i is paired with
            // the hour at index i, so both objects must yield their keys in matching order.
            Iterator<String> iterator = hour.keys();
            while(iterator.hasNext()) {
                String key = iterator.next();
                hours.add(hour.optString(key));
            }

            iterator = price.keys();
            while(iterator.hasNext()) {
                String key = iterator.next();
                prices.add(price.optString(key));
            }

            //判断按小时收费是否只有一个时间段的收费价格
            int radio = 0;
            // Counts the tiers whose price string is not exactly "0"; a value such as "0.0" or ""
            // still counts as charged.
            for (int i = 0; i < prices.size();i++){
                if(!prices.get(i).equals("0")){
                    radio++;
                }
            }

            // With exactly one charged tier, only row 0 is used. Its range runs from midnight to
            // that tier's hour, padded to two digits, so "8" gives "00:00-08:00" and "12" gives
            // "00:00-12:00". Its price comes from min_charge_price and min_charge_unit rather than
            // from the tier price.
            if(radio==1){
                for (int i = 0; i < prices.size();i++){
                    if(!prices.get(i).equals("0")){
                        timeTexts.get(0).setVisibility(VISIBLE);
                        if (hours.get(i).length() == 1) {
                            String t = "00:00-0" + hours.get(i) + ":00";
                            timeTexts.get(0).setText(t);
                        } else {
                            String t = "00:00-" + hours.get(i) + ":00";
                            timeTexts.get(0).setText(t);
                        }
                        break;
                    }
                }
                priceTexts.get(0).setVisibility(VISIBLE);
                float priceNum = (float) (lot.optDouble("min_charge_price"));
                // Example: min_charge_price 300 with min_charge_unit "30" gives the formatted 3.0
                // followed by "元/30分钟".
                String name = PriceFormatter.format(priceNum /100f) + "元/"+ lot.optString("min_charge_unit") + "分钟";

                priceTexts.get(0).setText(name);
            }else{
                // Otherwise each charged tier i fills row i, so tiers keep their positions and
                // zero-priced tiers leave gaps. A range runs from the previous tier's hour to this
                // tier's hour: hours ["2","6"] give "0:00-2:00" and "2:00-6:00", and the first
                // range starts at an unpadded "0:00".
                for (int i = 0; i < prices.size(); i++) {
                    if(!prices.get(i).equals("0")) {
                        timeTexts.get(i).setVisibility(VISIBLE);
                        priceTexts.get(i).setVisibility(VISIBLE);

                        String str;
                        if (i == 0) {
                            str = "0:00-" + hours.get(i) + ":00";
                        } else {
                            str = hours.get(i - 1) + ":00-" + hours.get(i) + ":00";
                        }
                        timeTexts.get(i).setText(str);

                        // Tier prices are cent strings, so "450" becomes 4.5 per hour; a
                        // non-numeric price throws NumberFormatException out of this method.
                        float priceNum = Float.parseFloat(prices.get(i)) / 100f;
                        String name = PriceFormatter.format(priceNum) + "元/小时";
                        priceTexts.get(i).setText(name);
                    }

                }
            }

        }

        // An absent or empty time_activity hides the promotion row; any other text is shown as
        // given.
        if (lot.optString("time_activity").isEmpty()){
            activityLayout.setVisibility(View.GONE);
        }else{
            activityLayout.setVisibility(VISIBLE);
            activityPriceText.setText(lot.optString("time_activity"));
        }

        // These four payplat values mark the hourly rate as short-stay in the title; payplat must
        // not be null.
        if (payplat.equals("DAY,TIME")||payplat.equals("HOUR,TIME")||
                payplat.equals("DAY,TIME2")||payplat.equals("HOUR,TIME2")){
            timeTitleText.setText("小时计费（短时停车）");
        }else{
            timeTitleText.setText("小时计费");
        }

    }


}
