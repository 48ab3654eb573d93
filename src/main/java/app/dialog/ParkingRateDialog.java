/*
 * Explains an order's parking charges in a dialog with three alternative sections: a time-priced
 * table, a seven-day price list for self parking, and the rates for the help service. onCreate
 * builds the views and hides every range row. bindOrder must run after that, since it fills the
 * fields assigned in initViews, and it reveals only the section matching the order's price mode
 * and service type. Amounts arrive as cents and are divided by 100 before display. The OK button
 * and the close icon only dismiss the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.OKTextView;

import app.model2.ChargeItem;
import app.model2.ParkingPrice;

import app.order.ui.detail.OrderDetailResponse;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

public class ParkingRateDialog extends Dialog implements View.OnClickListener {
    public RoundLinearLayout selfParkLayout;
    public RoundLinearLayout helpLayout;
    public RoundLinearLayout timeLayout;
    public OKTextView okButton;

    public RoundTextView slotOne;
    public RoundTextView slotTwo;
    public RoundTextView slotThree;
    public RoundTextView slotFour;
    public RoundTextView slotFive;
    public RoundTextView slotSix;
    public RoundTextView slotSeven;
    public TextView hintView;

    public RoundTextView rangeTimeOne;
    public RoundTextView rangeTimeTwo;
    public RoundTextView rangeTimeThree;
    public RoundTextView rangeTimeFour;

    public RoundTextView rangePriceOne;
    public RoundTextView rangePriceTwo;
    public RoundTextView rangePriceThree;
    public RoundTextView rangePriceFour;

    public RoundTextView weekendView;
    public RoundTextView dailyPriceView;
    public RoundTextView rangeNoticeView;
    public TextView priceHeader;

    public RoundTextView helpPriceView;
    public RoundTextView helpPriceSecondView;

    public LinearLayout stopLayout;
    public LinearLayout noteLayout;
    public RoundTextView bottomTextView;

    /**
     * The seven day-price slots in order, indexed by position in the comma-separated meal price
     * list.
     */
    public ArrayList<RoundTextView> slotViews = new ArrayList<>();
    /**
     * The four time ranges and their prices share indices, so row i of one list pairs with row i
     * of the other.
     */
    public ArrayList<RoundTextView> rangeTimeViews = new ArrayList<>();
    public ArrayList<RoundTextView> rangePriceViews = new ArrayList<>();

    public ParkingRateDialog(Context context) {
        super(context, R.style.BirthdayDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_parking_rate);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    public final void initViews() {
        selfParkLayout = findViewById(R.id.selfParkLayout);
        helpLayout = findViewById(R.id.helpLayout);
        timeLayout = findViewById(R.id.timeLayout);
        okButton = findViewById(R.id.okButton);

        slotOne = findViewById(R.id.slotOne);
        slotTwo = findViewById(R.id.slotTwo);
        slotThree = findViewById(R.id.slotThree);
        slotFour = findViewById(R.id.slotFour);
        slotFive = findViewById(R.id.slotFive);
        slotSix = findViewById(R.id.slotSix);
        slotSeven = findViewById(R.id.slotSeven);

        hintView = findViewById(R.id.hintView);
        helpPriceView = findViewById(R.id.helpPriceView);
        helpPriceSecondView = findViewById(R.id.helpPriceSecondView);
        priceHeader = findViewById(R.id.priceHeader);

        stopLayout = findViewById(R.id.stopLayout);
        bottomTextView = findViewById(R.id.bottomTextView);
        noteLayout = findViewById(R.id.noteLayout);

        slotViews.add(slotOne);
        slotViews.add(slotTwo);
        slotViews.add(slotThree);
        slotViews.add(slotFour);
        slotViews.add(slotFive);
        slotViews.add(slotSix);
        slotViews.add(slotSeven);

        okButton.setOnClickListener(this);
        findViewById(R.id.closeIcon).setOnClickListener(this);

        rangeTimeOne = findViewById(R.id.rangeTimeOne);
        rangeTimeTwo = findViewById(R.id.rangeTimeTwo);
        rangeTimeThree = findViewById(R.id.rangeTimeThree);
        rangeTimeFour = findViewById(R.id.rangeTimeFour);

        rangePriceOne = findViewById(R.id.rangePriceOne);
        rangePriceTwo = findViewById(R.id.rangePriceTwo);
        rangePriceThree = findViewById(R.id.rangePriceThree);
        rangePriceFour = findViewById(R.id.rangePriceFour);

        weekendView = findViewById(R.id.weekendView);
        dailyPriceView = findViewById(R.id.dailyPriceView);
        rangeNoticeView = findViewById(R.id.rangeNoticeView);
        // Cleared before refilling so that each of these two lists holds exactly the four views.
        rangeTimeViews.clear();
        rangeTimeViews.add(rangeTimeOne);
        rangeTimeViews.add(rangeTimeTwo);
        rangeTimeViews.add(rangeTimeThree);
        rangeTimeViews.add(rangeTimeFour);

        rangePriceViews.clear();
        rangePriceViews.add(rangePriceOne);
        rangePriceViews.add(rangePriceTwo);
        rangePriceViews.add(rangePriceThree);
        rangePriceViews.add(rangePriceFour);

        // All range rows start hidden, and bindOrder shows only those with a nonzero price.
        for (int i = 0; i < rangeTimeViews.size(); i++) {
            rangeTimeViews.get(i).setVisibility(View.GONE);
            rangePriceViews.get(i).setVisibility(View.GONE);
        }
    }

    // Amounts arrive in cents and are shown as whole yuan.
    public void bindOrder(OrderDetailResponse orderDetailResponse) {
        // Hides every section first so that only the one picked below is visible. A service type
        // other than self or help leaves all of them hidden.
        selfParkLayout.setVisibility(View.GONE);
        helpLayout.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        priceHeader.setVisibility(View.GONE);
        // TIME pricing applies only to self service; other self orders fall through to the
        // seven-day list below.
        if (orderDetailResponse.getParkInfo().getPriceMode().equals("TIME") && orderDetailResponse.getParkInfo().getServiceType().equals("self")) {
            timeLayout.setVisibility(View.VISIBLE);
            priceHeader.setVisibility(View.VISIBLE);
            // These are parallel lists: hourPoints[i] is the end hour of range i and hourPrices[i]
            // is its price in cents. hourPrices therefore needs at least as many entries as
            // hourPoints, and any nonzero price must sit at an index below four, the number of
            // range rows.
            String[] hourPoints = orderDetailResponse.getBasicPrice().mealHour.split(",");
            String[] hourPrices = orderDetailResponse.getBasicPrice().mealPriceDisplay.split(",");
            // Counts ranges with a nonzero price. Exactly one switches to the minimum-charge
            // display; zero runs the loop below without showing any row.
            int pricedCount = 0;
            for (int i = 0; i < hourPoints.length; i++) {
                if (!hourPrices[i].equals("0")) {
                    pricedCount++;
                }
            }
            if (pricedCount == 1) {
                for (int i = 0; i < hourPoints.length; i++) {
                    if (!hourPrices[i].equals("0")) {
                        rangeTimeViews.get(0).setVisibility(View.VISIBLE);
                        // Single-digit hours are padded, so "8" gives 00:00-08:00 and "12" gives
                        // 00:00-12:00.
                        if (hourPoints[i].length() == 1) {
                            rangeTimeViews.get(0).setText("00:00-0" + hourPoints[i] + ":00");
                        } else {
                            rangeTimeViews.get(0).setText("00:00-" + hourPoints[i] + ":00");
                        }
                        break;
                    }
                }
                rangePriceViews.get(0).setVisibility(View.VISIBLE);
                // Float division keeps fractions here: a minimum charge of 150 cents per 30
                // minutes reads 1.5元/30分钟, and 200 cents reads 2.0.
                rangePriceViews.get(0).setText(orderDetailResponse.getBasicPrice().getMinChargePrice() / 100.0f + "元/" + orderDetailResponse.getBasicPrice().getMinChargeUnit() + "分钟");
            } else {
                for (int i = 0; i < hourPoints.length; i++) {
                    if (!hourPrices[i].equals("0")) {
                        rangeTimeViews.get(i).setVisibility(View.VISIBLE);
                        if (i == 0) {
                            rangeTimeViews.get(i).setText("0:00-" + hourPoints[i] + ":00");
                        } else {
                            // Each range starts at the previous end hour. For example, mealHour
                            // "8,18,24" with prices "300,200,100" gives 0:00-8:00 at 3, 8:00-18:00
                            // at 2 and 18:00-24:00 at 1 yuan per hour. Integer division drops the
                            // cents, so 250 shows as 2.
                            rangeTimeViews.get(i).setText(hourPoints[i - 1] + ":00-" + hourPoints[i] + ":00");
                        }
                        rangePriceViews.get(i).setVisibility(View.VISIBLE);
                        rangePriceViews.get(i).setText(Integer.parseInt(hourPrices[i]) / 100 + "元/小时");
                    }
                }
            }

            // topCost is shown as the 24-hour price; it is parsed as an integer string, so a
            // non-numeric value throws NumberFormatException.
            dailyPriceView.setText(Integer.parseInt(orderDetailResponse.getBasicPrice().topCost) / 100 + "元/24小时");

            // The special period runs from the first entry's day to the last entry's day and uses
            // the first entry's price for all of it. For example, a first price of 5000 cents
            // shows as 50元/24小时.
            if (orderDetailResponse.getBasicPrice().dayPriceMeals.size() > 0) {
                int size = orderDetailResponse.getBasicPrice().dayPriceMeals.size();
                int fee = Integer.parseInt(orderDetailResponse.getBasicPrice().dayPriceMeals.get(0).price) / 100;
                String start = orderDetailResponse.getBasicPrice().dayPriceMeals.get(0).day;
                String end = orderDetailResponse.getBasicPrice().dayPriceMeals.get(size - 1).day;
                rangeNoticeView.setText(start + "到" + end + "期间停车," + fee + "元" + "/24小时");
                stopLayout.setVisibility(View.VISIBLE);
            } else {
                stopLayout.setVisibility(View.GONE);
            }

            // remark must be non-null; an empty remark hides the note section.
            if (orderDetailResponse.basicPrice.remark.isEmpty()) {
                noteLayout.setVisibility(View.GONE);
            } else {
                noteLayout.setVisibility(View.VISIBLE);
                bottomTextView.setText(orderDetailResponse.basicPrice.remark);
            }
            return;
        }
        if (orderDetailResponse.getParkInfo().getServiceType().equals("self")) {
            selfParkLayout.setVisibility(View.VISIBLE);
            priceHeader.setVisibility(View.VISIBLE);
            ParkingPrice parkingPrice = orderDetailResponse.basicPrice;
            String[] weekFeeArray = parkingPrice.getMealPrice().split(",");
            // Each comma-separated entry fills the slot at the same index, so the list must hold
            // at most seven entries. Slots beyond the list keep their layout text.
            for (int i = 0; i < weekFeeArray.length; i++) {
                int fee = Integer.parseInt(weekFeeArray[i]) / 100;
                slotViews.get(i).setText(String.valueOf(fee));
            }
            // The hint covers the days after the seven listed prices.
            hintView.setText("自第8天起，每天" + parkingPrice.getBasePrice() / 100 + "元");
        } else if (orderDetailResponse.getParkInfo().getServiceType().equals("help")) {
            helpLayout.setVisibility(View.VISIBLE);
            priceHeader.setVisibility(View.GONE);
            ParkingPrice parkingPrice = orderDetailResponse.basicPrice;
            // Equal first-day and later prices collapse into a single daily rate; otherwise both
            // are shown, so 3000 and 2000 give 30 and 20 yuan per day.
            if (parkingPrice.getFirstDayPrice().equals(parkingPrice.getStrikePrice())) {
                int fee = Integer.parseInt(parkingPrice.getStrikePrice()) / 100;
                helpPriceView.setText(fee + "元/天");
            } else {
                int firstDayFee = Integer.parseInt(parkingPrice.getFirstDayPrice()) / 100;
                int laterDayFee = Integer.parseInt(parkingPrice.getStrikePrice()) / 100;
                helpPriceView.setText("首日" + firstDayFee + "元/天，第二日起" + laterDayFee + "元/天");
            }

            List<ChargeItem> singleItems = orderDetailResponse.singleItems;
            // Only the first item with charge id "202" is shown, and the return ends bindOrder
            // there. With no match, the second price view keeps its layout text.
            for (int i = 0; i < singleItems.size(); i++) {
                if (singleItems.get(i).getChargeid().equals("202")) {
                    int fee = Integer.parseInt(singleItems.get(i).getStrikePrice()) / 100;
                    helpPriceSecondView.setText(fee + "元/次");
                    return;
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the OK button and the close icon just dismiss; nothing is reported back.
            case R.id.okButton:
            case R.id.closeIcon:
                dismiss();
                break;
            default:
                break;
        }
    }
}
