package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import dialog.SelfPointDialog;
import dialog.AppointPointDialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundRelativeLayout;

import station.StationInfo;

import util.ToastUtil;

import bean.OrderInfoBean;

/**
 * Shows the meeting point for an order and opens the matching dialog on tap. setOrderInfoBean must
 * run before any tap, since onClick reads orderInfo.
 */
public class OrderHuiHeDian2View extends RoundRelativeLayout implements View.OnClickListener {
    public TextView titleView;
    public TextView addressView;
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

    public final void bindViews() {
        titleView = findViewById(R.id.tvHHD);
        addressView = findViewById(R.id.tvAddr);
        RoundRelativeLayout subView = findViewById(R.id.onclick);
        subView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.onclick) {
            // Self-service needs a return terminal on selfStation. pick_appoint needs one on
            // pickStation. park_appoint and all other states open the dialog without checking a
            // terminal.
            if (orderInfo.detail.serviceType.equals("self")) {
                if (orderInfo.selfStation.terminal.isEmpty()) {
                    ToastUtil.show(getContext(), "返程没有填写航站楼，无法获取汇合点，请修改返程航站楼");
                } else {
                    SelfPointDialog dialog = new SelfPointDialog(getContext(), orderInfo);
                    dialog.show();
                }
            } else if (orderInfo.detail.orderState.equals("park_appoint")) {
                AppointPointDialog dialog = new AppointPointDialog(getContext(), orderInfo);
                dialog.show();
            } else if (orderInfo.detail.orderState.equals("pick_appoint")) {
                if (orderInfo.pickStation.terminal.isEmpty()) {
                    ToastUtil.show(getContext(), "返程没有填写航站楼，无法获取汇合点，请修改返程航站楼");
                } else {
                    // The extra argument 0 selects a different AppointPointDialog constructor than
                    // the park_appoint and fallback cases.
                    AppointPointDialog dialog = new AppointPointDialog(getContext(), orderInfo, 0);
                    dialog.show();
                }
            } else {
                AppointPointDialog dialog = new AppointPointDialog(getContext(), orderInfo);
                dialog.show();
            }
        }
    }

    public void setOrderInfoBean(OrderInfoBean bean) {
        this.orderInfo = bean;
        // Self-service checks only selfStation. Other orders become viewable when either
        // pickStation or parkStation has a terminal, and show the "not viewable" text only when
        // both are empty.
        if (orderInfo.detail.serviceType.equals("self")) {
            titleView.setText("返程汇合点");
            if (orderInfo.selfStation.terminal.isEmpty()) {
                addressView.setText("返程场站未填写不可查看");
            } else {
                String addr = "点击查看汇合点";
                addressView.setText(addr);
            }
        } else {
            titleView.setText("往返汇合点");
            StationInfo pickStation = orderInfo.pickStation;
            StationInfo parkStation = orderInfo.parkStation;
            String addr;
            if (pickStation.terminal.isEmpty() && parkStation.terminal.isEmpty()) {
                addr = "返程场站未填写不可查看";
                addressView.setText(addr);
            } else if (!pickStation.terminal.isEmpty() && parkStation.terminal.isEmpty()) {
                addr = "点击查看汇合点";
                addressView.setText(addr);
            } else if (pickStation.terminal.isEmpty() && !parkStation.terminal.isEmpty()) {
                addr = "点击查看汇合点";
                addressView.setText(addr);
            } else if (!pickStation.terminal.isEmpty() && !parkStation.terminal.isEmpty()) {
                addr = "点击查看汇合点";
                addressView.setText(addr);
            } else {
                addr = "返程场站未填写不可查看";
                addressView.setText(addr);
            }
        }
    }
}
