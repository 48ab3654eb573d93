/*
 * Fills a parking lot's fee-detail card from two JSON objects: the per-day fee entry and the lot's
 * data object. Each constructor inflates the layout and binds the child views once through
 * initViews. After that, setJsonData can be called repeatedly to redraw the card. It fills the
 * description, the billing title, the activities and the service-charge text, and sets the
 * visibility of each one on its own.
 */
package app.baf.com.quavirio.FourthVersion.parkInfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 停车场里的停车费详情，包括计费说明、服务费和活动
 */
public class LotDayFeeView extends LinearLayout {

    public LinearLayout activityLayout, serviceLayout, descriptionLayout;

    public TextView dayTitle;//计费提示

    public RoundTextView activityText, descriptionText, serviceMoneyText;


    public LotDayFeeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lot_day_fee_view,this,true);
        initViews();
    }

    public LotDayFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_day_fee_view,this,true);
        initViews();
    }

    /**
     * Must run after inflation, because each lookup searches the children just attached to this
     * view.
     */
    public final void initViews(){
        activityLayout=findViewById(R.id.viewActivity);
        dayTitle=findViewById(R.id.tvDayTitle);
        descriptionText=findViewById(R.id.tvShuoMing);
        activityText=findViewById(R.id.tvActivity);
        descriptionLayout=findViewById(R.id.viewDesc);
        serviceLayout=findViewById(R.id.viewService);
        serviceMoneyText=findViewById(R.id.tvServiceMoney);
    }

    /**
     * jsonObject supplies description, jun_jia and activity, and dataObject supplies is_distal and
     * service_charge. Both mode and type have String methods called on them, so both must be
     * non-null.
     */
    public void setJsonData(JSONObject jsonObject, String mode, String type,JSONObject dataObject){
        StringBuffer descriptionSB = new StringBuffer();
        JSONArray descriptionArray = jsonObject.optJSONArray("description");
        int parkFee = dataObject.optInt("is_distal");
        // Entries are joined with newlines and the trailing one is removed, so entries A and B
        // show as A, a line break, then B. An empty array still leaves the block visible with
        // empty text; only a missing array hides it.
        if (descriptionArray != null) {
            for (int i = 0; i < descriptionArray.length(); i++) {
                descriptionSB.append(descriptionArray.optString(i));
                descriptionSB.append("\n");
            }
            if (descriptionSB.length() > 0) {
                descriptionSB.delete(descriptionSB.length() - 1, descriptionSB.length());
            }
            descriptionText.setText(descriptionSB.toString());
            descriptionLayout.setVisibility(VISIBLE);
        } else {
            descriptionLayout.setVisibility(GONE);
        }
        StringBuffer dayTitleSB = new StringBuffer();
        // When is_distal equals 1, the title starts with the offline-payment notice. Otherwise, if
        // service_charge exists, a jun_jia of 0 gives the same notice (optInt also gives 0 when
        // jun_jia is absent or not numeric), and any other value shows as jun_jia yuan per day.
        // With no service_charge, the per-day price is always printed.
        if (parkFee == 1) {
            dayTitleSB.append("线下支付，具体费用以车场为准");
        } else {
            if (dataObject.optJSONObject("service_charge") != null) {
                if (jsonObject.optInt("jun_jia") == 0) {
                    dayTitleSB.append("线下支付，具体费用以车场为准");
                } else {
                    dayTitleSB.append(jsonObject.optString("jun_jia") + "元/天");
                }
            } else {
                dayTitleSB.append(jsonObject.optString("jun_jia") + "元/天");
            }
        }
        // These four type values add a long-stay suffix, and here a mode that merely contains HOUR
        // counts as 24-hour billing. The other branch needs an exact HOUR match, and every other
        // mode shows natural-day billing.
        if (type.equals("DAY,TIME") || type.equals("HOUR,TIME") || type.equals("DAY,TIME2") || type.equals("HOUR,TIME2")) {
            if (mode.contains("HOUR")) {
                dayTitleSB.append("，24小时计费（长时停车）");
            } else {
                dayTitleSB.append("，自然日计费（长时停车）");
            }
        } else {
            if (mode.equals("HOUR")) {
                dayTitleSB.append("，24小时计费");
            } else if (mode.equals("DAY")) {
                dayTitleSB.append("，自然日计费");
            } else {
                dayTitleSB.append("，自然日计费");
            }
        }
        dayTitle.setText(dayTitleSB.toString());
        StringBuffer activitySB = new StringBuffer();
        JSONArray activityArray = jsonObject.optJSONArray("activity");
        if (activityArray != null) {
            for (int i = 0; i < activityArray.length(); i++) {
                activitySB.append(activityArray.optString(i));
                activitySB.append("\n");
            }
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
                // Integer division truncates, so a strike_price of 1550 shows as 15. A charge_mode
                // of day gives a per-day label; any other value, including none, gives a per-use
                // label.
                int money = checkObject.optInt("strike_price") / 100;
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
