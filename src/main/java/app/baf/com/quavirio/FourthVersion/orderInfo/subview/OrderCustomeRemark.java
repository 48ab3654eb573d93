/*
 * Shows the customer's remark for an order. The constructors inflate order_custome_remark and keep
 * its text field, and setOrderInfoBean copies the remark from the response's park info into it.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.baf.com.quavirio.R;

import app.model2.OrderDetail;
import app.order.ui.detail.OrderDetailResponse;


public class OrderCustomeRemark extends RelativeLayout {


    public final TextView remarkText;

    public OrderCustomeRemark(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_custome_remark, this, true);
        this.remarkText = this.findViewById(R.id.tvRemark);
    }

    public OrderCustomeRemark(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_custome_remark, this, true);
        this.remarkText = this.findViewById(R.id.tvRemark);
    }


    /**
     * Each call replaces the shown text with the park info's customer remark; the response must be
     * non-null, since it is dereferenced directly.
     */
    public void setOrderInfoBean(OrderDetailResponse orderInfoBean) {
        OrderDetail info = orderInfoBean.getParkInfo();
        remarkText.setText(info.getCustomerRemark());
    }

}
