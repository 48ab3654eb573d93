/*
 * Shows an order's contact name, contact phone and car licence number as the right-hand text of
 * three item rows in a rounded container. Both constructors inflate the same layout into this view
 * and bind the three rows, so setOrderInfoBean works the same whether the view is built in code or
 * from XML.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.OrderItemView;

import com.flyco.roundview.RoundLinearLayout;

import app.order.ui.detail.OrderDetailResponse;

public class OrderUserInfoView extends RoundLinearLayout {

    public final OrderItemView nameView;
    public final OrderItemView phoneView;
    public final OrderItemView licenseView;

    public OrderUserInfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_user_info_view, this, true);
        nameView = findViewById(R.id.itemName);
        phoneView = findViewById(R.id.itemPhone);
        licenseView = findViewById(R.id.itemLicense);
    }

    public OrderUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_user_info_view, this, true);
        nameView = findViewById(R.id.itemName);
        phoneView = findViewById(R.id.itemPhone);
        licenseView = findViewById(R.id.itemLicense);
    }

    /**
     * Reads all three values from the order's park info, so that park info must be present when
     * this is called. Until the first call, the rows keep whatever text the layout gave them.
     */
    public void setOrderInfoBean(OrderDetailResponse orderInfo) {
        nameView.setRightText(orderInfo.getParkInfo().getContactName());
        phoneView.setRightText(orderInfo.getParkInfo().getContactPhone());
        licenseView.setRightText(orderInfo.getParkInfo().getCarLicenseNo());
    }
}
