package app.order.form;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.OrderButtonCostView;

import com.flyco.roundview.RoundTextView;

/**
 * Looks up every order form view once, when the object is constructed. It must be built after the
 * activity's content view is set, because otherwise findViewById finds nothing and every field is
 * null.
 */
public class OrderFormViews {

    public EditText nameInput;
    public TextView startDateText;
    public TextView endDateText;
    public TextView pickupTimeText;
    public TextView returnTimeText;
    public TextView parkLotText;
    public RelativeLayout startDateLayout;
    public RelativeLayout endDateLayout;
    public TextView cityText;
    public TextView serviceText;
    public TextView licenseText;
    public LinearLayout contactLayout;
    public TextView passengerText;
    public RoundTextView confirmButton;
    public EditText phoneInput;
    public TextView couponText;
    public TextView totalText;
    public LinearLayout genderLayout;
    public LinearLayout timeLayout;
    public RelativeLayout pickupLayout;
    public RelativeLayout returnLayout;
    public TextView dayCountText;
    public RoundTextView maleButton;
    public RoundTextView femaleButton;
    public RoundTextView otherButton;
    public RelativeLayout couponLayout;
    public TextView flightText;
    public OrderButtonCostView costView;

    public OrderFormViews(BaseActivity activity) {
        // A field is null if its id is missing from the current layout. Each cast must match the
        // layout's actual view type, or construction throws ClassCastException.
        nameInput = (EditText) activity.findViewById(R.id.edit_name);
        startDateText = (TextView) activity.findViewById(R.id.text_start_date);
        endDateText = (TextView) activity.findViewById(R.id.text_end_date);
        pickupTimeText = (TextView) activity.findViewById(R.id.text_pickup_time);
        returnTimeText = (TextView) activity.findViewById(R.id.text_return_time);
        parkLotText = (TextView) activity.findViewById(R.id.text_parking_lot);
        startDateLayout = (RelativeLayout) activity.findViewById(R.id.select_start_time_layout);
        endDateLayout = (RelativeLayout) activity.findViewById(R.id.select_end_time_layout);
        cityText = (TextView) activity.findViewById(R.id.text_city);
        serviceText = (TextView) activity.findViewById(R.id.text_services);
        licenseText = (TextView) activity.findViewById(R.id.text_license);
        contactLayout = (LinearLayout) activity.findViewById(R.id.selectcontact);
        passengerText = (TextView) activity.findViewById(R.id.text_passenger_number);
        confirmButton = (RoundTextView) activity.findViewById(R.id.submit);
        phoneInput = (EditText) activity.findViewById(R.id.edit_phone);
        couponText = (TextView) activity.findViewById(R.id.text_coupon);
        totalText = (TextView) activity.findViewById(R.id.text_total_price);
        genderLayout = (LinearLayout) activity.findViewById(R.id.order_layout_gender);
        timeLayout = (LinearLayout) activity.findViewById(R.id.order_layout_select_time);
        pickupLayout = (RelativeLayout) activity.findViewById(R.id.order_layout_pickup_time);
        returnLayout = (RelativeLayout) activity.findViewById(R.id.order_layout_return_time);
        dayCountText = (TextView) activity.findViewById(R.id.textV_park_days);
        maleButton = (RoundTextView) activity.findViewById(R.id.btn_male);
        femaleButton = (RoundTextView) activity.findViewById(R.id.btn_female);
        otherButton = (RoundTextView) activity.findViewById(R.id.btn_others);
        couponLayout = (RelativeLayout) activity.findViewById(R.id.layout_select_coupon);
        flightText = (TextView) activity.findViewById(R.id.order_flighttime);
        // costView uses the same id as OrderSummaryViews.costView, so the two classes resolve the
        // same view if they are used on one layout.
        costView = (OrderButtonCostView) activity.findViewById(R.id.order_button_cost_view);
    }
}
