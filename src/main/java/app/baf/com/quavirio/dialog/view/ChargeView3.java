/*
 * Builds a charge panel with two hourly price tiers, a 24-hour cap and a fee note, filled from a
 * charge configuration JSON. Both constructors inflate the layout and then call findViews, so the
 * fields are set before any caller can reach bindChargeInfo. bindChargeInfo parses two nested JSON
 * strings and divides each integer amount by 100. It formats the results through
 * AccountHelper.formatPrice and writes them into the text views. Any parse failure ends the bind
 * silently, and views not yet written keep their previous text.
 */
package app.baf.com.quavirio.dialog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import o5.AccountHelper;

import org.json.JSONObject;

public class ChargeView3 extends LinearLayout {

    public RoundTextView firstTierTime;
    public RoundTextView secondTierTime;
    public RoundTextView dailyCapLabel;
    public RoundTextView firstTierPrice;
    public RoundTextView secondTierPrice;
    public RoundTextView dailyCapPrice;
    public RoundTextView feeDescription;

    public ChargeView3(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.charge_view_3, this, true);
        findViews();
    }

    public ChargeView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.charge_view_3, this, true);
        findViews();
    }

    /**
     * Must run after inflate, because findViewById searches only the children that the inflate
     * call attached to this view.
     */
    public final void findViews() {
        firstTierTime = findViewById(R.id.tvTime1);          // 第一档时长
        secondTierTime = findViewById(R.id.tvTime2);         // 第二档时长
        dailyCapLabel = findViewById(R.id.tvTime3);            // 24小时封顶价标签
        firstTierPrice = findViewById(R.id.tvPrice1);        // 第一档价格
        secondTierPrice = findViewById(R.id.tvPrice2);       // 第二档价格
        dailyCapPrice = findViewById(R.id.tvPrice3);           // 封顶价
        feeDescription = findViewById(R.id.tvShuoMing);         // 费用说明
    }


    /**
     * The outer object carries "meal_hour2" and "meal_price2" as JSON text inside strings, so each
     * is parsed a second time. A missing key gives "", new JSONObject("") throws, and the catch
     * leaves every view unchanged.
     */
    public final void bindChargeInfo(JSONObject chargeJson) {
        // 解析 JSON 字符串
        String meal_hour2_Str = chargeJson.optString("meal_hour2");
        String meal_price2_Str = chargeJson.optString("meal_price2");
        try {
            JSONObject meal_hour2_Obj = new JSONObject(meal_hour2_Str);
            JSONObject meal_price2_Obj = new JSONObject(meal_price2_Str);

            // 提取时间和价格
            String hours = meal_hour2_Obj.optString("hour2");
            // Amounts are integers in hundredths: a price1 of 1500 becomes 15.0 and is shown with
            // "元/小时". A missing key gives 0.
            float price1 = meal_price2_Obj.optInt("price1") / 100f;
            float price2 = meal_price2_Obj.optInt("price2") / 100f;
            // The cap comes from the outer object's "top_cost", not from the nested price object.
            float price3 = chargeJson.optInt("top_cost") / 100f;


            // 定义时间和价格
            String time1 = "前" + hours + "个小时";
            // With hour2 "2", the labels read "前2个小时" and "2个小时以上". The text is used as given and
            // is not checked to be a number.
            String time2 = hours + "个小时以上";
            String time3 = "24小时封顶价";


            // 设置时间文本
            firstTierTime.setText(time1);
            secondTierTime.setText(time2);
            dailyCapLabel.setText(time3);

            // 设置价格文本
            firstTierPrice.setText(AccountHelper.formatPrice(price1).concat("元/小时"));
            secondTierPrice.setText(AccountHelper.formatPrice(price2).concat("元/小时"));
            dailyCapPrice.setText(AccountHelper.formatPrice(price3).concat("元"));


            // 获取费用说明
            String tvShuoMing = chargeJson.optString("fee_basis2");

            // 设置费用说明文本
            feeDescription.setText(tvShuoMing);


        } catch (Exception ignored) {
        }
    }
}
