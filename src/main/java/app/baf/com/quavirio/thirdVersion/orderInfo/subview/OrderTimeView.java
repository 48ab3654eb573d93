/*
 * Shows the order's schedule and vehicle summary: start and end times, leave and return terminals,
 * a parking duration, the contact line and the car description. It has no click handling and keeps
 * no stored response. setOrderInfoBean reads getParkInfo() and getPriceSummary() once and writes
 * the text. Times pass through parseDate and formatDate, and any failure there ends as an empty
 * string rather than a thrown exception.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.model2.OrderDetail;
import app.order.ui.detail.OrderDetailResponse;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderTimeView extends RoundRelativeLayout {
    public TextView startTimeView;
    public TextView timeLabelView;
    public TextView plateView;
    public TextView contactView;
    public RoundTextView durationView;
    public TextView addressView;
    public TextView dateView;

    public OrderTimeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.v3_item_time,this,true);
        initViews();
    }

    public OrderTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v3_item_time,this,true);
        initViews();
    }
    /**
     * Creates a new SimpleDateFormat on each call, so no formatter instance is shared. The input
     * must match "yyyy-MM-dd HH:mm:ss" or ParseException is thrown.
     */
    public final Date parseDate(String input)  throws ParseException{
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(input);
    }
    /**
     * Drops the year and seconds, leaving month-day and hour:minute.
     */
    public final String formatDate(Date date){
        return  new SimpleDateFormat("MM-dd HH:mm").format(date);
    }
    /**
     * Prefers the actual park time and falls back to the planned one, treating any value that
     * contains "0000-00-00" as unset. An empty or malformed value throws inside the try and yields
     * "", and so does having both values unset.
     */
    public final String formatStartTime(OrderDetail info){

        try {
            if (!info.getActualParkTime().contains("0000-00-00")){
                return formatDate(parseDate(info.getActualParkTime()));
            }else if (!info.getPlanParkTime().contains("0000-00-00")){
                return formatDate(parseDate(info.getPlanParkTime()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
    public final String formatEndTime(OrderDetail info){

        try {
            if (!info.getActualPickTime().contains("0000-00-00")){
                return formatDate(parseDate(info.getActualPickTime()));
            }else if (!info.getPlanPickTime().contains("0000-00-00")){
                // An empty planned time does not contain "0000-00-00", so it is caught here and
                // returns "" without parsing.
                if (info.getPlanPickTime().equals(""))
                    return "";
                return formatDate(parseDate(info.getPlanPickTime()));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public final void initViews() {

        startTimeView = findViewById(R.id.v3_startTime);
        timeLabelView = findViewById(R.id.v3_endTime);
        plateView = findViewById(R.id.v3_plate);
        contactView = findViewById(R.id.v3_backTerminal);
        durationView = findViewById(R.id.v3_duration);
        addressView = findViewById(R.id.v3_status);
        dateView = findViewById(R.id.v3_date);

    }
    /**
     * Each time is wrapped again here, so a failure from getParkInfo() or the formatters blanks
     * only that one slot.
     */
    public void setOrderInfoBean(OrderDetailResponse info){
        String startStr;
        try {
            startStr = formatStartTime(info.getParkInfo());
        }catch (Exception e){
            e.printStackTrace();
            startStr = "";
        }

        String endStr;
        try {
            endStr = formatEndTime(info.getParkInfo());
        }catch (Exception e){
            e.printStackTrace();
            endStr = "";
        }

        startTimeView.setText(startStr);
        // An empty end time shows a fixed pickup-time label instead of a blank.
        timeLabelView.setText(endStr.equals("")?"取车时间":endStr);

        // The terminal names are compared against the literal string "null". A missing leave
        // terminal shows blank, and a missing return terminal shows a dash placeholder.
        if (info.getParkInfo().getLeaveTerminalName().equals("null")){
            plateView.setText("");
        }else {
            plateView.setText(info.getParkInfo().getLeaveTerminalName());
        }
        if (info.getParkInfo().getBackTerminalName().equals("null")){
            contactView.setText("————");
        }else {
            contactView.setText(info.getParkInfo().getBackTerminalName());
        }

        // Only time-charged self orders get the breakdown. For example, parkDay "2", parkHour 3
        // and parkMinute 0 give "2", the day unit, "3", the hour unit, with the minute part
        // skipped. If all three are zero the text is empty.
        if (info.parkInfo.getChargeType().equals("TIME") && info.parkInfo.getServiceType().equals("self")){
            StringBuffer sb = new StringBuffer();
            if (!info.getPriceSummary().getParkDay().equals("0")){
                sb.append(info.getPriceSummary().getParkDay());
                sb.append("天");
            }
            if (info.getPriceSummary().getParkHour() != 0){
                sb.append(info.getPriceSummary().getParkHour());
                sb.append("小时");
            }
            if (info.getPriceSummary().getParkMinute() != 0){
                sb.append(info.getPriceSummary().getParkMinute());
                sb.append("分钟");
            }
            durationView.setText(sb.toString());
        }else {
            // Every other order shows only the day total, even when it is "0".
            durationView.setText("合计"+info.getPriceSummary().getParkDay()+"天");
        }

        // Joins the contact name, phone and plate number with " | ".
        addressView.setText(info.getParkInfo().getContactName()+" | "+info.getParkInfo().getContactPhone()+" | "+info.getParkInfo().getCarLicenseNo());

        // The car line joins brand, type and color with "-" and is hidden when the brand is empty.
        if (!info.getParkInfo().getCarBrand().isEmpty()){
            dateView.setVisibility(VISIBLE);

            dateView.setText(info.getParkInfo().getCarBrand()+"-"+info.getParkInfo().getCarType()+"-"+info.getParkInfo().getCarColor());
        }else {
            dateView.setVisibility(GONE);
        }
    }
}
