/*
 * Fills a block with an order's planned park and pick-up times, its two terminal names and its
 * parking duration. setOrderInfoBean reads all of these from the order's park info and price
 * summary, and it formats both times through DateUtils with the same "yyyy/MM/dd HH:mm" pattern.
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

public class OrderTimeView2 extends RoundRelativeLayout {

    public TextView parkDayText;
    public TextView parkTimeText;
    public TextView parkTitleText;

    public TextView pickTimeText;
    public TextView pickTitleText;

    public OrderTimeView2(Context context) {
        super(context);
        // Inflating with attachToRoot true makes this view the parent, so initViews can find the
        // children right after.
        LayoutInflater.from(context).inflate(R.layout.order_time_view2, this, true);

        initViews();
    }

    public OrderTimeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_time_view2, this, true);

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
        parkTimeText.setText(DateUtils.formatTime(orderInfo.getParkInfo().getPlanParkTime(), "yyyy/MM/dd HH:mm"));
        pickTimeText.setText(DateUtils.formatTime(orderInfo.getParkInfo().getPlanPickTime(), "yyyy/MM/dd HH:mm"));
        parkTitleText.setText(orderInfo.getParkInfo().getLeaveTerminalName());
        // An empty return terminal name shows "返程场站未填写" in its place.
        pickTitleText.setText(orderInfo.getParkInfo().getBackTerminalName().isEmpty() ? "返程场站未填写" : orderInfo.getParkInfo().getBackTerminalName());
        // Charge types containing "TIME" list days, hours and minutes and leave out any zero part,
        // so day "1", hours 3 and minutes 0 give "1天3小时". If all three are zero, the text is
        // empty.
        if (orderInfo.getParkInfo().getChargeType().contains("TIME")) {
            StringBuffer st = new StringBuffer();
            if (!orderInfo.getPriceSummary().getParkDay().equals("0")) {
                st.append(orderInfo.getPriceSummary().getParkDay()).append("天");
            }
            if (orderInfo.getPriceSummary().getParkHour() != 0) {
                st.append(orderInfo.getPriceSummary().getParkHour()).append("小时");
            }
            if (orderInfo.getPriceSummary().getParkMinute() != 0) {
                st.append(orderInfo.getPriceSummary().getParkMinute()).append("分钟");
            }
            parkDayText.setText(st.toString());
        } else {
            // Every other charge type passes only the day count, with "合计" before it and "天" after
            // it.
            StringFormatUtil.setPrefixedText(new StringBuilder("合计"), orderInfo.getPriceSummary().getParkDay(), "天", parkDayText);
        }
    }
}
