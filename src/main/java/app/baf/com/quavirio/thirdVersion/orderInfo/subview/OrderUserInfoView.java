/*
 * A card that shows an order's contact name, phone and address, one OrderItemView row each. Both
 * constructors inflate the layout into this view and then cache the three rows, so
 * setOrderInfoBean can fill each row's right-hand text straight from the order's park info.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.OrderItemView;

import app.order.ui.detail.OrderDetailResponse;

import com.flyco.roundview.RoundLinearLayout;

public class OrderUserInfoView extends RoundLinearLayout {

    public OrderItemView userNameView;
    public OrderItemView userPhoneView;
    public OrderItemView userAddressView;

    public OrderUserInfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_my_order_user_info, this, true);
        getBasicPrice();
    }

    public OrderUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_my_order_user_info, this, true);
        getBasicPrice();
    }

    /**
     * Looks up the three rows in the inflated layout, so it must run after inflation or the fields
     * would be null.
     */
    public final void getBasicPrice() {
        userNameView = findViewById(R.id.contact_name);
        userPhoneView = findViewById(R.id.contact_phone);
        userAddressView = findViewById(R.id.contact_address);
    }

    /**
     * All three values come from getParkInfo(), so the order must already be parsed.
     */
    public void setOrderInfoBean(OrderDetailResponse orderBean) {
        userNameView.setRightText(orderBean.getParkInfo().getContactName());
        userPhoneView.setRightText(orderBean.getParkInfo().getContactPhone());
        userAddressView.setRightText(orderBean.getParkInfo().getContactAddress());
    }
}
