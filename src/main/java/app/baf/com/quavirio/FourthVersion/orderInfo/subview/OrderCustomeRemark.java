package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.baf.com.quavirio.R;

import bean.OrderInfoBean;

import model.OrderInfo;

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
     * The bean is not kept. The text is set once, and a null bean or order info throws.
     */
    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        OrderInfo info = orderInfoBean.orderInfo;
        remarkText.setText(info.remark);
    }

}
