/*
 * A rounded card that summarises an order: park and pick-up times, departure and return terminals,
 * parking duration, contact line and car description. bindViews, called by both constructors, must
 * run before setOrderInfoBean, which fills every view in one pass. Times arrive as "yyyy-MM-dd
 * HH:mm:ss" strings, where a zero date means not set, and are shown as "MM-dd HH:mm".
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.model2.ParkDuration;

import o3.OrderInfoBean;

import app.model2.OrderDetail;

public class OrderTimeView extends RoundRelativeLayout {

    public TextView parkTimeView;
    public TextView parkTerminalView;
    public TextView pickTimeView;
    public TextView pickTerminalView;
    public TextView nameView;
    public TextView carTypeView;
    public RoundTextView dayView;

    public OrderTimeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_time_view, this, true);
        bindViews();
    }

    public OrderTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_time_view, this, true);
        bindViews();
    }

    public final void bindViews() {
        parkTimeView = findViewById(R.id.tv_park_time);
        pickTimeView = findViewById(R.id.tv_pick_time);
        parkTerminalView = findViewById(R.id.tv_park_terminal);
        pickTerminalView = findViewById(R.id.tv_pick_terminal);
        dayView = findViewById(R.id.tv_day);
        nameView = findViewById(R.id.tvName);
        carTypeView = findViewById(R.id.tvCarType);
    }

    /**
     * Prefers the actual pick time and falls back to the planned one only when the actual time is
     * a zero date. A zero or empty planned time, or any parse failure, gives an empty string. An
     * empty actual time is not a zero date, so it is parsed, fails, and also gives an empty string
     * instead of falling back.
     */
    public static String formatPickTime(OrderDetail order) {
        String pickTimeStr;
        if (order.actualPickTime.contains("0000-00-00")) {

            if (order.planPickTime.contains("0000-00-00")) {
                pickTimeStr = "";
            } else {
                if (order.planPickTime.equals("")) {
                    pickTimeStr = "";

                } else {
                    try {
                        String pickTime = order.planPickTime;
                        // Parsing and formatting use the same default time zone, so the clock time
                        // is kept and only the year and seconds are dropped: "…-03-07 14:05:00"
                        // becomes "03-07 14:05".
                        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = sp.parse(pickTime);
                        sp = new SimpleDateFormat("MM-dd HH:mm");
                        pickTimeStr = sp.format(d);
                    } catch (Exception e) {
                        e.printStackTrace();
                        pickTimeStr = "";
                    }
                }
            }
        } else {
            try {
                String pickTime = order.actualPickTime;
                SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = sp.parse(pickTime);
                sp = new SimpleDateFormat("MM-dd HH:mm");
                pickTimeStr = sp.format(d);
            } catch (Exception e) {
                e.printStackTrace();
                pickTimeStr = "";
            }
        }

        return pickTimeStr;
    }

    public void setOrderInfoBean(OrderInfoBean order) {
        String parkTimeStr = "";
        try {
            // Chooses the park time the same way formatPickTime chooses the pick time, except an
            // empty planned time is parsed directly; any failure leaves parkTimeStr empty. The
            // outer catch covers failing calls such as contains on a null time string.
            if (order.getParkInfo().getActualParkTime().contains("0000-00-00")) {
                if (!order.getParkInfo().getPlanParkTime().contains("0000-00-00")) {
                    try {
                        String pickTime = order.getParkInfo().getPlanParkTime();
                        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = sp.parse(pickTime);
                        sp = new SimpleDateFormat("MM-dd HH:mm");
                        parkTimeStr = sp.format(d);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    String pickTime = order.getParkInfo().getActualParkTime();
                    SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date d = sp.parse(pickTime);
                    sp = new SimpleDateFormat("MM-dd HH:mm");
                    parkTimeStr = sp.format(d);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String pickTimeStr = "";
        try {
            pickTimeStr = formatPickTime(order.getParkInfo());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        parkTimeView.setText(parkTimeStr);
        // An empty pick time shows the label text as a placeholder.
        if (pickTimeStr.equals("")) {
            pickTimeView.setText("取车时间");
        } else {
            pickTimeView.setText(pickTimeStr);
        }

        // Terminal names are compared with the text "null", not a null reference. In that case the
        // departure side goes blank and the return side shows a dash line.
        if (order.getParkInfo().getLeaveTerminalName().equals("null")) {
            parkTerminalView.setText("");
        } else {
            parkTerminalView.setText(order.getParkInfo().getLeaveTerminalName());
        }

        if (order.getParkInfo().getBackTerminalName().equals("null")) {
            pickTerminalView.setText("————");
        } else {
            pickTerminalView.setText(order.getParkInfo().getBackTerminalName());
        }

        // Only TIME charging shows day, hour and minute parts, skipping zero parts: parkDay "0",
        // parkHour 5 and parkMinute 30 give "5小时30分钟". Unlike OrderResult2, the service type is
        // not checked. Other charge types show "合计" plus the raw parkDay, so "3" gives "合计3天".
        if (order.getParkInfo().getChargeType().equals("TIME")) {
            ParkDuration duration = order.getPriceSummary();
            StringBuffer sb = new StringBuffer();
            if (!duration.parkDay.equals("0")) {
                sb.append(duration.parkDay);
                sb.append("天");
            }
            if (duration.parkHour != 0) {
                sb.append(duration.parkHour);
                sb.append("小时");
            }
            if (duration.parkMinute != 0) {
                sb.append(duration.parkMinute);
                sb.append("分钟");
            }
            dayView.setText(sb.toString());
        } else {
            ParkDuration duration = order.getPriceSummary();
            dayView.setText("合计" + duration.parkDay + "天");
        }

        // Name, phone and plate are joined with " | " even when one of them is empty.
        nameView.setText(order.getParkInfo().getContactName() + " | " + order.getParkInfo().getContactPhone() + " | " + order.getParkInfo().getCarLicenseNo());

        // An empty brand hides the whole car line; otherwise brand, type and color are joined with
        // "-".
        if (order.getParkInfo().getCarBrand().isEmpty()) {
            carTypeView.setVisibility(View.GONE);
        } else {
            carTypeView.setVisibility(View.VISIBLE);
            carTypeView.setText(order.getParkInfo().getCarBrand() + "-" + order.getParkInfo().getCarType() + "-" + order.getParkInfo().getCarColor());
        }
    }
}
