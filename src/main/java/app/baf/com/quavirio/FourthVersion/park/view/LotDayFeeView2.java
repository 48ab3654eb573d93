/*
 * Fills a per-day fee card that lists six daily package prices. It also shows a description led by
 * the rate from day six on, an activity block and a billing-mode title. It works like the
 * single-price card: setJsonData reads one lot object and the park-level data, and each text block
 * is hidden when it has nothing to show. initViews binds the views and orders the six price views,
 * so each constructor must call it before setJsonData is used.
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

import o5.PriceFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.UserPrefs;

public class LotDayFeeView2 extends LinearLayout {

    public LinearLayout activityLayout;
    public TextView dayTitleText;
    public RoundTextView descriptionText;
    public RoundTextView activityText;
    public LinearLayout descriptionLayout;
    public LinearLayout serviceLayout;
    public RoundTextView serviceMoneyText;

    public RoundTextView mealPrice1;
    public RoundTextView mealPrice2;
    public RoundTextView mealPrice3;
    public RoundTextView mealPrice4;
    public RoundTextView mealPrice5;
    public RoundTextView mealPrice6;
    /**
     * Index i holds the view for day i+1. It is cleared before filling, so calling initViews again
     * does not add duplicates.
     */
    public final ArrayList<RoundTextView> mealPriceViews = new ArrayList<>();

    public LotDayFeeView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lot_day_fee_view2, this, true);
        initViews();
    }

    public LotDayFeeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_day_fee_view2, this, true);
        initViews();
    }

    public final void initViews() {
        mealPrice1 = findViewById(R.id.tvMoney1);
        mealPrice2 = findViewById(R.id.tvMoney2);
        mealPrice3 = findViewById(R.id.tvMoney3);
        mealPrice4= findViewById(R.id.tvMoney4);
        mealPrice5 = findViewById(R.id.tvMoney5);
        mealPrice6 = findViewById(R.id.tvMoney6);
        activityLayout = findViewById(R.id.viewActivity);
        dayTitleText = findViewById(R.id.tvDayTitle);
        descriptionText = findViewById(R.id.tvShuoMing);
        activityText = findViewById(R.id.tvActivity);
        descriptionLayout = findViewById(R.id.viewDesc);
        serviceLayout = findViewById(R.id.viewService);
        serviceMoneyText = findViewById(R.id.tvServiceMoney);
        mealPriceViews.clear();
        mealPriceViews.add(mealPrice1);
        mealPriceViews.add(mealPrice2);
        mealPriceViews.add(mealPrice3);
        mealPriceViews.add(mealPrice4);
        mealPriceViews.add(mealPrice5);
        mealPriceViews.add(mealPrice6);
    }

    /**
     * All four arguments must be non-null. object supplies description, ordinary_base_cost,
     * member_able, meal and activity, and data supplies service_charge.
     */
    public void setJsonData(JSONObject object, String tipType, String timeType, JSONObject data) {
        StringBuffer descriptionBuffer = new StringBuffer();
        JSONArray array = object.optJSONArray("description");
        if(array != null) {
            // This leading line means the buffer is never empty once a description array exists.
            // The trailing-newline trim below therefore always runs in this branch.
            descriptionBuffer.append("第六天以后" + object.optString("ordinary_base_cost") + "元/天");
            descriptionBuffer.append("\n");
            for (int i = 0;i < array.length();i++) {
                descriptionBuffer.append(array.optString(i));
                descriptionBuffer.append("\n");
            }
            String member_able = object.optString("member_able");
            if(!UserPrefs.getInstance().getLevelId(getContext()).equals("1")) {
                if (member_able.equals("able")) {
                    descriptionBuffer.append("限免：超停60分钟内免费，会员最高延迟3小时取车\n");
                }
            }
            if (descriptionBuffer.length() > 0) {
                descriptionBuffer.delete(descriptionBuffer.length() - 1, descriptionBuffer.length());
            }
            descriptionText.setText(descriptionBuffer .toString());
            descriptionLayout.setVisibility(View.VISIBLE);
        }
        else {
            descriptionLayout.setVisibility(View.GONE);
        }
        // Same title rule as the single-price card: the combined types give long-stay titles, and
        // only tipType "HOUR" otherwise gives 24-hour billing.
        if (timeType.equals("DAY,TIME") || timeType.equals("HOUR,TIME") || timeType.equals("DAY,TIME2") || timeType.equals("HOUR,TIME2")) {
            if (tipType.contains("HOUR")) {
                dayTitleText.setText("24小时计费（长时停车）");
            }
            else {
                dayTitleText.setText("自然日计费（长时停车）");
            }
        }
        else {
            if (tipType.equals("HOUR")) {
                dayTitleText.setText("24小时计费");
            } else if (tipType.equals("DAY")) {
                dayTitleText.setText("自然日计费");
            } else {
                dayTitleText.setText("自然日计费");
            }
        }
        try {
            // optString returns a JSONObject's text, so meal can arrive either as an object or as
            // a JSON string and is parsed again here. A missing meal gives "", which fails to
            // parse and clears all six prices.
            JSONObject meal = new JSONObject(object.optString("meal"));
            ArrayList<Integer> mealList = new ArrayList<>();
            mealList.add(meal.optInt("day1"));
            mealList.add(meal.optInt("day2"));
            mealList.add(meal.optInt("day3"));
            mealList.add(meal.optInt("day4"));
            mealList.add(meal.optInt("day5"));
            mealList.add(meal.optInt("day6"));
            // Prices are in cents: day1 1500 becomes 15.0 before PriceFormatter formats it after
            // "¥". A missing dayN reads as 0. The list has six entries, the same as
            // mealPriceViews.
            for (int i = 0; i < mealList.size(); i++) {
                mealPriceViews.get(i).setText("¥" + PriceFormatter.format((float)mealList.get(i)/100));
            }
        } catch (JSONException e) {
            for (int i = 0; i < mealPriceViews.size(); i++) {
                mealPriceViews.get(i).setText("");
            }
        }
        StringBuffer activityBuffer = new StringBuffer();
        JSONArray activityArray = object.optJSONArray("activity");
        if(activityArray != null) {
            for (int i = 0;i < activityArray.length();i++) {
                activityBuffer.append(activityArray.optString(i));
                activityBuffer.append("\n");
            }
            if(!activityBuffer.toString().isEmpty()) {
                activityBuffer = activityBuffer.delete(activityBuffer.length() - 1, activityBuffer.length());
            }
        }
        if (activityBuffer.toString().isEmpty()) {
            activityLayout.setVisibility(View.GONE);
        }
        else {
            activityText.setText(activityBuffer.toString());
            activityLayout.setVisibility(View.VISIBLE);
        }
        //服务费（该区域保持隐藏）
        try {
            JSONObject payCharge = data.optJSONObject("service_charge");
            if(payCharge != null) {
                serviceLayout.setVisibility(View.GONE);
                // Float division keeps the cents: 1250 becomes 12.5 before formatting. The row
                // itself stays hidden in every branch.
                String payPrice = PriceFormatter.format((float)payCharge.optInt("strike_price") / 100);
                String chargeMode = payCharge.optString("charge_mode");
                if (chargeMode.equals("day")) {
                    serviceMoneyText.setText(payPrice + "元/天");
                }
                else {
                    serviceMoneyText.setText(payPrice + "元/次");
                }
            }
            else {
                serviceLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            serviceLayout.setVisibility(View.GONE);
        }
    }
}
