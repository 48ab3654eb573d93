/*
 * Shows the pickup stage of an order: who has set out, the meeting point's address and photo, the
 * operator avatar, and links to the order status screen, the meeting-point dialog and the phone.
 * setOrderInfoBean stores the response and picks one meeting point from it based on service type
 * and order status. onClick uses the same two values to choose the dialog, reading the stored
 * response, so the response must be set before any tap.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.subview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderStatusActivity;
import app.baf.com.quavirio.weiget.CircleImageView;
import app.baf.com.quavirio.weiget.RoundImageView;

import app.dialog.DirectionDialog;
import app.dialog.RouteTabDialog;
import app.net.ApiClient;
import app.order.ui.detail.OrderDetailResponse;
import app.util.CommonUtil;
import app.util.ImageLoader2;
import app.util.ToastUtil;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

public class OrderPickInfoView extends RoundLinearLayout implements View.OnClickListener{
    public RelativeLayout orderDetailLayout;
    public TextView statusView;
    public TextView callView;
    public CircleImageView avatarView;
    public RoundImageView photoView;
    public TextView nameView;
    public TextView roleView;
    public RoundTextView actionButton;
    public RelativeLayout personLayout;
    public OrderDetailResponse orderInfoBean;

    public OrderPickInfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.v3_item_pick,this,true);
        initViews();
    }

    public OrderPickInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v3_item_pick,this,true);
        initViews();
    }

    /**
     * Four children get this view as their click listener, while personLayout only has its
     * visibility changed.
     */
    public final void initViews() {
        orderDetailLayout = (RelativeLayout) findViewById(R.id.v3_detail);
        statusView = (TextView) findViewById(R.id.v3_status);
        callView = (TextView) findViewById(R.id.v3_call);
        avatarView = (CircleImageView) findViewById(R.id.v3_pickAvatar);
        photoView = (RoundImageView) findViewById(R.id.v3_pointPhoto);
        nameView = (TextView) findViewById(R.id.v3_pointAddress);
        actionButton = (RoundTextView) findViewById(R.id.v3_pointLabel);
        roleView = (TextView) findViewById(R.id.v3_contactName);
        personLayout = (RelativeLayout) findViewById(R.id.v3_notice);
        orderDetailLayout.setOnClickListener(this);
        callView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        photoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.v3_detail:{
                // Opens the order status screen, passing the order id under the "orderID" extra.
                getContext().startActivity(new Intent(getContext(), OrderStatusActivity.class).putExtra("orderID",orderInfoBean.getParkInfo().getOrderId()));
                break;
            }
            // Tapping the meeting-point photo or its label runs the same dialog logic.
            case R.id.v3_pointPhoto:
            case R.id.v3_pointLabel:{
                Dialog dialog;
                if (orderInfoBean.getParkInfo().getServiceType().equals("self")){
                    if (orderInfoBean.selfBackInflux.address.isEmpty()){
                        ToastUtil.showText(getContext(),"返程没有填写航站楼，无法获取汇合点，请修改返程航站楼");
                        return;
                    }
                    // Mode 2 is passed to RouteTabDialog here, where OrderParkView passes 1.
                    dialog = new RouteTabDialog(getContext(),orderInfoBean,2);
                }else {
                    if (orderInfoBean.getParkInfo().getOrderStatus().equals("park_appoint")){
                        dialog = new DirectionDialog(getContext(),orderInfoBean);
                    }else {
                        // As in OrderParkView, only "pick_appoint" checks the return address
                        // before building DirectionDialog with 2. The toast and early return leave
                        // no dialog shown.
                        if (orderInfoBean.getParkInfo().getOrderStatus().equals("pick_appoint")){
                            if (orderInfoBean.helpBackInflux.address.isEmpty()){
                                ToastUtil.showText(getContext(),"返程没有填写航站楼，无法获取汇合点，请修改返程航站楼");
                                return;
                            }
                            dialog = new DirectionDialog(getContext(),orderInfoBean,2);
                        }else {
                            dialog = new DirectionDialog(getContext(),orderInfoBean);
                        }
                    }
                }

                dialog.show();

                break;
            }

            case R.id.v3_call:{
                // Always dials the pick manager, whatever the service type or order status.
                CommonUtil.dialPhone(orderInfoBean.getParkInfo().getPickManagerPhone(),getContext());
                break;
            }
        }
    }

    public void setOrderInfoBean(OrderDetailResponse info){
        this.orderInfoBean = info;

        // Self service uses selfBackInflux, help with "park_appoint" uses helpGoInflux, and help
        // with any other status uses helpBackInflux. For example, a help order in "pick_appoint"
        // shows the return point.
        if (info.getParkInfo().getServiceType().equals("self")){
            if (info.selfBackInflux.address.isEmpty()){
                // INVISIBLE keeps the photo's space in the layout, while GONE removes the person
                // block entirely. nameView is not updated in this case.
                photoView.setVisibility(View.INVISIBLE);
                personLayout.setVisibility(View.GONE);
            }else {
                photoView.setVisibility(View.VISIBLE);
                personLayout.setVisibility(View.VISIBLE);
                nameView.setText(info.selfBackInflux.address);
                // The photo URL joins ApiClient.baseUrl, "/" and the point's picUrl.
                ImageLoader2.getInstance().loadImage(getContext(), ApiClient.baseUrl+"/"+ info.selfBackInflux.picUrl, photoView);
            }
            roleView.setText("泊车员");
            callView.setText("联系泊车员");
            statusView.setText( "泊车员【"+info.getParkInfo().getPickManagerName()+"】已出发");
        }else {
            if (info.getParkInfo().getOrderStatus().equals("park_appoint")){
                if (!info.helpGoInflux.address.isEmpty()){
                    photoView.setVisibility(View.VISIBLE);
                    personLayout.setVisibility(View.VISIBLE);
                    nameView.setText(info.helpGoInflux.address);
                    ImageLoader2.getInstance().loadImage(getContext(), ApiClient.baseUrl+"/"+ info.helpGoInflux.picUrl, photoView);
                }else {
                    photoView.setVisibility(View.INVISIBLE);
                    personLayout.setVisibility(View.GONE);
                }
            }else {
                if (!info.helpBackInflux.address.isEmpty()){
                    photoView.setVisibility(View.VISIBLE);
                    personLayout.setVisibility(View.VISIBLE);
                    nameView.setText(info.helpBackInflux.address);
                    ImageLoader2.getInstance().loadImage(getContext(), ApiClient.baseUrl+"/"+ info.helpBackInflux.picUrl, photoView);
                }else {
                    photoView.setVisibility(View.INVISIBLE);
                    personLayout.setVisibility(View.GONE);
                }
            }
            roleView.setText("代泊员");
            callView.setText("联系代泊员");
            // Both service types put the pick manager's name in the status line; only the role
            // word differs.
            statusView.setText( "代泊员【"+info.getParkInfo().getPickManagerName()+"】已出发");
        }
        // The avatar loads for every order and falls back to the default person image.
        ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), ApiClient.baseUrl+"/"+info.getParkInfo().getOperatorAvatar(), avatarView, R.drawable.person_default);


    }
}
