package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundRelativeLayout;

import bean.OrderInfoBean;

import text.StringFormatUtil;

import util.DateUtils;

/**
 * Shows the park and pick times, stations and booked duration. Only the text of the child views is
 * set; visibility is left to the caller.
 */
public class OrderTimeView2 extends RoundRelativeLayout {

    public TextView parkDayText;
    public TextView parkTimeText;
    public TextView parkTitleText;

    public TextView pickTimeText;
    public TextView pickTitleText;

    public OrderTimeView2(Context context) {
        super(context);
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

    public void setOrderInfoBean(OrderInfoBean orderInfo) {
        parkTimeText.setText(DateUtils.format(orderInfo.orderInfo.parkTime, "yyyy/MM/dd HH:mm"));
        pickTimeText.setText(DateUtils.format(orderInfo.orderInfo.pickTime, "yyyy/MM/dd HH:mm"));
        parkTitleText.setText(orderInfo.orderInfo.parkStation);
        // An empty pickStation shows a fixed "not filled in" label.
        pickTitleText.setText(orderInfo.orderInfo.pickStation.isEmpty() ? "返程场站未填写" : orderInfo.orderInfo.pickStation);
        // Billing modes containing "TIME" list days, hours and minutes, skipping zero parts: 1, 0
        // and 30 give "1天30分钟", and all zeros give empty text. Other modes show only the day
        // total.
        if (orderInfo.orderInfo.billingMode.contains("TIME")) {
            StringBuffer st = new StringBuffer();
            if (orderInfo.days != 0) {
                st.append(orderInfo.days).append("天");
            }
            if (orderInfo.hours != 0) {
                st.append(orderInfo.hours).append("小时");
            }
            if (orderInfo.minutes != 0) {
                st.append(orderInfo.minutes).append("分钟");
            }
            parkDayText.setText(st.toString());
        } else {
            StringFormatUtil.setTotalText(new StringBuilder("合计"), orderInfo.days, "天", parkDayText);
        }
    }
}
