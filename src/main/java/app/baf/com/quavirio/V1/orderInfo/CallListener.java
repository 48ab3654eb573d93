/*
 * Click handler that dials the park phone number for the order shown in OrderInfoV1Activity.
 */
package app.baf.com.quavirio.V1.orderInfo;

import android.view.View;

import app.baf.com.quavirio.bean.OrderInfo;

import app.util.CommonUtil;

/**
 * Calls the park: its valet line for a valet order, else its desk.
 */
public class CallListener implements View.OnClickListener {

    public OrderInfoV1Activity activity;

    public CallListener(OrderInfoV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is dialled before the order details have loaded.
        if (activity.orderData == null) {
            return;
        }
        OrderInfo order = activity.orderData.getOrder();
        // "help" is the same value as Constants.VALET. A valet order with an empty valet line
        // falls back to the desk number mapPhone.
        String phone = order.getServiceType().equals("help") && !order.mapHelpPhone.isEmpty() ? order.mapHelpPhone : order.mapPhone;
        CommonUtil.dialPhone(phone, activity);
    }
}
