/*
 * Inflates a two-tier hourly price card, with a third amount and an optional description, and
 * fills it from parkInfo in setJsonData. initViews must run after inflation to bind the views. The
 * tiers come from the meal_hour2 and meal_price2 strings and the third amount from top_cost. Any
 * failure while filling clears every text and hides the description. The title is set from
 * billingType afterwards either way.
 */
package app.baf.com.quavirio.FourthVersion.parkInfo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import o5.AccountHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotTimeFeeView3 extends LinearLayout {

    public RoundTextView time1,time2;
    public RoundTextView price1,price2,price3;
    public RoundTextView descText;
    public LinearLayout descLayout;
    public TextView timeTitle;

    public LotTimeFeeView3(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lot_time_fee_view3, this, true);

        initViews();
    }

    public LotTimeFeeView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_time_fee_view3, this, true);

        initViews();
    }

    /**
     * Binds children by id, so it is only valid after inflate, which both constructors do first.
     */
    public final void initViews(){
        time1 = (RoundTextView)findViewById(R.id.tvTime1);
        time2 = (RoundTextView)findViewById(R.id.tvTime2);
        RoundTextView time3 = (RoundTextView)findViewById(R.id.tvTime3);

        price1 = (RoundTextView)findViewById(R.id.tvPrice1);
        price2 = (RoundTextView)findViewById(R.id.tvPrice2);
        price3 = (RoundTextView)findViewById(R.id.tvPrice3);

        descText = (RoundTextView)findViewById(R.id.tvShuoMing);
        descLayout = findViewById(R.id.viewDesc);

        timeTitle = findViewById(R.id.tvTimeTitle);
    }

    @SuppressLint("DefaultLocale")
    public void setJsonData(JSONObject parkInfo , JSONObject lotInfo , String billingType){

        // meal_hour2 and meal_price2 are JSON objects encoded as strings. If either is missing or
        // fails to parse, the tier and description text is cleared and the description hidden.
        String hourJson = parkInfo.optString("meal_hour2");
        String priceJson = parkInfo.optString("meal_price2");

        try {
            JSONObject jsonObject = new JSONObject(hourJson);
            JSONObject jsonObject1 = new JSONObject(priceJson);

            // The hour2 text is shown as given. optInt yields 0 for missing price keys, so a
            // missing price displays as zero. For example hour2 "2" with price1 300 and price2 200
            // gives "前2小时" at 3/hour and "2小时以上" at 2/hour.
            String hour = jsonObject.optString("hour2");
            int p1 = jsonObject1.optInt("price1");
            int p2 = jsonObject1.optInt("price2");

            time1.setText("前" + hour + "小时");
            time2.setText(hour + "小时以上");

            price1.setText(AccountHelper.formatPrice(p1 / 100f) + "元/小时");
            price2.setText(AccountHelper.formatPrice(p2 / 100f) + "元/小时");

            // top_cost is in hundredths like the tier prices: 2000 shows as 20, with no per-hour
            // suffix.
            price3.setText(AccountHelper.formatPrice((float)parkInfo.optInt("top_cost") / 100f) + "元");

            // Lines are joined with newlines and the trailing one is removed. A missing or
            // non-array time_description hides the description block.
            JSONArray array = parkInfo.optJSONArray("time_description");
            StringBuffer sb = new StringBuffer();
            if(array != null) {

                for (int i = 0; i < array.length(); i++) {
                    sb.append(array.optString(i));
                    sb.append("\n");
                }

                if(sb.length() > 0) {
                    sb.delete(sb.length() - 1, sb.length());
                }

                descText.setText(sb.toString());
                descLayout.setVisibility(VISIBLE);
            }else{
                descLayout.setVisibility(GONE);
            }

        } catch (Exception e) {
            // Any exception inside the try, including a parse failure, clears every field. Partly
            // written text from a failed run therefore never stays on screen.
            time1.setText("");
            time2.setText("");
            price1.setText("");
            price2.setText("");
            price3.setText("");
            descText.setText("");
            descLayout.setVisibility(GONE);
        }


        //类型

        if( billingType.equals("DAY,TIME") || billingType.equals("HOUR,TIME") || billingType.equals("DAY,TIME2") || billingType.equals("HOUR,TIME2") ){
            // The title is set outside the try, so it is updated even when the data failed. A null
            // billingType throws here.
            timeTitle.setText("小时计费（短时停车）");
        }else{
            timeTitle.setText("小时计费");
        }
    }

}
