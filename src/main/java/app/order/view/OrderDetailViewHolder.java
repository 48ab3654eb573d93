/*
 * Resolves each view of one order screen in the constructor by calling findViewById on the given
 * activity and casting the result to the field's declared type. Every field is then exposed as a
 * public, non-final reference, so the activity and its helpers can read and change the views
 * without looking them up again. The holder keeps no other state and has no behaviour of its own.
 * It must be built after the activity's content view is set, because findViewById searches only
 * the current view hierarchy and returns null for ids it cannot find there.
 */
package app.order.view;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.subView.SelfHelpServiceView;
import app.baf.com.quavirio.weiget.OrderButtonCostView;

import com.flyco.roundview.RoundTextView;

/**
 * Looks up and holds the views of the order page.
 */
public class OrderDetailViewHolder {

    /**
     * Each field stays null for any id that the activity's content view lacks, so code reading a
     * field must either know the layout holds that id or check for null first.
     */
    public TextView titleText;

    public RoundTextView submitButton;

    public TextView priceText;

    public TextView nameText;

    public TextView phoneText;

    public TextView addressText;

    public TextView timeText;

    public TextView remarkText;

    public RadioGroup optionGroup;

    public RadioButton option1;

    public RadioButton option2;

    public RadioButton option3;

    public RadioButton option4;

    public RadioButton option5;

    public TextView statusText;

    public TextView durationText;

    public TextView noticeText;

    /**
     * firstRow to fifthRow follow the ids relative_layout_show_one to relative_layout_show_five in
     * that order, so the nth row field holds the layout's nth show row.
     */
    public RelativeLayout firstRow;

    public RelativeLayout secondRow;

    public RelativeLayout thirdRow;

    public RelativeLayout fourthRow;

    public RelativeLayout fifthRow;

    public EditText remarkEdit;

    public TextView countText;

    public TextView hintText;

    public LinearLayout topContainer;

    public LinearLayout bottomContainer;

    public RelativeLayout extraRowOne;

    public RelativeLayout extraRowTwo;
    /**
     * Together with submitButton these give four RoundTextView buttons, mapped from
     * btn_order_action1 to btn_order_action4, with the fourth one held as submitButton.
     */
    public RoundTextView actionButtonOne;
    public RoundTextView actionButtonTwo;
    public RoundTextView actionButtonThree;
    public RelativeLayout footerLayout;
    public TextView amountText;
    /**
     * This field has a custom view type, so the cast in the constructor throws ClassCastException
     * if cost_view is declared as any other class in the layout.
     */
    public OrderButtonCostView bottomBar;

    /**
     * This is also a custom view type, with the same cast rule as bottomBar, applied to
     * self_help_view.
     */
    public SelfHelpServiceView helpLayout;

    // The rows the form's onClick tells apart by id, and the texts it fills.
    public RelativeLayout parkTimeLayout;
    public RelativeLayout pickTimeLayout;
    public RelativeLayout terminalLayout;
    public RelativeLayout parkLayout;
    public RelativeLayout returnTerminalLayout;
    public RelativeLayout couponLayout;
    public RelativeLayout carLayout;
    /**
     * Despite its name, this field is a TextView (selCarTextView) and not a RelativeLayout like
     * the other layout fields, so it cannot be treated as a container of child views.
     */
    public TextView addCarLayout;
    /**
     * The number of car-number chips is fixed at three (carNumChip1 to carNumChip3), so showing
     * more cars would need further fields and ids.
     */
    public RoundTextView carChip1;
    public RoundTextView carChip2;
    public RoundTextView carChip3;
    /**
     * This LinearLayout is a different field, found by a different id, from returnTerminalLayout,
     * which is a RelativeLayout; the two names are easy to confuse.
     */
    public LinearLayout returnTerminalRow;
    public LinearLayout noticeLayout;
    public TextView terminalLabel;
    public TextView terminalNameText;
    public TextView returnTerminalLabel;
    public TextView returnTerminalText;
    public TextView parkNameText;
    public TextView parkTimeText;
    public TextView parkWeekText;
    public TextView pickTimeText;
    public TextView pickWeekText;
    public TextView parkDayText;
    public TextView couponText;
    public TextView couponCountText;
    public TextView carInfoText;

