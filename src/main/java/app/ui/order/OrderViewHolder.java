/*
 * Gathers references to the widgets of an order form layout so other code can fill them and read
 * them without looking them up again. The constructor resolves each field by id from the view it
 * is given. It is a plain holder object, not a RecyclerView view holder, so the caller decides
 * when to create one and how long to keep it. All fields are public and mutable, and an id missing
 * from the layout leaves its field null.
 */
package app.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.OrderButtonCostView;

import com.flyco.roundview.RoundTextView;

public class OrderViewHolder {

    public TextView title = null;
    public RoundTextView actionButton = null;
    public TextView priceView = null;
    public TextView dateView = null;
    public TextView timeView = null;
    public TextView durationView = null;
    public TextView costView = null;
    public TextView totalView = null;
    /**
     * The five option buttons below are looked up on their own as well as through this group, so
     * code can check or change any one of them directly.
     */
    public RadioGroup payGroup = null;
    public RadioButton radioOption1 = null;
    public RadioButton radioOption2 = null;
    public RadioButton radioOption3 = null;
    public RadioButton radioOption4 = null;
    public RadioButton radioOption5 = null;
    public TextView discountView = null;
    public TextView couponView = null;
    public TextView remarkView = null;
    /**
     * These rows wrap whole sections of the form, so setting a row's visibility shows or hides
     * that section in one step.
     */
    public RelativeLayout timeRow = null;
    public RelativeLayout dateRow = null;
    public RelativeLayout carRow = null;
    public RelativeLayout plateRow = null;
    public RelativeLayout phoneRow = null;
    /**
     * This is the only text input among the fields; the other text fields are TextView displays.
     */
    public EditText phoneInput = null;
    public TextView plateView = null;
    public TextView hintView = null;
    /**
     * Two separate linear containers, distinct from the single-widget fields around them.
     */
    public LinearLayout extrasBox = null;
    public LinearLayout extrasBoxTwo = null;
    public RelativeLayout insuranceRow = null;
    public RelativeLayout parkingRow = null;
    /**
     * Three rounded tag labels from the same library as actionButton.
     */
    public RoundTextView tagOne = null;
    public RoundTextView tagTwo = null;
    public RoundTextView tagThree = null;
    public RelativeLayout footerRow = null;
    public TextView noteView = null;
    /**
     * A custom view type from the app's widget package, unlike the platform and library types
     * above.
     */
    public OrderButtonCostView costButton = null;

    /**
     * Each lookup searches the given view and its descendants, so the view must be the inflated
     * order layout or an ancestor of its widgets.
     */
    public OrderViewHolder(View view) {
        this.title = view.findViewById(R.id.order_title);
        this.actionButton = view.findViewById(R.id.action_button);
        this.priceView = view.findViewById(R.id.price);
        this.dateView = view.findViewById(R.id.date);
        this.timeView = view.findViewById(R.id.time);
        this.durationView = view.findViewById(R.id.duration);
        this.costView = view.findViewById(R.id.cost);
        this.totalView = view.findViewById(R.id.total);
        this.payGroup = view.findViewById(R.id.pay_group);
        this.radioOption1 = view.findViewById(R.id.option1);
        this.radioOption2 = view.findViewById(R.id.option2);
        this.radioOption3 = view.findViewById(R.id.option3);
        this.radioOption4 = view.findViewById(R.id.option4);
        this.radioOption5 = view.findViewById(R.id.option5);
        this.discountView = view.findViewById(R.id.discount);
        this.couponView = view.findViewById(R.id.coupon);
        this.remarkView = view.findViewById(R.id.remark);
        this.timeRow = view.findViewById(R.id.time_row);
        this.dateRow = view.findViewById(R.id.date_row);
        this.carRow = view.findViewById(R.id.car_row);
        this.plateRow = view.findViewById(R.id.plate_row);
        this.phoneRow = view.findViewById(R.id.phone_row);
        this.phoneInput = view.findViewById(R.id.phone_input);
        this.plateView = view.findViewById(R.id.plate);
        this.hintView = view.findViewById(R.id.hint);
        this.extrasBox = view.findViewById(R.id.extras);
        this.extrasBoxTwo = view.findViewById(R.id.extras_two);
        this.insuranceRow = view.findViewById(R.id.insurance_row);
        this.parkingRow = view.findViewById(R.id.parking_row);
        this.tagOne = view.findViewById(R.id.tag_one);
        this.tagTwo = view.findViewById(R.id.tag_two);
        this.tagThree = view.findViewById(R.id.tag_three);
        this.footerRow = view.findViewById(R.id.footer);
        this.noteView = view.findViewById(R.id.note);
        this.costButton = view.findViewById(R.id.cost_button);
    }
}
