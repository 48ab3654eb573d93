/*
 * A panel showing a parking lot's daily fees. setBean turns the list of daily prices into a row of
 * weighted segments, sets the fee rule and billing type texts, and shows either the member or the
 * normal price panel. A remark row appears only when there is activity text. The child views are
 * bound once in the constructor by bindViews and reused on every setBean call.
 */
package app.baf.com.quavirio.weiget.parkLot;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.parking.data.ParkMapData;

import com.flyco.roundview.RoundTextView;

public class LotDayFeeView extends LinearLayout {

    public RoundTextView feeRuleText;
    public RoundTextView feeTypeText;

    public RoundTextView plateText, remarkText;

    public LinearLayout remarkRow;

    public TextView memberPriceText, normalPriceText;

    public TextView memberInfoText;

    public RelativeLayout memberPanel, normalPanel;

    public LinearLayout segmentContainer;

    public LotDayFeeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lot_day_info, this, true);
        bindViews();
    }

    public LotDayFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_day_info, this, true);
        bindViews();
    }

    /**
     * price is divided by 100 and trimmed by formatMoney: "1250" gives "¥12.5", "1200" gives
     * "¥12". The string must parse as a float.
     */
    public final void addSegment(String price, float weight) {
        TextView textView = new TextView(getContext());
        textView.setText("\u00A5" + formatMoney(String.valueOf(Float.parseFloat(price) / 100)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.base_colorFont));
        textView.setBackgroundResource(R.drawable.frame_orange_ccc);
        // A zero width with a weight makes the segments share the container's width in proportion
        // to their weights.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = weight;
        textView.setLayoutParams(layoutParams);
        segmentContainer.addView(textView);
    }

    public final void bindViews() {
        plateText = findViewById(R.id.plate_tv);
        remarkText = findViewById(R.id.remark_tv);
        remarkRow = findViewById(R.id.remark_row);

        segmentContainer = findViewById(R.id.segment_container);


        feeRuleText = findViewById(R.id.fee_rule_tv);
        feeTypeText = findViewById(R.id.feetype_tv);

        memberPanel = findViewById(R.id.member_rl);
        normalPanel = findViewById(R.id.normal_rl);
        memberPriceText = findViewById(R.id.price_member_tv);
        memberInfoText = findViewById(R.id.memberinfo_tv);
        normalPriceText = findViewById(R.id.price_tv);
    }

    /**
     * info.meals must be non-empty, since its first element is read directly; feeType must be
     * non-null.
     */
    public void setBean(ParkMapData.ParkInfo info, int type, String feeType) {

        /*自动合并相同段*/
        String first = info.meals.get(0);
        // Only the leading run of equal values is merged: [a, a, a, b, a] gives a with weight 3,
        // then b and a with weight 1 each.
        int counts = 0;
        for (int i = 0; i < info.meals.size(); i++) {
            if (!info.meals.get(i).equals(first))
                break;
            counts++;
        }
        // Clearing first keeps repeated setBean calls from piling up segments.
        segmentContainer.removeAllViews();

        addSegment(first, counts);
        for (int i = counts; i < info.meals.size(); i++)
            addSegment(info.meals.get(i), 1);

        // Integer division drops the remainder: a baseCost of "1550" shows 15.
        feeRuleText.setText("自第8天起，每天" + Integer.parseInt(info.baseCost) / 100 + "元");
        String feeUnit = "";
        // "DAY" selects natural-day billing with the unit " /天"; any other value means 24-hour
        // billing.
        if (feeType.equals("DAY")) {
            feeTypeText.setText("自然日计费");
            feeUnit = " /天";
        } else {
            feeTypeText.setText("24小时计费");
            feeUnit = " /24小时";
        }
        plateText.setText(info.feeBasis);
        // Exactly one of the two price panels is shown; junJia and memberJia are shown as given,
        // without division by 100.
        if (info.memberAble.equals("able")) {
            normalPanel.setVisibility(View.GONE);
            memberPanel.setVisibility(View.VISIBLE);
            memberPriceText.setText("¥ " + info.junJia + feeUnit);
            memberInfoText.setText("| 会员 / ¥" + info.memberJia);
        } else {
            normalPanel.setVisibility(View.VISIBLE);
            memberPanel.setVisibility(View.GONE);
            normalPriceText.setText("¥ " + info.junJia + feeUnit);
        }
        // activityText is shown only when its string form is non-empty; otherwise the row is
        // removed from the layout.
        if (info.activityText.toString().isEmpty()) {
            remarkRow.setVisibility(View.GONE);
        } else {
            remarkText.setText(info.activityText.toString());
            remarkRow.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Trims trailing zeros, then a trailing dot, but only when a dot is present, so integer zeros
     * stay: "100.0" gives "100", "12.50" gives "12.5".
     */
    public final String formatMoney(String str) {
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }
}