    /**
     * Performs every lookup once, in field order, against the activity's current view hierarchy.
     * If any id resolves to a view of the wrong type, the cast throws ClassCastException and
     * construction stops, so the caller never receives a partly filled holder.
     */
    public OrderDetailViewHolder(BaseActivity activity) {

        this.titleText = (TextView) activity.findViewById(R.id.textview_detail);

        // The submit button is taken from the fourth action id, btn_order_action4, so changing
        // that id moves the submit role away from the other three action buttons.
        this.submitButton = (RoundTextView) activity.findViewById(R.id.btn_order_action4);

        this.priceText = (TextView) activity.findViewById(R.id.textview_price);

        this.nameText = (TextView) activity.findViewById(R.id.textview_name);
        this.phoneText = (TextView) activity.findViewById(R.id.textview_phone);
        this.addressText = (TextView) activity.findViewById(R.id.textview_address);

        this.timeText = (TextView) activity.findViewById(R.id.textview_time);
        this.remarkText = (TextView) activity.findViewById(R.id.textview_remark);

        // The passenger count: the group and each of its five buttons are looked up separately, so
        // a single button can be read or changed without going through the group.
        this.optionGroup = (RadioGroup) activity.findViewById(R.id.type_group);
        this.option1 = (RadioButton) activity.findViewById(R.id.radio_one);
        this.option2 = (RadioButton) activity.findViewById(R.id.radio_two);
        this.option3 = (RadioButton) activity.findViewById(R.id.radio_three);
        this.option4 = (RadioButton) activity.findViewById(R.id.radio_four);
        this.option5 = (RadioButton) activity.findViewById(R.id.radio_five);

        this.statusText = (TextView) activity.findViewById(R.id.textview_status);

        this.durationText = (TextView) activity.findViewById(R.id.textview_duration);
        this.noticeText = (TextView) activity.findViewById(R.id.textview_info);

        this.firstRow = (RelativeLayout) activity.findViewById(R.id.relative_layout_show_one);
        this.secondRow = (RelativeLayout) activity.findViewById(R.id.relative_layout_show_two);
        this.thirdRow = (RelativeLayout) activity.findViewById(R.id.relative_layout_show_three);
        this.fourthRow = (RelativeLayout) activity.findViewById(R.id.relative_layout_show_four);
        this.fifthRow = (RelativeLayout) activity.findViewById(R.id.relative_layout_show_five);

        // The input box and the count and hint texts next to it are separate views. Nothing here
        // ties countText to what is typed in remarkEdit, so any caller must keep the two in step
        // itself.
        this.remarkEdit = (EditText) activity.findViewById(R.id.edit_text_input);
        this.countText = (TextView) activity.findViewById(R.id.text_view_count);
        this.hintText = (TextView) activity.findViewById(R.id.textview_hint);

        this.topContainer = (LinearLayout) activity.findViewById(R.id.linear_layout_container_top);
        this.bottomContainer = (LinearLayout) activity.findViewById(R.id.linear_layout_container_bottom);

        this.extraRowOne = (RelativeLayout) activity.findViewById(R.id.relative_layout_show_extra_one);
        this.extraRowTwo = (RelativeLayout) activity.findViewById(R.id.relative_layout_show_extra_two);

        this.actionButtonOne = (RoundTextView) activity.findViewById(R.id.btn_order_action1);
        this.actionButtonTwo = (RoundTextView) activity.findViewById(R.id.btn_order_action2);
        this.actionButtonThree = (RoundTextView) activity.findViewById(R.id.btn_order_action3);

        this.footerLayout = (RelativeLayout) activity.findViewById(R.id.bottom_info_container);
        this.amountText = (TextView) activity.findViewById(R.id.textview_amount);
        this.bottomBar = (OrderButtonCostView) activity.findViewById(R.id.cost_view);

        this.helpLayout = (SelfHelpServiceView) activity.findViewById(R.id.self_help_view);

        // The lookups from here on use ids in a different naming style (timeParkL, carNumChip1)
        // from the snake_case ids above. Each id must still exist in the content view the activity
        // set, or its field stays null.
        this.parkTimeLayout = (RelativeLayout) activity.findViewById(R.id.timeParkL);
        this.pickTimeLayout = (RelativeLayout) activity.findViewById(R.id.timePickL);
        this.terminalLayout = (RelativeLayout) activity.findViewById(R.id.parkTerminalL);
        this.parkLayout = (RelativeLayout) activity.findViewById(R.id.parkNameL);
        this.returnTerminalLayout = (RelativeLayout) activity.findViewById(R.id.apnB);
        this.couponLayout = (RelativeLayout) activity.findViewById(R.id.couponL);
        this.carLayout = (RelativeLayout) activity.findViewById(R.id.carL);
        this.addCarLayout = (TextView) activity.findViewById(R.id.selCarTextView);
        this.carChip1 = (RoundTextView) activity.findViewById(R.id.carNumChip1);
        this.carChip2 = (RoundTextView) activity.findViewById(R.id.carNumChip2);
        this.carChip3 = (RoundTextView) activity.findViewById(R.id.carNumChip3);
        // These labels and texts are found on the whole activity and not inside any one row above,
        // so each id has to be unique in the layout for the lookup to return the intended view.
        this.returnTerminalRow = (LinearLayout) activity.findViewById(R.id.return_terminal_row);
        this.noticeLayout = (LinearLayout) activity.findViewById(R.id.notice_layout);
        this.terminalLabel = (TextView) activity.findViewById(R.id.terminal_label);
        this.terminalNameText = (TextView) activity.findViewById(R.id.terminal_name_text);
        this.returnTerminalLabel = (TextView) activity.findViewById(R.id.return_terminal_label);
        this.returnTerminalText = (TextView) activity.findViewById(R.id.return_terminal_text);
        this.parkNameText = (TextView) activity.findViewById(R.id.park_name_text);
        this.parkTimeText = (TextView) activity.findViewById(R.id.park_time_text);
        this.parkWeekText = (TextView) activity.findViewById(R.id.park_week_text);
        this.pickTimeText = (TextView) activity.findViewById(R.id.pick_time_text);
        this.pickWeekText = (TextView) activity.findViewById(R.id.pick_week_text);
        this.parkDayText = (TextView) activity.findViewById(R.id.park_day_text);
        this.couponText = (TextView) activity.findViewById(R.id.coupon_text);
        this.couponCountText = (TextView) activity.findViewById(R.id.coupon_count_text);
        this.carInfoText = (TextView) activity.findViewById(R.id.car_info_text);
    }
}
