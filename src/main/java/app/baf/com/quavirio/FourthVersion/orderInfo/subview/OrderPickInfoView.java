/*
 * Shows who is fetching the car and where to meet for a parking order, and opens the status, phone
 * and route screens from it. setOrderInfoBean stores the order and fills the labels, the meeting
 * point row and the operator avatar. onClick later reads the same stored order, so it must be set
 * before any tap. The meeting point chosen in setOrderInfoBean and the dialog mode chosen in
 * onClick follow the same three-way split: self-service, valet while the status is park_appoint,
 * and valet otherwise.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderStatusActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.CircleImageView;
import app.baf.com.quavirio.weiget.RoundImageView;

import app.dialog.DirectionDialog;
import app.dialog.RouteTabDialog;
import app.util.CommonUtil;
import app.util.ImageLoader2;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;

import app.net.ApiClient;

import o3.OrderInfoBean;

import text.StringFormatUtil;


public class OrderPickInfoView extends RoundLinearLayout implements View.OnClickListener {

    public RelativeLayout pickManLayout;
    public TextView nameText;
    public TextView phoneText;
    public CircleImageView headImage;

    public RoundImageView hhdImage;
    public TextView terminalText;
    public TextView pickManText;
    public RoundTextView hhdButton;
    public RelativeLayout hhdLayout;

    /**
     * Set by setOrderInfoBean. onClick calls getParkInfo on it for its three actions, so a tap
     * before binding throws NullPointerException.
     */
    public OrderInfoBean orderInfo;

    public OrderPickInfoView(Context context) {
        super(context);
        // Inflating with attachToRoot true makes this view the parent, so initViews can find the
        // children by id right after.
        LayoutInflater.from(context).inflate(R.layout.order_pick_info_view, this, true);

        initViews();
    }

    public OrderPickInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_pick_info_view, this, true);

        initViews();
    }

    public final void initViews() {
        pickManLayout = findViewById(R.id.viewPickMan);
        nameText = findViewById(R.id.tvName);
        phoneText = findViewById(R.id.tvPhone);
        headImage = findViewById(R.id.imgHead);

        hhdImage = findViewById(R.id.ivHHD);
        terminalText = findViewById(R.id.tvTerminal);
        hhdButton = findViewById(R.id.tvHHD);
        pickManText = findViewById(R.id.tvPickMan);
        hhdLayout = findViewById(R.id.viewHHD);

        // All four views route to this class's onClick, which tells them apart by id.
        pickManLayout.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        hhdButton.setOnClickListener(this);
        hhdImage.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The checks are separate ifs rather than else-ifs, but the ids differ, so at most one
        // branch runs per tap.
        if (view.getId() == R.id.viewPickMan) {
            // Opens the status screen, with the order id passed under the extra "orderID".
            getContext().startActivity(new Intent(getContext(), OrderStatusActivity.class).putExtra("orderID", orderInfo.getParkInfo().getOrderId()));
        }
        if (view.getId() == R.id.tvPhone) {
            // Dials the pick manager's phone number taken from the stored order.
            String phone = this.orderInfo.getParkInfo().getPickManagerPhone();
            CommonUtil.dialPhone(phone, getContext());
        }
        // The text button and the image open the same route dialog. Self-service orders get
        // RouteTabDialog with 2. Other orders get DirectionDialog with 1 while the status is
        // park_appoint and 2 otherwise, which matches the go or return point shown by
        // setOrderInfoBean.
        if (view.getId() == R.id.tvHHD || view.getId() == R.id.ivHHD) {
            if (this.orderInfo.getParkInfo().getServiceType().equals("self")) {
                new RouteTabDialog(getContext(), this.orderInfo, 2).show();
            } else {
                new DirectionDialog(getContext(), this.orderInfo, this.orderInfo.getParkInfo().getOrderStatus().equals("park_appoint") ? 1 : 2).show();
            }
        }
    }

    /**
     * Chooses the contact point to show. "self" orders use the self return meeting point. Other types use
     * the valet go point while the status is park_appoint and the valet return point otherwise. An empty text
     * hides the row, and the image is made INVISIBLE rather than GONE, so it keeps its space.
     */
    public void setOrderInfoBean(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
        if (this.orderInfo.getParkInfo().getServiceType().equals("self")) {
            if (orderInfo.selfBackInflux.address.isEmpty()) {
                hhdImage.setVisibility(View.INVISIBLE);
                hhdLayout.setVisibility(View.GONE);
            } else {
                hhdImage.setVisibility(View.VISIBLE);
                hhdLayout.setVisibility(View.VISIBLE);
                terminalText.setText(orderInfo.selfBackInflux.address);
                // The picture path is joined to ApiClient.baseUrl with a "/" between them.
                ImageLoader2.getInstance().loadImage(getContext(), ApiClient.baseUrl + "/" + orderInfo.selfBackInflux.picUrl, hhdImage);
            }
            // Self-service and valet orders differ only in these three labels and in which meeting
            // point is used. The name line puts the pick manager's name between a prefix and
            // "】已出发".
            pickManText.setText("泊车员");
            phoneText.setText("联系泊车员");
            StringFormatUtil.setPrefixedText(new StringBuilder("泊车员【"), this.orderInfo.getParkInfo().getPickManagerName(), "】已出发", nameText);
        } else {
            if (this.orderInfo.getParkInfo().getOrderStatus().equals("park_appoint")) {
                if (orderInfo.helpGoInflux.address.isEmpty()) {
                    hhdImage.setVisibility(View.INVISIBLE);
                    hhdLayout.setVisibility(View.GONE);
                } else {
                    hhdImage.setVisibility(View.VISIBLE);
                    hhdLayout.setVisibility(View.VISIBLE);
                    terminalText.setText(orderInfo.helpGoInflux.address);
                    ImageLoader2.getInstance().loadImage(getContext(), ApiClient.baseUrl + "/" + orderInfo.helpGoInflux.picUrl, hhdImage);
                }
            } else {
                if (orderInfo.helpBackInflux.address.isEmpty()) {
                    hhdImage.setVisibility(View.INVISIBLE);
                    hhdLayout.setVisibility(View.GONE);
                } else {
                    hhdImage.setVisibility(View.VISIBLE);
                    hhdLayout.setVisibility(View.VISIBLE);
                    terminalText.setText(orderInfo.helpBackInflux.address);
                    ImageLoader2.getInstance().loadImage(getContext(), ApiClient.baseUrl + "/" + orderInfo.helpBackInflux.picUrl, hhdImage);
                }
            }
            pickManText.setText("代泊员");
            phoneText.setText("联系代泊员");
            StringFormatUtil.setPrefixedText(new StringBuilder("代泊员【"), this.orderInfo.getParkInfo().getPickManagerName(), "】已出发", nameText);
        }

        // The operator avatar is loaded on every call, whatever the service type, with
        // R.drawable.img_photo_order passed as the placeholder.
        ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), ApiClient.baseUrl + "/" + this.orderInfo.getParkInfo().getOperatorAvatar(), headImage, R.drawable.img_photo_order);
    }
}
