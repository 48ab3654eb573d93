/*
 * Custom RelativeLayout that shows a contact card (role label, name and avatar) for whoever is
 * handling an order's car, and dials that person when the call area is tapped. Each constructor
 * inflates the layout into this view and then wires the child views. setOrderInfoBean must run
 * before any tap, because onClick reads orderInfo, which stays null until then. The displayed name
 * and the dialed number follow the same three-way choice: service type "self" uses the pick
 * manager, otherwise status "park_appoint" uses the park manager, and any other status falls back
 * to the pick manager.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.CircleImageView;

import app.net.ApiClient;
import app.util.CommonUtil;
import app.util.ImageLoader2;

import o3.OrderInfoBean;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

public class OrderPickMan extends RelativeLayout implements View.OnClickListener {

    public OrderInfoBean orderInfo;

    public OrderPickMan(Context context) {
        super(context);
        // Inflating with attachToRoot true makes this view the parent, so the findViewById calls
        // in initViews can reach the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_orderinfo_pickman, this, true);
        initViews();
    }

    public OrderPickMan(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.layout_orderinfo_pickman, this, true);
        initViews();

    }

    public RoundRelativeLayout callLayout;
    public CircleImageView avatarView;
    public RoundTextView roleLabel;
    public TextView nameText;

    /**
     * Must run after inflation. Only the call area gets this view as its click listener.
     */
    public final void initViews() {
        callLayout = (RoundRelativeLayout) findViewById(R.id.order_pick_man_call);
        avatarView = (CircleImageView) findViewById(R.id.order_pick_man_avatar);
        roleLabel = (RoundTextView) findViewById(R.id.order_pick_man_name_label);
        nameText = (TextView) findViewById(R.id.order_pick_man_name_value);
        callLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the call area is registered, so the default branch is never expected to do
        // anything.
        switch (v.getId()) {
            case R.id.order_pick_man_call:
                // 拨打电话
                CommonUtil.dialPhone(
                        orderInfo.getParkInfo().getServiceType().equals("self")
                                ? orderInfo.getParkInfo().getPickManagerPhone()
                                : orderInfo.getParkInfo().getOrderStatus().equals("park_appoint")
                                ? orderInfo.getParkInfo().getParkManagerPhone()
                                 : orderInfo.getParkInfo().getPickManagerPhone(), getContext());
                break;

            default:

                break;
        }
    }

    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        this.orderInfo = orderInfoBean;

        // The label depends on the service type alone, while the name below also depends on the
        // order status.
        roleLabel.setText(orderInfo.getParkInfo().getServiceType().equals("self") ? "联系泊车员" : "联系代泊员");
        nameText.setText(
                orderInfo.getParkInfo().getServiceType().equals("self")
                        ? orderInfo.getParkInfo().getPickManagerName()
                        : orderInfo.getParkInfo().getOrderStatus().equals("park_appoint")
                        ? orderInfo.getParkInfo().getParkManagerName()
                        : orderInfo.getParkInfo().getPickManagerName());
        // The URL joins the base URL and the operator avatar path with a slash, and img_default is
        // passed as the placeholder resource.
        ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(),
                ApiClient.baseUrl + "/" + orderInfo.getParkInfo().getOperatorAvatar(), avatarView, R.mipmap.img_default);

    }
}
