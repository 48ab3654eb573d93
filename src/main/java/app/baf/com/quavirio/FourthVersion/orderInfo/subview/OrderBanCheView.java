/*
 * Displays an order's shuttle departure and return times and addresses inside a rounded layout.
 * The constructors inflate order_banche_view, and initViews caches the text fields and attaches a
 * BanCheClickListener, built with this view and an index, to the header and the pick-terminal row.
 * setOrderInfoBean then fills the texts from the order and relies on the fields initViews has set.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundLinearLayout;

import app.model2.PlaceInfo;

import o3.OrderInfoBean;

import listener.BanCheClickListener;

import app.util.DateUtils;

public class OrderBanCheView extends RoundLinearLayout {
    public final static int DEFAULT_STATE = 0;

    public TextView backTimeText;
    public TextView goTimeText;
    public TextView backAddressText;
    public TextView goAddressText;
    public RelativeLayout headView;
    public LinearLayout pickTerminalView;
    public OrderInfoBean orderInfoBean;

    public OrderBanCheView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_banche_view, this, true);
        initViews();
    }

    public OrderBanCheView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_banche_view, this, true);
        initViews();
    }

    public final void initViews() {
        goTimeText = findViewById(R.id.tvGoTime);
        backTimeText = findViewById(R.id.tvBackTime);
        backAddressText = findViewById(R.id.tvBackAddress);
        goAddressText = findViewById(R.id.tvGoAddress);
        headView = this.findViewById(R.id.viewHead);
        TextView tvName = this.findViewById(R.id.tvName);
        pickTerminalView = this.findViewById(R.id.viewPickTerminal);

        // The header gets index DEFAULT_STATE (0) and the pick-terminal row DEFAULT_STATE + 1 (1),
        // so each listener holds a distinct index.
        headView.setOnClickListener(new BanCheClickListener(this, DEFAULT_STATE));
        pickTerminalView.setOnClickListener(new BanCheClickListener(this, DEFAULT_STATE + 1));
    }

    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
        try {
            goTimeText.setText(DateUtils.reformatDateTime(orderInfoBean.goShuttleTime, "MM-dd HH:mm"));
            PlaceInfo backPlace = orderInfoBean.selfBackInflux;
            // The outbound address is always the fixed parking-exit label, not a value taken from
            // the order.
            goAddressText.setText("停车场出口");
            // A return time containing the all-zero date is shown as a dash placeholder instead of
            // being reformatted.
            if (orderInfoBean.backShuttleTime.contains("0000-00-00")) {
                backTimeText.setText("————");
            } else {
                backTimeText.setText(DateUtils.reformatDateTime(orderInfoBean.backShuttleTime, "MM-dd HH:mm"));
            }
            backAddressText.setText(backPlace.address.isEmpty() ? "————" : backPlace.address);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
