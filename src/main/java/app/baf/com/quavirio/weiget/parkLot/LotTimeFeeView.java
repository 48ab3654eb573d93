/*
 * A panel showing a parking lot's hourly fees. The constructor inflates the layout, gathers four
 * time-slot labels and four price labels into paired lists and hides them. setBean shows the
 * 24-hour top price in the member or normal panel and an optional description. It then fills the
 * slots from mealHours and mealPrices, using a minimum-charge text when only one price is
 * non-zero, and shows the activity remark if there is one.
 */
package app.baf.com.quavirio.weiget.parkLot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.parking.data.ParkMapData;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;

public class LotTimeFeeView extends LinearLayout {

    public RelativeLayout memberPanel, normalPanel;
    public LinearLayout remarkRow, descRow;
    public TextView normalPriceText, memberPriceText;
    public TextView memberInfoText;

    public RoundTextView slotText1, slotText2, slotText3, slotText4;
    public RoundTextView slotPrice1, slotPrice2, slotPrice3, slotPrice4;

    public RoundTextView spareText, remarkText, descText;



    /**
     * Parallel lists: the time label and the price label at the same index describe one slot, and
     * there are four of each.
     */
    public ArrayList<RoundTextView> timeSlotViews = new ArrayList<>();
    public ArrayList<RoundTextView> slotPriceViews = new ArrayList<>();

    public LotTimeFeeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lot_time_info, this, true);
        bindViews();
    }

    public LotTimeFeeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lot_time_info, this, true);
        bindViews();
    }

    public final void bindViews() {
        memberPanel = findViewById(R.id.member_rl);
        normalPanel = findViewById(R.id.normal_rl);
        remarkRow = findViewById(R.id.active_row_ll);
        normalPriceText = findViewById(R.id.tv_biaozhun);
        memberPriceText = findViewById(R.id.price_member_tv);
        memberInfoText = findViewById(R.id.memberinfo_tv);

        slotText1 = findViewById(R.id.slot_text_1);
        slotText2 = findViewById(R.id.slot_text_2);
        slotText3 = findViewById(R.id.slot_text_3);
        slotText4 = findViewById(R.id.slot_text_4);

        slotPrice1 = findViewById(R.id.slot_price_1);
        slotPrice2 = findViewById(R.id.slot_price_2);
        slotPrice3 = findViewById(R.id.slot_price_3);
        slotPrice4 = findViewById(R.id.slot_price_4);

        spareText = findViewById(R.id.remain_count_text);
        remarkText = findViewById(R.id.tv_beizhu);
        descRow=findViewById(R.id.desc_row_ll);
        descText = findViewById(R.id.desc_text);

        timeSlotViews.add(slotText1);
        timeSlotViews.add(slotText2);
        timeSlotViews.add(slotText3);
        timeSlotViews.add(slotText4);

        slotPriceViews.add(slotPrice1);
        slotPriceViews.add(slotPrice2);
        slotPriceViews.add(slotPrice3);
        slotPriceViews.add(slotPrice4);

        // All slots start hidden; setBean shows only the ones it fills.
        for (int i = 0; i < timeSlotViews.size(); i++) {
            timeSlotViews.get(i).setVisibility(GONE);
            slotPriceViews.get(i).setVisibility(GONE);
        }
    }


    public void setBean(ParkMapData.ParkInfo info, int type, String feeType) {

        // Hiding every slot again lets one view be reused for another lot without leftover slots.
        for (int i = 0; i < timeSlotViews.size(); i++) {
            timeSlotViews.get(i).setVisibility(GONE);
            slotPriceViews.get(i).setVisibility(GONE);
        }
        if (info.memberAble.equals("able")) {
            normalPanel.setVisibility(View.GONE);
            memberPanel.setVisibility(View.VISIBLE);
            // topCost is integer-divided by 100, so "2550" shows "¥ 25/24小时".
            memberPriceText.setText("¥ " + Integer.parseInt(info.topCost) / 100 + "/24小时");
            memberInfoText.setText("| 会员 / ¥" + info.memberJia);
        } else {
            normalPanel.setVisibility(View.VISIBLE);
            memberPanel.setVisibility(View.GONE);
            normalPriceText.setText("¥ " + Integer.parseInt(info.topCost) / 100 + "/24小时");
        }

        if (info.remark.isEmpty())
            descRow.setVisibility(View.GONE);
        else {
            descRow.setVisibility(View.VISIBLE);
            descText.setText(info.remark);
        }

        // Counts the slots whose price is not the exact string "0"; that count picks the layout
        // below.
        int times = 0;
        for (int i = 0; i < info.mealPrices.size(); i++)
            if (!info.mealPrices.get(i).equals("0"))
                times++;

        /*只有一段*/
        if (times == 1) {
            // With a single priced slot, only the first label pair is used, whatever index that
            // price sits at.
            for (int i = 0; i < info.mealPrices.size(); i++) {
                if (info.mealPrices.get(i).equals("0"))
                    continue;
                timeSlotViews.get(0).setVisibility(VISIBLE);
                // Pads a one-digit hour: "8" gives "00:00-08:00".
                if (info.mealHours.get(i).length() == 1)
                    timeSlotViews.get(0).setText("00:00-0" + info.mealHours.get(i) + ":00");
                else
                    timeSlotViews.get(0).setText("00:00-" + info.mealHours.get(i) + ":00");
                break;
            }
            // This case shows the minimum charge instead of the slot price: minChargePrice "250"
            // and minChargeUnit "30" give "2.5元/30分钟".
            slotPriceViews.get(0).setVisibility(VISIBLE);
            slotPriceViews.get(0).setText(Float.parseFloat(info.minChargePrice) / 100 + "元/" + info.minChargeUnit + "分钟");
        } else {
            // Also runs when no price is non-zero, and then shows no slot.
            for (int i = 0; i < info.mealPrices.size(); i++) {
                if (info.mealPrices.get(i).equals("0"))
                    continue;
                // Label pairs are chosen by the price's own index, so a zero price leaves a hidden
                // gap, and prices beyond the fourth entry have no label pair.
                timeSlotViews.get(i).setVisibility(VISIBLE);
                slotPriceViews.get(i).setVisibility(VISIBLE);
                // A slot runs from the previous entry's hour to its own: hours [8, 18] give
                // "0:00-8:00" and "8:00-18:00". The first slot starts at unpadded "0:00".
                if (i == 0)
                    timeSlotViews.get(i).setText("0:00-" + info.mealHours.get(i) + ":00");
                else
                    timeSlotViews.get(i).setText(info.mealHours.get(i - 1) + ":00-" + info.mealHours.get(i) + ":00");
                // Integer division by 100: "350" shows "3元/小时".
                slotPriceViews.get(i).setText(Integer.parseInt(info.mealPrices.get(i)) / 100 + "元/小时");
            }
        }


        // The activity remark row is shown only when activityText has non-empty text.
        if (info.activityText.toString().isEmpty()) {
            remarkRow.setVisibility(View.GONE);
        } else {
            remarkRow.setVisibility(View.VISIBLE);
            remarkText.setText(info.activityText.toString());
        }
    }
}
