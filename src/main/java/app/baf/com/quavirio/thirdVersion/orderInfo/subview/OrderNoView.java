/*
 * Lists an order's identifying details as label and value rows. setOrderInfoBean clears the
 * container and then adds the order number, a row that depends on the park type, and the go and
 * return check-in rows when they are non-empty. Because it clears first, repeated calls show only
 * the latest order.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.OrderItemView;

import app.order.ui.detail.OrderDetailResponse;

import com.flyco.roundview.RoundLinearLayout;

public class OrderNoView extends RoundLinearLayout {

    public RoundLinearLayout container;

    public OrderNoView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.order_no_view, this, true);
        initViews();
    }

    public OrderNoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.order_no_view, this, true);
        initViews();
    }

    /**
     * Both constructors call this right after inflating order_no_view, which is where this
     * container comes from.
     */
    public final void initViews(){
        container = (RoundLinearLayout) findViewById(R.id.container);
    }

    public final void addInfoItem(String title, String content){
        OrderItemView orderItemView = new OrderItemView(getContext());
        orderItemView.setLeftText(title);
        orderItemView.setRightText(content);
        container.addView(orderItemView);
    }

    public void setOrderInfoBean(OrderDetailResponse orderInfoBean) {
        container.removeAllViews();
        String orderNoContent = orderInfoBean.getParkInfo().getOrderNo();
        addInfoItem("订单编号", orderNoContent);

        String characterString;
        String characterType;
        // Park type "self" shows the companion count with the 人 suffix, so 2 becomes "2人"; every
        // other type shows the flight number instead.
        if (orderInfoBean.getParkInfo().getParkType().equals("self")){
            characterString = orderInfoBean.getParkInfo().getCompanionCount() + "人";
            characterType = "同行人数";
        }else{
            characterString = orderInfoBean.getParkInfo().getFlightNo();
            characterType = "航班号";
        }
        addInfoItem(characterType, characterString);

        // Check-in rows appear only for non-empty values, so the view holds between two and four
        // rows.
        if (!orderInfoBean.getParkInfo().getGoCheckIn().isEmpty()){
            String goCheckInContent = orderInfoBean.getParkInfo().getGoCheckIn();
            addInfoItem("去程签到", goCheckInContent);
        }

        if (!orderInfoBean.getParkInfo().getBackCheckIn().isEmpty()){
            String backCheckInContent = orderInfoBean.getParkInfo().getBackCheckIn();
            addInfoItem("返程签到", backCheckInContent);
        }
    }
}
