/*
 * Shows the meeting-point card of an order detail. setOrderInfoBean sets the title and hint from
 * the park type and from which meeting-point addresses are filled. A tap on the query area opens a
 * route or direction dialog for that order. Orders of park type "self" depend on the return
 * address in selfBackInflux; others depend on helpBackInflux and helpGoInflux. onClick reads
 * orderInfoBean, so setOrderInfoBean must run before the user can tap.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.subview;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.dialog.RouteTabDialog;
import app.dialog.DirectionDialog;
import app.order.ui.detail.OrderDetailResponse;
import app.util.ToastUtil;

import com.flyco.roundview.RoundRelativeLayout;

public class OrderHuiHeDian2View extends RoundRelativeLayout implements View.OnClickListener {
    public TextView titleText;
    public TextView hintText;
    public RoundRelativeLayout queryLayout;
    public OrderDetailResponse orderInfoBean;

    public OrderHuiHeDian2View(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.order_hui_he_dian2_view, this, true);
        initViews();
    }

    public OrderHuiHeDian2View(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.order_hui_he_dian2_view, this, true);
        initViews();
    }

    public final void initViews(){
        titleText = (TextView) findViewById(R.id.tv_title);
        hintText = (TextView) findViewById(R.id.tv_msg);
        queryLayout = (RoundRelativeLayout) findViewById(R.id.query_layout);

        // The view handles the tap itself; onClick filters by id so only query_layout reacts.
        queryLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.query_layout){
            Dialog dialog;
            // For park type "self" a blank return address shows a toast and opens nothing;
            // otherwise RouteTabDialog is opened with 1.
            if(orderInfoBean.getParkInfo().getParkType().equals("self")){
                if (orderInfoBean.selfBackInflux.address.isEmpty()){
                    ToastUtil.showText(getContext(), "返程没有填写航站楼，无法获取汇合点，请修改返程航站楼");
                    return;
                }
                dialog = new RouteTabDialog(getContext(), orderInfoBean, 1);
            }else{
                // park_appoint and any unknown appoint type open DirectionDialog without an extra
                // argument; only pick_appoint requires a helpBackInflux address and passes 2.
                if (orderInfoBean.getParkInfo().getAppointType().equals("park_appoint")){
                    dialog = new DirectionDialog(getContext(), orderInfoBean);
                }else if (orderInfoBean.getParkInfo().getAppointType().equals("pick_appoint")){
                    if (orderInfoBean.helpBackInflux.address.isEmpty()){
                        ToastUtil.showText(getContext(), "返程没有填写航站楼，无法获取汇合点，请修改返程航站楼");
                        return;
                    }
                    dialog = new DirectionDialog(getContext(), orderInfoBean, 2);
                }else{
                    dialog = new DirectionDialog(getContext(), orderInfoBean);
                }
            }
            dialog.show();
        }
    }

    public void setOrderInfoBean(OrderDetailResponse orderInfoBean){
        this.orderInfoBean = orderInfoBean;
        if(orderInfoBean.getParkInfo().getParkType().equals("self")){
            titleText.setText("返程汇合点");
            if(orderInfoBean.selfBackInflux.address.isEmpty()){
                hintText.setText("返程场站未填写不可查看");
                return;
            }
        }else{
            titleText.setText("往返汇合点");
            // The four-part test reduces to both help addresses being empty. With only the return
            // address blank the condition is false, so the hint still invites a tap.
            if ((orderInfoBean.helpBackInflux.address.isEmpty() && orderInfoBean.helpGoInflux.address.isEmpty()) ||
                    ((orderInfoBean.helpBackInflux.address.isEmpty() || !orderInfoBean.helpGoInflux.address.isEmpty()) &&
                    (!orderInfoBean.helpBackInflux.address.isEmpty() || orderInfoBean.helpGoInflux.address.isEmpty()) &&
                    (orderInfoBean.helpBackInflux.address.isEmpty() || orderInfoBean.helpGoInflux.address.isEmpty()))){
                hintText.setText("返程场站未填写不可查看");
                return;
            }
        }
        hintText.setText("点击查看汇合点");
    }

}
