/*
 * Fills a block with an order's planned park time, its actual pick-up time, the terminal names and
 * the parking duration. setOrderInfoBean checks the actual pick time first and treats "0000-00-00
 * 00:00:00" as not yet picked up. In that case the duration becomes a dash and the pick time
 * becomes "未取车". Otherwise the duration is built from the price summary and the actual pick time
 * is formatted with "yyyy/MM/dd HH:mm".
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundRelativeLayout;

import app.order.ui.detail.OrderDetailResponse;

import text.StringFormatUtil;

import app.util.DateUtils;

public class OrderTimeView3 extends RoundRelativeLayout {

    public TextView parkDayText;
    public TextView parkTimeText;
    public TextView parkTitleText;

    public TextView pickTimeText;
    public TextView pickTitleText;

    public OrderTimeView3(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_time_view3, this, true);

        initViews();
    }

    public OrderTimeView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_time_view3, this, true);

        initViews();
    }

    public final void initViews() {
        parkDayText = findViewById(R.id.tvParkDay);
        parkTimeText = findViewById(R.id.tvParkTime);
        parkTitleText = findViewById(R.id.tvParkTitle);

        pickTimeText = findViewById(R.id.tvPickTime);
        pickTitleText = findViewById(R.id.tvPickTitle);
    }

    public void setOrderInfoBean(OrderDetailResponse orderInfo) {
        // The same check on the actual pick time is repeated below for the pick time text, so both
        // change together.
        if (orderInfo.getParkInfo().getActualPickTime().equals("0000-00-00 00:00:00")) {
            parkDayText.setText("————");
        } else {
            if (orderInfo.getParkInfo().getChargeType().contains("TIME")) {
                StringBuffer st = new StringBuffer();
                // Days are compared with the string "0", hours and minutes with 0. Zero parts are
                // skipped, so days "2", hours 0 and minutes 15 give "2天15分钟".
                if (!(orderInfo.getPriceSummary().getParkDay()).equals("0")) {
                    st.append(orderInfo.getPriceSummary().getParkDay()).append("天");
                }
                if (orderInfo.getPriceSummary().getParkHour() != 0) {
                    st.append(orderInfo.getPriceSummary().getParkHour()).append("小时");
                }
                if (orderInfo.getPriceSummary().getParkMinute() != 0) {
                    st.append(orderInfo.getPriceSummary().getParkMinute()).append("分钟");
                }
                // With all three parts zero, the duration text is left empty.
                parkDayText.setText(st.toString());
            } else {
                // Modes without "TIME" show only the days as a total; hours and minutes are not used.
                StringFormatUtil.setPrefixedText(new StringBuilder("合计"), orderInfo.getPriceSummary().getParkDay(), "天", parkDayText);
            }
        }
        // The terminal names and the planned park time are set whether or not the car has been
        // picked up.
        parkTitleText.setText(orderInfo.getParkInfo().getLeaveTerminalName());
        parkTimeText.setText(DateUtils.formatTime(orderInfo.getParkInfo().getPlanParkTime(), "yyyy/MM/dd HH:mm"));
        // An empty return terminal name is replaced by "返程场站未填写".
        pickTitleText.setText(orderInfo.getParkInfo().getBackTerminalName().isEmpty() ? "返程场站未填写" : orderInfo.getParkInfo().getBackTerminalName());
        if (orderInfo.getParkInfo().getActualPickTime().equals("0000-00-00 00:00:00")) {
            pickTimeText.setText("未取车");
        } else {
            // The park time above shows the plan, while the pick time here shows the actual value.
            pickTimeText.setText(DateUtils.formatTime(orderInfo.getParkInfo().getActualPickTime(), "yyyy/MM/dd HH:mm"));
        }
    }
}
