/*
 * Lists an order's identifying details as rows in the viewAdd container. setOrderInfoBean first
 * empties the container and removes its click listener, so each call rebuilds the card from the
 * given bean. It then adds the order number, the passenger count for self orders, the return
 * flight and the check-in rows. For finished help orders it adds a tap-to-view row and makes the
 * container clickable with action code 28.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.app.HostActionClickListener;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.OrderItemView;

import com.flyco.roundview.RoundLinearLayout;

import androidx.core.content.ContextCompat;

import o3.OrderInfoBean;

public class OrderNoView extends RoundLinearLayout {

    public final RoundLinearLayout container;
    public OrderInfoBean orderInfoBean;

    public OrderNoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_no_view, this, true);
        container = (RoundLinearLayout) findViewById(R.id.viewAdd);
    }

    public OrderNoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_no_view, this, true);
        container = (RoundLinearLayout) findViewById(R.id.viewAdd);
    }

    public final void addItem(String key, String value) {
        OrderItemView itemView = new OrderItemView(getContext());
        itemView.setLeftText(key);
        itemView.setRightText(value);
        container.addView(itemView);
    }

    public void setOrderInfoBean(OrderInfoBean bean) {
        this.orderInfoBean = bean;
        // Clearing the listener as well stops a previous finished-help order from leaving the card
        // clickable after the bean changes.
        container.removeAllViews();
        container.setOnClickListener(null);
        addItem("订单编号", orderInfoBean.getParkInfo().getOrderNo());
        if (orderInfoBean.getParkInfo().getServiceType().equals("self")) {
            // For self orders the passenger count shows when the park runs a ferry or a shuttle
            // bus.
            if (orderInfoBean.ferryFlag == 1) {
                addItem("出行人数", orderInfoBean.getParkInfo().getCompanionCount() + "人");
            } else if (orderInfoBean.shuttleFlag == 1) {
                addItem("出行人数", orderInfoBean.getParkInfo().getCompanionCount() + "人");
            }
            if (!orderInfoBean.getParkInfo().getFlightNo().isEmpty()) {
                addItem("返程航班号", orderInfoBean.getParkInfo().getFlightNo());
            }
        } else if (!orderInfoBean.getParkInfo().getFlightNo().isEmpty()) {
            addItem("返程航班号", orderInfoBean.getParkInfo().getFlightNo());
        }
        // Check-in rows appear only for non-empty values. These getters must not return null,
        // because isEmpty is called on them.
        if (!orderInfoBean.getParkInfo().getGoCheckIn().isEmpty()) {
            addItem("去程签到", orderInfoBean.getParkInfo().getGoCheckIn());
        }
        if (!orderInfoBean.getParkInfo().getBackCheckIn().isEmpty()) {
            addItem("返程签到", orderInfoBean.getParkInfo().getBackCheckIn());
        }
        if (orderInfoBean.getParkInfo().getServiceType().equals("help") && orderInfoBean.getParkInfo().getOrderStatus().equals("finish")) {
            int color = ContextCompat.getColor(this.getContext(), R.color.color_4180e9);
            OrderItemView itemView1 = new OrderItemView(getContext());
            itemView1.setLeftText("代泊验车单");
            itemView1.setRightText("点击查看");
            itemView1.setRightColor(color);
            container.addView(itemView1);
            // The listener is set on the whole container rather than on the row, so a tap anywhere
            // on the card triggers it.
            container.setOnClickListener(new HostActionClickListener(this, 28));
        }
    }
}
