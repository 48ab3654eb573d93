/*
 * Fills a per-day fee card from one lot's JSON object plus the park-level data. setJsonData joins
 * the description and activity string arrays into newline-separated text, hiding each block when
 * it has nothing to show. It picks a billing-mode title from tipType and timeType and sets the
 * daily price text. Both constructors inflate the same layout and bind the views through
 * initViews, so any of them can be used.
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

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.UserPrefs;

public class LotDayFeeView extends LinearLayout {

    public RoundTextView priceText;
    public LinearLayout activityLayout;
    public TextView dayTitleText;
    public RoundTextView descriptionText;
    public RoundTextView activityText;
    public LinearLayout descriptionLayout;
    public LinearLayout serviceLayout;
    public RoundTextView serviceMoneyText;

    public LotDayFeeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lot_day_fee_view, this, true);
        initViews();
    }

    public LotDayFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_day_fee_view, this, true);
        initViews();
    }

    public final void initViews() {
        priceText = findViewById(R.id.tvDayMoney);
        activityLayout = findViewById(R.id.viewActivity);
        dayTitleText = findViewById(R.id.tvDayTitle);
        descriptionText = findViewById(R.id.tvShuoMing);
        activityText = findViewById(R.id.tvActivity);
        descriptionLayout = findViewById(R.id.viewDesc);
        serviceLayout = findViewById(R.id.viewService);
        serviceMoneyText = findViewById(R.id.tvServiceMoney);
    }

    /**
     * object carries description, member_able, activity and jun_jia, and data carries is_distal
     * and service_charge. All four arguments must be non-null, since each is dereferenced without
     * a check.
     */
    public void setJsonData(JSONObject object, String tipType, String timeType, JSONObject data) {
        StringBuffer descriptionBuffer = new StringBuffer();
        JSONArray array = object.optJSONArray("description");
        if(array != null) {
            for (int i = 0;i < array.length();i++) {
                descriptionBuffer.append(array.optString(i));
                descriptionBuffer.append("\n");
            }
            String member_able = object.optString("member_able");
            // The membership note is added only when the stored level id is not "1" and
            // member_able is exactly "able".
            if(!UserPrefs.getInstance().getLevelId(getContext()).equals("1")) {
                if (member_able.equals("able")) {
                    descriptionBuffer.append("限免：超停60分钟内免费，会员最高延迟3小时取车\n");
                }
            }
            // Drops the final newline: ["A","B"] builds "A\nB\n" and shows "A\nB". The length
            // check keeps an empty array from calling delete(-1, 0), which would throw.
            if (descriptionBuffer.length() > 0) {
                descriptionBuffer.delete(descriptionBuffer.length() - 1, descriptionBuffer.length());
            }
            descriptionText.setText(descriptionBuffer .toString());
            descriptionLayout.setVisibility(View.VISIBLE);
        }
        else {
            descriptionLayout.setVisibility(View.GONE);
        }
        // Any of the four combined time types gives a long-stay title, 24-hour when tipType
        // contains "HOUR" anywhere. Otherwise only an exact "HOUR" gives 24-hour, and every other
        // value, including "DAY", gives natural-day billing.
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
        StringBuffer activityBuffer = new StringBuffer();
        JSONArray activityArray = object.optJSONArray("activity");
        if(activityArray != null) {
            for (int i = 0;i < activityArray.length();i++) {
                activityBuffer.append(activityArray.optString(i));
                activityBuffer.append("\n");
            }
            // After trimming, an array of empty strings such as [""] yields "" and hides the
            // activity block, just as an empty or missing array does.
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
        // is_distal 1 always shows the offline-payment text. Otherwise a zero jun_jia gives that
        // text only when service_charge exists. Any other case shows jun_jia as sent, so 35 shows
        // as "35元/天".
        if(data.optInt("is_distal") == 1) {
            priceText.setText("线下支付，具体费用以车场为准");
        }
        else {
            if(data.optJSONObject("service_charge")!= null) {
                if(object.optInt("jun_jia") == 0) {
                    priceText.setText("线下支付，具体费用以车场为准");
                }
                else {
                    priceText.setText(object.optString("jun_jia") + "元/天");
                }
            }
            else {
                priceText.setText(object.optString("jun_jia") + "元/天");
            }
        }
        //服务费（该区域保持隐藏）
        try {
            JSONObject payCharge = data.optJSONObject("service_charge");
            if(payCharge != null) {
                serviceLayout.setVisibility(View.GONE);
                // Integer division drops the cents: a strike_price of 1250 shows 12. The text is
                // filled even though every branch leaves the service row hidden.
                int payPrice = payCharge.optInt("strike_price") / 100;
                String chargeMode = payCharge.optString("charge_mode");
                // Only the exact mode "day" shows a per-day unit; any other or missing mode shows
                // a per-use unit.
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
