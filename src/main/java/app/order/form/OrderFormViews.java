/*
 * Looks up every widget of the order form once from the given activity and exposes each as a
 * public field, so form logic reaches the views through one object instead of repeating lookups.
 * All lookups happen in the constructor. The fields are plain, non-final references that callers
 * may read or replace. The object must be built after the activity's content view is set, because
 * findViewById searches that hierarchy and returns null for any id it cannot find there. Each cast
 * fixes the widget type expected for its id, so a layout that places a different widget under an
 * id makes construction throw ClassCastException.
 */
package app.order.form;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.OrderButtonCostView;

import com.flyco.roundview.RoundTextView;

public class OrderFormViews {

    /**
     * nameInput and phoneInput are the only EditText fields, so they are the form's only free-text
     * entries. The other fields are texts, rows and buttons.
     */
    public EditText nameInput;
    public TextView startDateText;
    public TextView endDateText;
    public TextView pickupTimeText;
    public TextView returnTimeText;
    public TextView parkNameText;
    public RelativeLayout startDateLayout;
    public RelativeLayout endDateLayout;
    public TextView cityText;
    public TextView serviceText;
    public TextView licenseText;
    public LinearLayout contactLayout;
    public TextView passengerText;
    /**
     * A RoundTextView, like the gender and car buttons, so its id must point at that widget type
     * in the layout.
     */
    public RoundTextView confirmButton;
    public EditText phoneInput;
    public TextView couponText;
    public TextView totalText;
    public LinearLayout genderLayout;
    public LinearLayout timeLayout;
    public RelativeLayout pickupLayout;
    public RelativeLayout returnLayout;
    public TextView parkDaysText;
    /**
     * The gender options are three separate buttons. Nothing here links them, so any rule that
     * only one is chosen lives in the code handling their clicks.
     */
    public RoundTextView maleButton;
    public RoundTextView femaleButton;
    public RoundTextView otherButton;
    public RelativeLayout couponLayout;
    public TextView flightText;
    /**
     * costView has its own widget type, so the view under order_button_cost_view must be that
     * widget for the cast to succeed.
     */
    public OrderButtonCostView costView;

    // The rows the form's onClick tells apart by id, and the texts it fills.
    public RelativeLayout parkTimeLayout;
    public RelativeLayout pickTimeLayout;
    public TextView leaveTerminalText;
    public TextView returnTerminalText;
    public RelativeLayout moreServiceLayout;
    public RelativeLayout carInfoLayout;
    /**
     * addCarLayout is typed TextView despite its name, so only TextView members are reachable
     * through it.
     */
    public TextView addCarLayout;
    /**
     * Three car choice buttons, numbered 1 to 3 both by field name and by id.
     */
    public RoundTextView carButton1;
    public RoundTextView carButton2;
    public RoundTextView carButton3;
    public TextView carInfoText;
    public TextView parkTimeText;
    public TextView parkWeekText;
    public TextView pickTimeText;
    public TextView pickWeekText;
    public TextView lotNameText;
    public TextView couponCountText;
    public LinearLayout activityLayout;
    public TextView activityText;
    public LinearLayout remarkLayout;
    public TextView remarkText;

    /**
     * Each assignment runs findViewById on the activity. A missing id leaves that field null
     * rather than failing here, and any later use of that field throws NullPointerException.
     */
    public OrderFormViews(BaseActivity activity) {
        nameInput = (EditText) activity.findViewById(R.id.edit_name);
        startDateText = (TextView) activity.findViewById(R.id.text_start_date);
        endDateText = (TextView) activity.findViewById(R.id.text_end_date);
        pickupTimeText = (TextView) activity.findViewById(R.id.text_pickup_time);
        returnTimeText = (TextView) activity.findViewById(R.id.text_return_time);
        parkNameText = (TextView) activity.findViewById(R.id.text_parking_lot);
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
        parkDaysText = (TextView) activity.findViewById(R.id.textV_park_days);
        maleButton = (RoundTextView) activity.findViewById(R.id.btn_male);
        femaleButton = (RoundTextView) activity.findViewById(R.id.btn_female);
        otherButton = (RoundTextView) activity.findViewById(R.id.btn_others);
        couponLayout = (RelativeLayout) activity.findViewById(R.id.order_coupon_rel);
        flightText = (TextView) activity.findViewById(R.id.order_flighttime);
        costView = (OrderButtonCostView) activity.findViewById(R.id.order_button_cost_view);

        // Looks up the second field group in the same order the fields are declared, using the
        // same per-id rules as the first group.
        parkTimeLayout = (RelativeLayout) activity.findViewById(R.id.order_new_time_value_in);
        pickTimeLayout = (RelativeLayout) activity.findViewById(R.id.order_new_time_value_out);
        leaveTerminalText = (TextView) activity.findViewById(R.id.order_new_terminal_value);
        returnTerminalText = (TextView) activity.findViewById(R.id.order_new_airport_value);
        moreServiceLayout = (RelativeLayout) activity.findViewById(R.id.order_new_more_service);
        carInfoLayout = (RelativeLayout) activity.findViewById(R.id.car_manager_value);
        addCarLayout = (TextView) activity.findViewById(R.id.car_manager_ima);
        carButton1 = (RoundTextView) activity.findViewById(R.id.car_select_car1);
        carButton2 = (RoundTextView) activity.findViewById(R.id.car_select_car2);
        carButton3 = (RoundTextView) activity.findViewById(R.id.car_select_car3);
        carInfoText = (TextView) activity.findViewById(R.id.car_info_text);
        parkTimeText = (TextView) activity.findViewById(R.id.park_time_text);
        parkWeekText = (TextView) activity.findViewById(R.id.park_week_text);
        pickTimeText = (TextView) activity.findViewById(R.id.pick_time_text);
        pickWeekText = (TextView) activity.findViewById(R.id.pick_week_text);
        lotNameText = (TextView) activity.findViewById(R.id.lot_name_text);
        couponCountText = (TextView) activity.findViewById(R.id.coupon_count_text);
        activityLayout = (LinearLayout) activity.findViewById(R.id.activity_layout);
        activityText = (TextView) activity.findViewById(R.id.activity_text);
        remarkLayout = (LinearLayout) activity.findViewById(R.id.remark_layout);
        remarkText = (TextView) activity.findViewById(R.id.remark_text);
    }
}
