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

import time.ParkDuration;

import bean.OrderInfoBean;

import model.OrderDetail;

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
     * Returns the pick time as MM-dd HH:mm, preferring the actual time unless it holds the
     * zero-date placeholder. The result is "" when both times are placeholders, the planned time
     * is empty, or parsing fails.
     */
    public static String formatPickTime(OrderDetail order) {
        String pickTimeStr;
        if (order.actualPickTime.contains("0000-00-00")) {

            if (order.pickTime.contains("0000-00-00")) {
                pickTimeStr = "";
            } else {
                if (order.pickTime.equals("")) {
                    pickTimeStr = "";

                } else {
                    try {
                        String pickTime = order.pickTime;
                        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date d = sp.parse(pickTime);
                        // Parse and format share the default zone, so this only drops the year and
                        // seconds, e.g. yyyy-MM-dd HH:mm:ss becomes MM-dd HH:mm.
                        sp = new SimpleDateFormat("MM-dd HH:mm");
                        pickTimeStr = sp.format(d);
                    } catch (Exception e) {
                        e.printStackTrace();
                        pickTimeStr = "";
                    }
                }
            }
        } else {
            // An empty actual pick time contains no placeholder, so it reaches this branch, fails
            // to parse, and yields "".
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
            // Same choice as for pick time: the actual park time unless it is a zero-date
            // placeholder, then the planned one. If both are placeholders, or parsing fails, the
            // park time stays "".
            if (order.detail.actualParkTime.contains("0000-00-00")) {
                if (!order.detail.parkTime.contains("0000-00-00")) {
                    try {
                        String pickTime = order.detail.parkTime;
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
                    String pickTime = order.detail.actualParkTime;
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
            pickTimeStr = formatPickTime(order.detail);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        parkTimeView.setText(parkTimeStr);
        // An empty result shows the "取车时间" label instead of a time.
        if (pickTimeStr.equals("")) {
            pickTimeView.setText("取车时间");
        } else {
            pickTimeView.setText(pickTimeStr);
        }

        // The terminals can hold the literal text "null". It shows as blank for park and as a dash
        // line for pick.
        if (order.detail.parkTerminal.equals("null")) {
            parkTerminalView.setText("");
        } else {
            parkTerminalView.setText(order.detail.parkTerminal);
        }

        if (order.detail.pickTerminal.equals("null")) {
            pickTerminalView.setText("————");
        } else {
            pickTerminalView.setText(order.detail.pickTerminal);
        }

        // Timed orders list days, hours and minutes, skipping zeros, so all zeros give an empty
        // label. Other orders always show "合计" plus the days string as received.
        if (order.detail.chargeType.equals("TIME")) {
            ParkDuration duration = order.duration;
            StringBuffer sb = new StringBuffer();
            if (!duration.days.equals("0")) {
                sb.append(duration.days);
                sb.append("天");
            }
            if (duration.hours != 0) {
                sb.append(duration.hours);
                sb.append("小时");
            }
            if (duration.minutes != 0) {
                sb.append(duration.minutes);
                sb.append("分钟");
            }
            dayView.setText(sb.toString());
        } else {
            ParkDuration duration = order.duration;
            dayView.setText("合计" + duration.days + "天");
        }

        nameView.setText(order.detail.contactName + " | " + order.detail.contactPhone + " | " + order.detail.plateNumber);

        // Only an empty brand hides the line; empty model or colour still print, e.g. "Brand--".
        if (order.detail.carBrand.isEmpty()) {
            carTypeView.setVisibility(View.GONE);
        } else {
            carTypeView.setVisibility(View.VISIBLE);
            carTypeView.setText(order.detail.carBrand + "-" + order.detail.carModel + "-" + order.detail.carColor);
        }
    }
}
