/*
 * Shows a read-only summary of the order under review: park title, pickup time, service kind,
 * parking days and order fee. All of it is taken from the OrderDetailResponse passed to
 * setOrderInfo.
 */
package app.baf.com.quavirio.FourthVersion.appraise.subView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.order.ui.detail.OrderDetailResponse;

import com.flyco.roundview.RoundLinearLayout;

public class AppraiseParkView extends RoundLinearLayout {

    public TextView parkNameView;
    public TextView pickTimeView;
    public TextView serviceTypeView;
    public TextView durationView;
    public TextView feeView;

    public AppraiseParkView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_appraise_info,this,true);
        initViews();
    }

    public AppraiseParkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_appraise_info,this,true);
        initViews();
    }

    public final void initViews(){
        parkNameView = (TextView) findViewById(R.id.park_name);
        pickTimeView = (TextView) findViewById(R.id.park_time);
        serviceTypeView = (TextView) findViewById(R.id.service_type);
        durationView = (TextView) findViewById(R.id.duration);
        feeView = (TextView) findViewById(R.id.fee);
    }

    /**
     * Needs a fully parsed detail reply, since every line reads a nested part of info.
     */
    public void setOrderInfo(OrderDetailResponse info){
        parkNameView.setText(info.getParkDetail().getTitle());
        pickTimeView.setText("取车时间："+info.getParkInfo().getTime());

        // Only the exact type "help" shows 代泊服务. Any other value, including different casing,
        // shows 自泊服务.
        if(info.getParkInfo().getType().equals("help")){
            serviceTypeView.setText("代泊服务");
        }else{
            serviceTypeView.setText("自泊服务");
        }

        durationView.setText("停车时长："+info.getPriceSummary().getParkDay()+"天");
        // The fee value is divided by 100 before the 元 label is appended. Whether that division
        // drops the remainder depends on the getter's return type.
        feeView.setText("订单费："+info.getOrderPrice().getBeforeDiscountTotalPrice() / 100 +"元");
    }
}
