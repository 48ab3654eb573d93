/*
 * Inflates inspect_help_layout and wires its tvCheck button to open a CustomerPortDialog for the
 * current order's flight number; the order must be supplied through setOrderInfoBean before the
 * button does anything.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import o3.OrderInfoBean;

public class InspectHelpView extends RelativeLayout {

    public OrderInfoBean orderInfoBean;

    public InspectHelpView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.inspect_help_layout, this, true);
        init();
    }

    public InspectHelpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.inspect_help_layout, this, true);
        init();
    }

    void init(){
        RoundTextView tvCheck = findViewById(R.id.tvCheck);
        tvCheck.setOnClickListener(c->{
            // Until setOrderInfoBean has been called with an order, the click returns at once
            // instead of dereferencing a missing order.
            if (this.orderInfoBean == null){
                return;
            }

            // A new dialog is built on each click with the constant 2 and given the flight number
            // from the order's park info.
            CustomerPortDialog customerPortDialog = new CustomerPortDialog(getContext(),2);
            customerPortDialog.setFlightNo(this.orderInfoBean.getParkInfo().getFlightNo());
            customerPortDialog.show();
        });
    }
    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
    }
}
