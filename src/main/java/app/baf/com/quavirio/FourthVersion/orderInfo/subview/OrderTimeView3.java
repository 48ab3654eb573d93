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
 * Shows the appointment time, the actual pick-up time and the parked duration.
 */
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

    public void setOrderInfoBean(OrderInfoBean orderInfo) {
        // An all-zero actualPickTime means the car is not picked up yet, so the duration shows a
        // dash. The same check below sets the pick time to 未取车.
        if (orderInfo.orderInfo.actualPickTime.equals("0000-00-00 00:00:00")) {
            parkDayText.setText("————");
        } else {
            if (orderInfo.orderInfo.billingMode.contains("TIME")) {
                StringBuffer st = new StringBuffer();
                // d is cast to String and compared with "0", while b and c are compared with 0.
                // Zero parts are skipped, so d "2", b 0 and c 15 give "2天15分钟".
                if (!((String) orderInfo.parkDuration.d).equals("0")) {
                    st.append((String) orderInfo.parkDuration.d).append("天");
                }
                if (orderInfo.parkDuration.b != 0) {
                    st.append(orderInfo.parkDuration.b).append("小时");
                }
                if (orderInfo.parkDuration.c != 0) {
                    st.append(orderInfo.parkDuration.c).append("分钟");
                }
                parkDayText.setText(st.toString());
            } else {
                // Modes without "TIME" show only d as a total; b and c are not used.
                StringFormatUtil.setPrefixedText(new StringBuilder("合计"), (String) orderInfo.parkDuration.d, "天", parkDayText);
            }
        }
        parkTitleText.setText(orderInfo.orderInfo.parkStation);
        parkTimeText.setText(DateUtils.format(orderInfo.orderInfo.appointTime, "yyyy/MM/dd HH:mm"));
        pickTitleText.setText(orderInfo.orderInfo.pickStation.isEmpty() ? "返程场站未填写" : orderInfo.orderInfo.pickStation);
        if (orderInfo.orderInfo.actualPickTime.equals("0000-00-00 00:00:00")) {
            pickTimeText.setText("未取车");
        } else {
            pickTimeText.setText(DateUtils.format(orderInfo.orderInfo.actualPickTime, "yyyy/MM/dd HH:mm"));
        }
    }
}
