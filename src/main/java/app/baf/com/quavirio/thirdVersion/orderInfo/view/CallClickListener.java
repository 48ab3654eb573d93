/*
 * Dials the park's number for the order that is currently loaded.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.view.View;

import app.util.CommonUtil;

/**
 * Calls the park: its valet line for a valet order, else its desk.
 */
public class CallClickListener implements View.OnClickListener {

    public OrderInfoActivity activity;

    public CallClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before the detail arrives there is no order to call, so taps are ignored.
        if (activity.orderData == null) {
            return;
        }
        String phone = activity.orderData.getOrder().getServiceType().equals("help")
                ? activity.orderData.getOrder().mapHelpPhone : activity.orderData.getOrder().mapPhone;
        // A valet order whose help line is empty falls back to the desk number.
        if (phone.isEmpty()) {
            phone = activity.orderData.getOrder().mapPhone;
        }
        CommonUtil.dialPhone(phone, activity);
    }
}
