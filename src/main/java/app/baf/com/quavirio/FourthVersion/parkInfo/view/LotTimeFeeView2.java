/*
 * Inflates a fee card into itself and fills it from park and lot JSON: up to four time/price tier
 * rows, a description block and an activity block. initViews must run right after inflation. It
 * gathers the four time views and four price views into two parallel lists and hides every row.
 * setJsonData is the single entry point. It hides the rows again, chooses the description and
 * tier-layout visibility from is_distal and jun_jia, and builds rows from the meal_hour/meal_price
 * strings. Last, it sets the activity text and a title chosen from billingType.
 */
package app.baf.com.quavirio.FourthVersion.parkInfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import o5.AccountHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotTimeFeeView2 extends LinearLayout {

    public LinearLayout activityLayout;
    public RoundTextView activityPrice;
    public RoundTextView descText , descTitle;
    public LinearLayout descLayout;
    public LinearLayout timeMoneyLayout1,timeMoneyLayout2;
    public RoundTextView time1,time2,time3,time4;
    public RoundTextView price1,price2,price3,price4;
    public TextView timeTitle;

    /**
     * timeViews and priceViews are parallel: index i in both is the same tier row, so both lists
     * must stay the same size (four after initViews).
     */
    public final ArrayList<RoundTextView> timeViews = new ArrayList<>();
    public final ArrayList<RoundTextView> priceViews = new ArrayList<>();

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

    /**
     * Looks children up by id, so it only works after inflate, as both constructors do. A second
     * call would append another four entries to each list.
     */
    public final void initViews(){
        activityLayout = (LinearLayout) findViewById(R.id.viewActivity);
        time1 = (RoundTextView)findViewById(R.id.tvTime1);
        time2 = (RoundTextView)findViewById(R.id.tvTime2);
        time3 = (RoundTextView)findViewById(R.id.tvTime3);
        time4 = (RoundTextView)findViewById(R.id.tvTime4);
        price1 = (RoundTextView)findViewById(R.id.tvPrice1);
        price2 = (RoundTextView)findViewById(R.id.tvPrice2);
        price3 = (RoundTextView)findViewById(R.id.tvPrice3);
        price4 = (RoundTextView)findViewById(R.id.tvPrice4);
        descTitle = findViewById(R.id.tvShuomingTitle);
        activityPrice = (RoundTextView)findViewById(R.id.tvActivityPrice);
        descLayout = (LinearLayout) findViewById(R.id.viewShouMing);
        descText = (RoundTextView)findViewById(R.id.tvShuoMing);

        timeMoneyLayout1 = findViewById(R.id.viewTimeAndMoney1);
        timeMoneyLayout2 = findViewById(R.id.viewTimeAndMoney2);

        timeTitle = findViewById(R.id.tvTimeTitle);

        timeViews.add(time1);
        timeViews.add(time2);
        timeViews.add(time3);
        timeViews.add(time4);

        priceViews.add(price1);
        priceViews.add(price2);
        priceViews.add(price3);
        priceViews.add(price4);

        // Every tier row starts hidden; setJsonData reveals only rows with a nonzero price.
        for(int i = 0;i<timeViews.size();i++){
            timeViews.get(i).setVisibility(GONE);
            priceViews.get(i).setVisibility(GONE);
        }
    }


    /**
     * All three arguments must be non-null: optInt, optString and equals are called on them
     * directly.
     */
    public void setJsonData(JSONObject parkInfo , JSONObject lotInfo , String billingType){


        //数据还原
        for(int i = 0 ;i<timeViews.size() ;i++) {
            // Hides every row again, so rows shown by an earlier call on the same view do not stay
            // visible when the new data has fewer tiers.
            timeViews.get(i).setVisibility(GONE);
            priceViews.get(i).setVisibility(GONE);
        }


        //收费描述

        if( lotInfo.optInt("is_distal") == 1){
            // Applies only when lotInfo's is_distal is 1. A missing jun_jia reads as 0, which
            // hides both tier layouts and shows a fixed offline-payment notice in place of the
            // description.
            if( parkInfo.optInt("jun_jia") == 0 ){
                descLayout.setVisibility(VISIBLE);
                descText.setText("收费标准以停车场为准，请在离场时线下支付");
                descTitle.setText("停车服务");

                timeMoneyLayout1.setVisibility(GONE);
                timeMoneyLayout2.setVisibility(GONE);
            }else {
                // optJSONArray gives null when time_description is absent or not an array, which
                // hides the description block.
                JSONArray array = parkInfo.optJSONArray("time_description");

                if (array == null) {
                    descLayout.setVisibility(GONE);
                } else {
                    descLayout.setVisibility(VISIBLE);
                    StringBuffer desc = new StringBuffer();

                    for (int i = 0; i < array.length(); i++) {
                        desc.append(array.optString(i));
                        desc.append("\n");
                    }

                    if (desc.length() > 0) {
                        // Drops only the final newline. For example ["A","B"] becomes "A\nB". An
                        // empty array leaves "", so the block stays visible with empty text.
                        desc.delete(desc.length() - 1, desc.length());
                    }

                    descText.setText(desc.toString());
                    descTitle.setText("补充说明");
                }

                timeMoneyLayout1.setVisibility(VISIBLE);
                timeMoneyLayout2.setVisibility(VISIBLE);
            }
        }else{
            // Non-distal lots always show both tier layouts. The description is built exactly as
            // in the distal branch above.
            timeMoneyLayout1.setVisibility(VISIBLE);
            timeMoneyLayout2.setVisibility(VISIBLE);

            JSONArray array = parkInfo.optJSONArray("time_description");

            if (array == null) {
                descLayout.setVisibility(GONE);
            } else {
                descLayout.setVisibility(VISIBLE);
                StringBuffer desc = new StringBuffer();

                for (int i = 0; i < array.length(); i++) {
                    desc.append(array.optString(i));
                    desc.append("\n");
                }

                if (desc.length() > 0) {
                    desc.delete(desc.length() - 1, desc.length());
                }

                descText.setText(desc.toString());
                descTitle.setText("补充说明");
            }
        }

        //收费标准

        String mealHour = parkInfo.optString("meal_hour");
        // Both fields hold JSON objects encoded as strings. A missing key gives "", which fails to
        // parse, so a failure in either leaves the tier rows hidden.
        String mealPrice = parkInfo.optString("meal_price");




        // Values are collected in each object's key iteration order. The i-th hour is paired with
        // the i-th price by position only, so both objects must list their keys in matching order.
        List<String> mealHourList = new ArrayList<>();
        List<String> mealPriceList = new ArrayList<>();



        JSONObject jsonMealHour = null;
        JSONObject jsonMealPrice = null;
        try {
            jsonMealHour = new JSONObject(mealHour);
            jsonMealPrice = new JSONObject(mealPrice);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(jsonMealHour != null && jsonMealPrice != null){
            Iterator iterator = jsonMealHour.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                mealHourList.add(jsonMealHour.optString(key));
            }

            iterator = jsonMealPrice.keys();
            while (iterator.hasNext()){
                String key = (String) iterator.next();
                mealPriceList.add(jsonMealPrice.optString(key));
            }

            // Counts prices whose text is not exactly "0". Values such as "0.0" or "" count as
            // charged.
            int count = 0;
            for(int i = 0 ; i< mealPriceList.size() ;i++){
                if( !mealPriceList.get(i).equals("0") ) {
                    count++;
                }
            }

            // With exactly one charged tier, only row 0 is used. It shows that tier's end hour,
            // padded to two digits: "8" gives "00:00-08:00" and "12" gives "00:00-12:00".
            if( count == 1){
                for (int i = 0; i < mealPriceList.size(); i++) {
                    if( mealPriceList.get(i).equals("0") ) {
                        continue;
                    }
                    timeViews.get(0).setVisibility(VISIBLE);
                    if( mealHourList.get(i).length() == 1) {
                        timeViews.get(0).setText("00:00-0" + mealHourList.get(i) + ":00");
                    }else{
                        timeViews.get(0).setText("00:00-" + mealHourList.get(i) + ":00");
                    }
                    break;
                }
                priceViews.get(0).setVisibility(VISIBLE);

                // The single-tier price comes from min_charge_price and min_charge_unit, not from
                // the tier's own price. A price of 150 with unit "30" shows 1.5 (after
                // formatPrice) per 30 minutes. optDouble gives NaN when the key is absent.
                float minPrice = (float)parkInfo.optDouble("min_charge_price");
                String unit = parkInfo.optString("min_charge_unit");
                priceViews.get(0).setText(AccountHelper.formatPrice( minPrice / 100f) + "元/" + unit + "分钟");

            }else{
                // With zero or several charged tiers, tier i goes into row i. Its start is the
                // previous tier's hour, even when that tier was free and hidden, and the first
                // tier starts at 0. Hours ["8","20"] with prices ["500","300"] give "0:00-8:00" at
                // 5/hour and "8:00-20:00" at 3/hour. A count of zero shows nothing.
                for (int i = 0; i < mealPriceList.size(); i++) {

                    if( mealPriceList.get(i).equals("0") ) {
                        continue;
                    } else {
                        timeViews.get(i).setVisibility(VISIBLE);
                        priceViews.get(i).setVisibility(VISIBLE);

                        if ( i == 0) {
                            timeViews.get(i).setText("0:00-" + mealHourList.get(i) + ":00");
                        } else {
                            timeViews.get(i).setText(mealHourList.get(i - 1) + ":00-" + mealHourList.get(i) + ":00");
                        }
                        // Prices are in hundredths. A non-numeric price other than "0" makes
                        // parseFloat throw NumberFormatException, and that exception leaves
                        // setJsonData.
                        float price = (Float.parseFloat(mealPriceList.get(i)) / 100f);
                        priceViews.get(i).setText(AccountHelper.formatPrice(price) + "元/小时");
                    }
                }
            }
        }



        //活动收费

        if( parkInfo.optString("time_activity").isEmpty() ){
            // A missing time_activity reads as "" through optString and hides the activity block.
            activityLayout.setVisibility(GONE);
        }else{
            activityLayout.setVisibility(VISIBLE);
            activityPrice.setText(parkInfo.optString("time_activity"));
        }

        // These four billing types get the short-stay variant of the hourly title. Any other value
        // gets the plain title.
        if( billingType.equals("DAY,TIME") || billingType.equals("HOUR,TIME") || billingType.equals("DAY,TIME2") || billingType.equals("HOUR,TIME2") ){
            timeTitle.setText("小时计费（短时停车）");
        }else{
            timeTitle.setText("小时计费");
        }
    }


}
