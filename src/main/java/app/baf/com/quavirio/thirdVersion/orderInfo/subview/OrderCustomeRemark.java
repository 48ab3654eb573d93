/*
 * Shows an order's customer remark: both constructors inflate the remark layout into this view and
 * bind its text view, and setOrderInfoBean copies the remark from the response's park info into
 * that view.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.model2.OrderDetail;
import app.order.ui.detail.OrderDetailResponse;

public class OrderCustomeRemark extends RelativeLayout {

    public TextView remarkText;

    public OrderCustomeRemark(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.order_custom_remark, this, true);

        bindViews();
    }

    public OrderCustomeRemark(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.order_custom_remark, this, true);

        bindViews();
    }

    public final void bindViews() {
        remarkText = (TextView) findViewById(R.id.order_remark_content);
    }

    /**
     * Relies on bindViews having run, which both constructors ensure, and on getParkInfo returning
     * non-null.
     */
    public void setOrderInfoBean(OrderDetailResponse orderInfoBean) {

        OrderDetail orderInfo = orderInfoBean.getParkInfo();

        remarkText.setText(orderInfo.getCustomerRemark());
    }
}
