/*
 * Renders the order's driver or shuttle progress block: departure and creation times, a waiting or
 * arrival status, the contact person with avatar, and a meeting-point entry. setOrderInfoBean
 * stores the response and sets every field from getParkInfo() and from the selfBackInflux,
 * helpGoInflux and helpBackInflux addresses. onClick later reads the same stored response to
 * choose whom to dial and which dialog to open. Two values decide the person and the wording
 * throughout: whether the service type is "self", and the order status ("park_appoint",
 * "pick_appoint", "finish" or other). A click before setOrderInfoBean finds orderInfoBean null.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.subview;

import android.app.Dialog;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.CircleImageView;

import app.dialog.DirectionDialog;
import app.dialog.RouteTabDialog;
import app.net.ApiClient;
import app.order.ui.detail.OrderDetailResponse;
import app.util.CommonUtil;
import app.util.ImageLoader2;
import app.util.ToastUtil;

import com.flyco.roundview.RoundTextView;

public class OrderParkView extends RelativeLayout implements View.OnClickListener {
    public RelativeLayout noticeLayout;
    public TextView meetPointHintView;
    public TextView meetPointLabelView;
    public TextView carInfoView;
    public TextView statusView;
    public TextView subtitleView;
    public RelativeLayout callLayout;
    public CircleImageView avatarView;
    public RoundTextView contactButton;
    public TextView contactNameView;
    public TextView driverStatusView;
    public TextView driverActionView;
    /**
     * Shared between setOrderInfoBean and onClick, it holds the last response passed in.
     */
    public OrderDetailResponse orderInfoBean;
    public OrderParkView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.v3_item_park,this,true);
        initViews();
    }

    public OrderParkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v3_item_park,this,true);
        initViews();
    }

    /**
     * Final, so the constructors can call it without a subclass override, and it must run after
     * the inflate so the ids resolve. Only callLayout and noticeLayout get this view as their
     * click listener.
     */
    public final void initViews() {
        carInfoView = findViewById(R.id.v3_carInfo);
        statusView = findViewById(R.id.v3_waitTime);
        subtitleView = findViewById(R.id.v3_subtitle);
        driverStatusView = findViewById(R.id.v3_driverStatus);
        driverActionView = findViewById(R.id.v3_driverAction);
        callLayout = findViewById(R.id.v3_callLayout);
        avatarView = findViewById(R.id.v3_avatar);
        contactButton = findViewById(R.id.v3_contact);
        contactNameView = findViewById(R.id.v3_contactName);
        noticeLayout = findViewById(R.id.v3_notice);
        meetPointLabelView = findViewById(R.id.v3_pointLabel);
        meetPointHintView = findViewById(R.id.v3_pointLabelHint);

        callLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.v3_callLayout:{
                String phone ;
                // The phone choice matches the name setOrderInfoBean shows. "self" uses the pick
                // manager. Otherwise "park_appoint" uses the park manager and every other status
                // uses the pick manager.
                if (orderInfoBean.getParkInfo().getServiceType().equals("self"))
                    phone = orderInfoBean.getParkInfo().getPickManagerPhone();
                else
                    if (orderInfoBean.getParkInfo().getOrderStatus().equals("park_appoint"))
                        phone = orderInfoBean.getParkInfo().getParkManagerPhone();
                    else
                        phone = orderInfoBean.getParkInfo().getPickManagerPhone();
                CommonUtil.dialPhone(phone,getContext());
                break;
            }
            case R.id.v3_notice:{
                Dialog dialog;

                // Each branch either builds a dialog or returns early after a toast, so dialog is
                // always assigned when show() is reached.
                if (orderInfoBean.getParkInfo().getServiceType().equals("self")){
                    // Self service needs the return meeting-point address. If it is empty, the
                    // user gets a toast asking to change the return terminal and no dialog opens.
                    if (orderInfoBean.selfBackInflux.address.isEmpty()){
                        ToastUtil.showText(getContext(),"返程没有填写航站楼，无法获取汇合点，请修改返程航站楼");
                        return;
                    }
                    // The trailing 1 is passed through to RouteTabDialog, while OrderPickInfoView
                    // passes 2 for the same case.
                    dialog = new RouteTabDialog(getContext(),orderInfoBean,1);
                }else {
                    if (orderInfoBean.getParkInfo().getOrderStatus().equals("park_appoint")){
                        dialog = new DirectionDialog(getContext(),orderInfoBean);
                    }else {
                        // Only "pick_appoint" checks helpBackInflux and uses the three-argument
                        // DirectionDialog with 2. "park_appoint" and any other status use the
                        // two-argument form with no address check.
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
        }
    }
    public void setOrderInfoBean(OrderDetailResponse info){
        this.orderInfoBean = info;


        // The literal string "false", not a boolean, marks a missing time, and it is shown as a
        // dash placeholder.
        if (info.getParkInfo().getFerryStartTime().equals("false"))
            carInfoView.setText("————");
        else
            try {
                carInfoView.setText(info.getParkInfo().getFerryStartTime());
            }catch (Exception e){

            }

        if (info.getParkInfo().getFerryCreateTime().equals("false"))
            subtitleView.setText("————");
        else
            try {
                subtitleView.setText(info.getParkInfo().getFerryCreateTime());
            }catch (Exception e){

            }

        // "finish" shows the waiting duration in the accent color, and "INCAR" or "STOP" shows the
        // same text in gray. Anything else shows an expected-arrival phrase built around the same
        // travel-time value.
        if (info.getParkInfo().getOrderStatus().equals("finish")){
            statusView.setText("等待时长"+info.getParkInfo().getTravelTime());
            statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.colorAccent));
        }else if (info.getParkInfo().getIsPicking().equals("INCAR") || info.getParkInfo().getIsPicking().equals("STOP")){
            statusView.setText("等待时长"+info.getParkInfo().getTravelTime());
            statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_dd));
        }else {
            statusView.setText("预计"+info.getParkInfo().getTravelTime()+"到达");
            statusView.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_dd));
        }

        // The meeting-point entry, and with it the notice dialog, can be reached only when
        // isFerry() is true.
        if (info.getParkInfo().isFerry()){
            noticeLayout.setVisibility(View.VISIBLE);
        }else {
            noticeLayout.setVisibility(View.GONE);
        }


        if (info.getParkInfo().getServiceType().equals("self")){
            driverActionView.setText("摆渡车出发");
            driverStatusView.setText("摆渡车到达");
        }else {
            driverActionView.setText("代泊员出发");
            driverStatusView.setText("代泊员到达");
        }

        // While the car is being picked up, the contact block stays hidden and is not filled
        if (info.parkInfo.getOrderStatus().equals("pick_appoint") && info.parkInfo.getIsPicking().equals("PICKING"))
            callLayout.setVisibility(View.GONE);
        else {
            callLayout.setVisibility(View.VISIBLE);
            // Self service shows the pick manager. Help service shows the park manager during
            // "park_appoint" and the pick manager afterwards, the same split onClick uses for
            // dialing.
            if (info.getParkInfo().getServiceType().equals("self")){
                contactButton.setText("联系泊车员");
                contactNameView.setText(info.getParkInfo().getPickManagerName());

            }else {
                contactButton.setText("联系代泊员");
                if (info.getParkInfo().getOrderStatus().equals("park_appoint"))
                    contactNameView.setText(info.getParkInfo().getParkManagerName());
                else
                        contactNameView.setText(info.getParkInfo().getPickManagerName());
            }
            // The avatar URL is ApiClient.baseUrl, then "/", then the operator avatar path, with a
            // default person image shown until it loads.
            ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), ApiClient.baseUrl+"/"+info.getParkInfo().getOperatorAvatar(), avatarView, R.drawable.person_default);
        }

        if (info.getParkInfo().getServiceType().equals("self")){
            meetPointLabelView.setText("返程汇合点");
            if (info.selfBackInflux.address.isEmpty()){
                meetPointHintView.setText("返程场站未填写不可查看");
            }else {
                meetPointHintView.setText("点击查看汇合点");
            }
        }else {
            meetPointLabelView.setText("往返汇合点");
            // Help service looks at both the go and the return addresses. Only when both are empty
            // does it show the not-available hint; any non-empty address gives the tap hint.
            // During "pick_appoint", tapping can still end in the toast if the return address is
            // empty.
            if (info.helpBackInflux.address.isEmpty() && info.helpGoInflux.address.isEmpty()){
                meetPointHintView.setText("返程场站未填写不可查看");
            }else if (!info.helpBackInflux.address.isEmpty() && info.helpGoInflux.address.isEmpty()){
                meetPointHintView.setText("点击查看汇合点");
            }else if (info.helpBackInflux.address.isEmpty() && !info.helpGoInflux.address.isEmpty()){
                meetPointHintView.setText("点击查看汇合点");
            }else if (!info.helpBackInflux.address.isEmpty() && !info.helpGoInflux.address.isEmpty()){
                meetPointHintView.setText("点击查看汇合点");
            }

        }

    }
}
