/*
 * A rounded card that shows an order's meeting point and opens a route dialog when tapped.
 * setOrderInfoBean stores the order and sets the title and hint text. onClick reads that stored
 * order, so it must be set before the card is tapped. Self-service orders open a RouteTabDialog;
 * other orders open a DirectionDialog chosen by order status.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import app.dialog.DirectionDialog;
import app.dialog.RouteTabDialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundRelativeLayout;

import app.model2.PlaceInfo;
import app.util.ToastUtil;

import o3.OrderInfoBean;

public class OrderHuiHeDian2View extends RoundRelativeLayout implements View.OnClickListener {
    public TextView titleView;
    public TextView addressView;
    /**
     * Set by setOrderInfoBean and read by onClick.
     */
    public OrderInfoBean orderInfo;

    public OrderHuiHeDian2View(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_huihedian_view, this, true);
        bindViews();
    }

    public OrderHuiHeDian2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_huihedian_view, this, true);
        bindViews();
    }

    /**
     * Called by both constructors after inflating. The listener sits on the inner R.id.onclick
     * view, which is why onClick checks that id.
     */
    public final void bindViews() {
        titleView = findViewById(R.id.tvHHD);
        addressView = findViewById(R.id.tvAddr);
        RoundRelativeLayout subView = findViewById(R.id.onclick);
        subView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.onclick) {
            // Self-service needs a return meeting point (selfBackInflux). pick_appoint needs the
            // valet one (helpBackInflux). park_appoint and all other states open the dialog without checking a
            // terminal.
            if (orderInfo.getParkInfo().getServiceType().equals("self")) {
                if (orderInfo.selfBackInflux.address.isEmpty()) {
                    // An empty return address blocks the dialog; only a toast appears, asking the
                    // user to change the return terminal.
                    ToastUtil.showText(getContext(), "返程没有填写航站楼，无法获取汇合点，请修改返程航站楼");
                } else {
                    // Leg 2 opens the return side of the self-service route.
                    RouteTabDialog dialog = new RouteTabDialog(getContext(), orderInfo, 2);
                    dialog.show();
                }
            } else if (orderInfo.getParkInfo().getOrderStatus().equals("park_appoint")) {
                DirectionDialog dialog = new DirectionDialog(getContext(), orderInfo);
                dialog.show();
            } else if (orderInfo.getParkInfo().getOrderStatus().equals("pick_appoint")) {
                if (orderInfo.helpBackInflux.address.isEmpty()) {
                    ToastUtil.showText(getContext(), "返程没有填写航站楼，无法获取汇合点，请修改返程航站楼");
                } else {
                    // The return leg (2) opens here; park_appoint and the fallback open the go leg.
                    DirectionDialog dialog = new DirectionDialog(getContext(), orderInfo, 2);
                    dialog.show();
                }
            } else {
                DirectionDialog dialog = new DirectionDialog(getContext(), orderInfo);
                dialog.show();
            }
        }
    }

    public void setOrderInfoBean(OrderInfoBean bean) {
        this.orderInfo = bean;
        // Self-service checks only selfBackInflux. Other orders become viewable when either
        // valet meeting point (return or go) has an address, and show the "not viewable" text only when
        // both are empty.
        if (orderInfo.getParkInfo().getServiceType().equals("self")) {
            // For self-service, the hint depends only on the return point: an empty address shows
            // the not-viewable text, otherwise the tap prompt.
            titleView.setText("返程汇合点");
            if (orderInfo.selfBackInflux.address.isEmpty()) {
                addressView.setText("返程场站未填写不可查看");
            } else {
                String addr = "点击查看汇合点";
                addressView.setText(addr);
            }
        } else {
            titleView.setText("往返汇合点");
            // pickStation is the valet return point and parkStation is the valet go point.
            PlaceInfo pickStation = orderInfo.helpBackInflux;
            PlaceInfo parkStation = orderInfo.helpGoInflux;
            String addr;
            // Example: an empty return address with a filled go address falls into the third
            // branch and shows the tap prompt. A tap in pick_appoint state would still show the
            // missing-terminal toast.
            if (pickStation.address.isEmpty() && parkStation.address.isEmpty()) {
                addr = "返程场站未填写不可查看";
                addressView.setText(addr);
            } else if (!pickStation.address.isEmpty() && parkStation.address.isEmpty()) {
                addr = "点击查看汇合点";
                addressView.setText(addr);
            } else if (pickStation.address.isEmpty() && !parkStation.address.isEmpty()) {
                addr = "点击查看汇合点";
                addressView.setText(addr);
            } else if (!pickStation.address.isEmpty() && !parkStation.address.isEmpty()) {
                addr = "点击查看汇合点";
                addressView.setText(addr);
            } else {
                addr = "返程场站未填写不可查看";
                addressView.setText(addr);
            }
        }
    }
}
