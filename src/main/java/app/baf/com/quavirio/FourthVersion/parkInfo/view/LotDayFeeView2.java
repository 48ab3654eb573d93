/*
 * Renders a fee card for lots priced by a day-by-day table: a description block, a billing title,
 * six daily price cells, activities and a service-charge label. Constructors inflate the layout
 * and call initViews, which binds the views and collects the six price cells in order. setJsonData
 * then fills everything from the fee entry and the lot's data object, and it can be called again
 * to redraw.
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

import o5.AccountHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.UserPrefs;

public class LotDayFeeView2 extends LinearLayout {


    public LinearLayout activityLayout, serviceLayout, descriptionLayout;

    public TextView dayTitle;//计费提示

    public RoundTextView activityText, descriptionText, serviceMoneyText;


    public RoundTextView money1Text, money2Text, money3Text, money4Text, money5Text, money6Text;

    /**
     * Holds the six price cells in order, with index 0 for day 1 through index 5 for day 6.
     * setJsonData writes the meal prices by the same index.
     */
    public final ArrayList moneyTextViews = new ArrayList();

    public LotDayFeeView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lot_day_fee_view2,this,true);
        initViews();
    }

    public LotDayFeeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_day_fee_view2,this,true);
        initViews();
    }

    public final void initViews(){
        money1Text = findViewById(R.id.tvMoney1);
        money2Text = findViewById(R.id.tvMoney2);
        money3Text = findViewById(R.id.tvMoney3);
        money4Text = findViewById(R.id.tvMoney4);
        money5Text = findViewById(R.id.tvMoney5);
        money6Text = findViewById(R.id.tvMoney6);
        activityLayout=findViewById(R.id.viewActivity);
        dayTitle=findViewById(R.id.tvDayTitle);
        descriptionText=findViewById(R.id.tvShuoMing);
        activityText=findViewById(R.id.tvActivity);
        descriptionLayout=findViewById(R.id.viewDesc);
        serviceLayout=findViewById(R.id.viewService);
        serviceMoneyText=findViewById(R.id.tvServiceMoney);
        // Cleared first so that a repeated initViews call still leaves exactly six entries instead
        // of twelve.
        moneyTextViews.clear();
        moneyTextViews.add(money1Text);
        moneyTextViews.add(money2Text);
        moneyTextViews.add(money3Text);
        moneyTextViews.add(money4Text);
        moneyTextViews.add(money5Text);
        moneyTextViews.add(money6Text);
    }

    public void setJsonData(JSONObject jsonObject, String mode, String type, JSONObject dataObject){
        StringBuffer descriptionSB = new StringBuffer();
        JSONArray descriptionArray = jsonObject.optJSONArray("description");
        if (descriptionArray != null) {
            // The description always starts with the rate after the sixth day, taken as text from
            // ordinary_base_cost, followed by one line for each description entry.
            descriptionSB.append("第六天以后" + jsonObject.optString("ordinary_base_cost") + "元/天");
            descriptionSB.append("\n");
            for (int i = 0; i < descriptionArray.length(); i++) {
                descriptionSB.append(descriptionArray.optString(i));
                descriptionSB.append("\n");
            }
            String member = jsonObject.optString("member_able");
            // The free-overstay line is added only when the stored level id is not "1" and
            // member_able equals able. Like the other lines it ends in a newline, so the trim
            // below removes exactly one trailing break.
            if (!UserPrefs.getInstance().getLevelId(getContext()).equals("1")) {
                if (member.equals("able")) {
                    descriptionSB.append("限免：超停60分钟内免费，会员最高延迟3小时取车\n");
                }
            }
            if (descriptionSB.length() > 0) {
                descriptionSB.delete(descriptionSB.length() - 1, descriptionSB.length());
            }
            descriptionText.setText(descriptionSB.toString());
            descriptionLayout.setVisibility(VISIBLE);
        } else {
            descriptionLayout.setVisibility(GONE);
        }
        // Same title rule as the single-price card but without a price prefix. The four long-stay
        // type values test mode with contains, the rest need an exact HOUR match, and any other
        // mode shows natural-day billing.
        if (type.equals("DAY,TIME") || type.equals("HOUR,TIME") || type.equals("DAY,TIME2") || type.equals("HOUR,TIME2")) {
            if (mode.contains("HOUR")) {
                dayTitle.setText("24小时计费（长时停车）");
            } else {
                dayTitle.setText("自然日计费（长时停车）");
            }
        } else {
            if (mode.equals("HOUR")) {
                dayTitle.setText("24小时计费");
            } else if (mode.equals("DAY")) {
                dayTitle.setText("自然日计费");
            } else {
                dayTitle.setText("自然日计费");
            }
        }

        try {
            // meal is read as a string and parsed again. If it is missing or is not valid JSON
            // text, the constructor throws JSONException and all six cells are blanked. Absent
            // dayN keys read as 0.
            JSONObject mealJsonObject = new JSONObject(jsonObject.optString("meal"));
            ArrayList mealList = new ArrayList();
            mealList.add(mealJsonObject.optInt("day1"));
            mealList.add(mealJsonObject.optInt("day2"));
            mealList.add(mealJsonObject.optInt("day3"));
            mealList.add(mealJsonObject.optInt("day4"));
            mealList.add(mealJsonObject.optInt("day5"));
            mealList.add(mealJsonObject.optInt("day6"));
            // Values are divided by 100f before formatting, so a day1 of 1250 passes 12.5 to
            // formatFloat. Both lists hold six items in the same day order.
            for(int i=0;i<mealList.size();i++){
                ((RoundTextView)moneyTextViews.get(i)).setText("¥"+ AccountHelper.formatFloat(((int)mealList.get(i))/100f));
            }
        } catch (JSONException e) {
            for (int i= 0;i<moneyTextViews.size();i++){
                ((RoundTextView)moneyTextViews.get(i)).setText("");
            }
        }

        StringBuffer activitySB = new StringBuffer();
        JSONArray activityArray = jsonObject.optJSONArray("activity");
        if (activityArray != null) {
            for (int i = 0; i < activityArray.length(); i++) {
                activitySB.append(activityArray.optString(i));
                activitySB.append("\n");
            }
            // Same trailing-newline trim as the description. An empty or missing activity array
            // leaves the buffer empty and hides the block.
            if (!activitySB.toString().isEmpty()) {
                activitySB = activitySB.delete(activitySB.length() - 1, activitySB.length());
            }
        }
        if (activitySB.toString().isEmpty()) {
            activityLayout.setVisibility(GONE);
        } else {
            activityText.setText(activitySB.toString());
            activityLayout.setVisibility(VISIBLE);
        }
        try {
            JSONObject checkObject=dataObject.optJSONObject("service_charge");
            if (checkObject != null) {
                serviceLayout.setVisibility(GONE);
                // Float division keeps the fraction here, so 1550 becomes 15.5 before formatting,
                // unlike the truncating integer division in the single-price card.
                String money = AccountHelper.formatFloat(checkObject.optInt("strike_price")/100f);
                String modes = checkObject.optString("charge_mode");
                if (modes.equals("day")) {
                    serviceMoneyText.setText(money + "元/天");
                } else {
                    serviceMoneyText.setText(money + "元/次");
                }
            } else {
                serviceLayout.setVisibility(GONE);
            }
        } catch (Exception e) {
            serviceLayout.setVisibility(GONE);
        }
    }

}
