/*
 * Looks up the widgets of the order summary screen once from the given activity and keeps them as
 * public fields for the code that fills them. Fields are bound by id, not by field name. plateText
 * reads the view with id text_start_date, carTypeText the view with id submit, and timeText the
 * view with id textV_park_days, so the layout of this screen decides what each one shows.
 */
package app.order.summary;

import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.OrderButtonCostView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class OrderSummaryViews {

    public TextView orderNoText;
    public TextView statusText;
    public TextView plateText;
    public TextView carTypeText;
    public TextView priceText;
    public TextView discountText;
    public TextView payText;
    public TextView refundText;
    public TextView timeText;
    public TextView phoneText;
    public TextView nameText;
    public TextView remarkText;
    public TextView feeText;
    public RelativeLayout cancelLayout;
    public TextView startText;
    public TextView endText;
    public RelativeLayout detailLayout;
    public TextView lineText;
    public RelativeLayout contactLayout;
    public TextView tipText;
    public RoundRelativeLayout cardLayout;
    public CircleImageView avatarImage;
    public RoundTextView actionButton;
    public RoundLinearLayout tagLayout;
    public OrderButtonCostView costView;

    /**
     * Must run after the activity's content view is set. Ids absent from that view leave their
     * fields null, and a view whose type does not match its cast throws ClassCastException.
     */
    public OrderSummaryViews(BaseActivity activity) {
        orderNoText = (TextView) activity.findViewById(R.id.text_order_no);
        statusText = (TextView) activity.findViewById(R.id.text_order_status);
        plateText = (TextView) activity.findViewById(R.id.text_start_date);
        carTypeText = (TextView) activity.findViewById(R.id.submit);
        priceText = (TextView) activity.findViewById(R.id.text_price);
        discountText = (TextView) activity.findViewById(R.id.text_discount);
        payText = (TextView) activity.findViewById(R.id.text_paid);
        refundText = (TextView) activity.findViewById(R.id.text_refunded);
        timeText = (TextView) activity.findViewById(R.id.textV_park_days);
        phoneText = (TextView) activity.findViewById(R.id.text_phone);
        nameText = (TextView) activity.findViewById(R.id.text_contact);
        remarkText = (TextView) activity.findViewById(R.id.text_remark);
        feeText = (TextView) activity.findViewById(R.id.text_costed);
        cancelLayout = (RelativeLayout) activity.findViewById(R.id.cancellation_layout);
        startText = (TextView) activity.findViewById(R.id.start_date);
        endText = (TextView) activity.findViewById(R.id.end_date);
        detailLayout = (RelativeLayout) activity.findViewById(R.id.vehicle_layout_);
        lineText = (TextView) activity.findViewById(R.id.rental_period);
        contactLayout = (RelativeLayout) activity.findViewById(R.id.passenger_layout);
        tipText = (TextView) activity.findViewById(R.id.text_r2);
        // These casts require the rounded and circular library view types, so the layout must
        // declare exactly those widgets under these ids.
        cardLayout = (RoundRelativeLayout) activity.findViewById(R.id.layout_first);
        avatarImage = (CircleImageView) activity.findViewById(R.id.image_avatar);
        actionButton = (RoundTextView) activity.findViewById(R.id.button_action);
        tagLayout = (RoundLinearLayout) activity.findViewById(R.id.layout_tags);
        costView = (OrderButtonCostView) activity.findViewById(R.id.order_button_cost_view);
    }
}
