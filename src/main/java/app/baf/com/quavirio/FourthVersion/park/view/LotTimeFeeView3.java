/*
 * Renders a two-tier hourly rate with a maximum charge. initViews binds the labels. setJsonData
 * parses meal_hour2 and meal_price2 to fill two rows: a price for the first N hours and a price
 * beyond them. It also fills the top cost and builds the description from time_description, then
 * sets the section title from payplat.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import o5.PriceFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotTimeFeeView3 extends LinearLayout{
    public LinearLayout descLayout; // 补充说明
    public TextView timeTitleText; // "小时计费"
    public RoundTextView timeText1;
    public RoundTextView timeText2;

    public RoundTextView priceText1;
    public RoundTextView priceText2;
    public RoundTextView priceText3;
    public RoundTextView descText; // 补充说明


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

    public final void initViews(){
        timeText1 = findViewById(R.id.tvTime1);
        timeText2 = findViewById(R.id.tvTime2);
        RoundTextView timeText3 = findViewById(R.id.tvTime3);

        priceText1 = findViewById(R.id.tvPrice1);
        priceText2 = findViewById(R.id.tvPrice2);
        priceText3 = findViewById(R.id.tvPrice3);
        descText = findViewById(R.id.tvShuoMing);

        descLayout = findViewById(R.id.viewDesc);
        timeTitleText = findViewById(R.id.tvTimeTitle);
    }

    /**
     *
     * @param lot 车场信息
     */
    @SuppressLint("DefaultLocale")
    public void setJsonData(JSONObject lot, JSONObject type, String payplat){

        String mealHour = lot.optString("meal_hour2");
        String mealPrice = lot.optString("meal_price2");

        JSONObject hour;
        JSONObject price;

        // If either meal string fails to parse, all tier and description text is cleared and the
        // description is hidden. The title below is set either way.
        try {
            hour = new JSONObject(mealHour);
            price = new JSONObject(mealPrice);
            // hour2 is the tier boundary in hours. With hour2 "2", price1 150 and price2 300, the
            // rows read "前2小时" at 1.5 per hour and "2小时以上" at 3.0 per hour.
            String hour2 = hour.optString("hour2");
            int price1 = price.optInt("price1");
            int price2 = price.optInt("price2");

            timeText1.setText("前"+hour2+"小时");
            timeText2.setText(hour2+"小时以上");
            priceText1.setText(PriceFormatter.format(price1/100f) + "元/小时");
            priceText2.setText(PriceFormatter.format(price2/100f) + "元/小时");
            // top_cost is in cents and is shown as a flat amount, so 2000 gives the formatted 20.0
            // followed by "元".
            priceText3.setText(PriceFormatter.format(((float)lot.optInt("top_cost")/100f)) + "元");

            StringBuffer buffer = new StringBuffer();
            JSONArray jsonArray = lot.optJSONArray("time_description");
            if (jsonArray != null){
                for (int i = 0; i < jsonArray.length(); i++) {
                    buffer.append(jsonArray.optString(i));
                    // A newline follows each entry and the final one is removed below, so
                    // ["a","b"] becomes "a\nb"; an empty array leaves the buffer empty, and the
                    // removal is skipped.
                    buffer.append("\n");
                }
                if (buffer.length() > 0){
                    buffer.delete(buffer.length()-1, buffer.length());
                }
                descText.setText(buffer.toString());
                descLayout.setVisibility(VISIBLE);
            }else{
                descLayout.setVisibility(GONE);
            }

        } catch (Exception e) {
            timeText1.setText("");
            timeText2.setText("");
            priceText1.setText("");
            priceText2.setText("");
            priceText3.setText("");
            descText.setText("");
            descLayout.setVisibility(GONE);
        }

        // Uses the same four short-stay payplat values as LotTimeFeeView2; payplat must not be
        // null.
        if (payplat.equals("DAY,TIME")||payplat.equals("HOUR,TIME")||
                payplat.equals("DAY,TIME2")||payplat.equals("HOUR,TIME2")){
            timeTitleText.setText("小时计费（短时停车）");
        }else{
            timeTitleText.setText("小时计费");
        }


    }


}
