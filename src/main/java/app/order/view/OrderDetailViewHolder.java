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

    public TextView titleText;

    public RoundTextView submitButton;

    public TextView priceText;

    public TextView nameText;

    public TextView phoneText;

    public TextView addressText;

    public TextView timeText;

    public TextView remarkText;

    public RadioGroup typeGroup;

    public RadioButton typeRadioOne;

    public RadioButton typeRadioTwo;

    public RadioButton typeRadioThree;

    public RadioButton typeRadioFour;

    public RadioButton typeRadioFive;

    public TextView statusText;

    public TextView durationText;

    public TextView noticeText;

    public RelativeLayout firstRow;

    public RelativeLayout secondRow;

    public RelativeLayout thirdRow;

    public RelativeLayout fourthRow;

    public RelativeLayout fifthRow;

    public EditText inputEdit;

    public TextView countText;

    public TextView hintText;

    public LinearLayout topContainer;

    public LinearLayout bottomContainer;

    public RelativeLayout extraRowOne;

    public RelativeLayout extraRowTwo;
    public RoundTextView actionButtonOne;
    public RoundTextView actionButtonTwo;
    public RoundTextView actionButtonThree;
    public RelativeLayout footerLayout;
    public TextView amountText;
    public OrderButtonCostView costView;

    public SelfHelpServiceView selfHelpView;

    /**
     * Must run after the activity has set its content view; before that, or if an id is absent
     * from the layout, findViewById returns null and the field stays null. Each cast throws
     * ClassCastException when the view under that id has another type.
     */
    public OrderDetailViewHolder(BaseActivity activity) {

        this.titleText = (TextView) activity.findViewById(R.id.textview_detail);

        // This is the fourth btn_order_action button; the first three are held below as
        // actionButtonOne to actionButtonThree.
        this.submitButton = (RoundTextView) activity.findViewById(R.id.btn_order_action4);

        this.priceText = (TextView) activity.findViewById(R.id.textview_price);

        this.nameText = (TextView) activity.findViewById(R.id.textview_name);
        this.phoneText = (TextView) activity.findViewById(R.id.textview_phone);
        this.addressText = (TextView) activity.findViewById(R.id.textview_address);

        this.timeText = (TextView) activity.findViewById(R.id.textview_time);
        this.remarkText = (TextView) activity.findViewById(R.id.textview_remark);

        // The group and each of its five buttons are looked up separately, so a single button can
        // be read or changed without going through the group.
        this.typeGroup = (RadioGroup) activity.findViewById(R.id.type_group);
        this.typeRadioOne = (RadioButton) activity.findViewById(R.id.radio_one);
        this.typeRadioTwo = (RadioButton) activity.findViewById(R.id.radio_two);
        this.typeRadioThree = (RadioButton) activity.findViewById(R.id.radio_three);
        this.typeRadioFour = (RadioButton) activity.findViewById(R.id.radio_four);
        this.typeRadioFive = (RadioButton) activity.findViewById(R.id.radio_five);

        this.statusText = (TextView) activity.findViewById(R.id.textview_status);

        this.durationText = (TextView) activity.findViewById(R.id.textview_duration);
        // Field and id names differ here: noticeText reads textview_info, as titleText above reads
        // textview_detail.
        this.noticeText = (TextView) activity.findViewById(R.id.textview_info);

        this.firstRow = (RelativeLayout) activity.findViewById(R.id.relative_layout_show_one);
        this.secondRow = (RelativeLayout) activity.findViewById(R.id.relative_layout_show_two);
        this.thirdRow = (RelativeLayout) activity.findViewById(R.id.relative_layout_show_three);
        this.fourthRow = (RelativeLayout) activity.findViewById(R.id.relative_layout_show_four);
        this.fifthRow = (RelativeLayout) activity.findViewById(R.id.relative_layout_show_five);

        this.inputEdit = (EditText) activity.findViewById(R.id.edit_text_input);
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
        // The layout must inflate OrderButtonCostView and SelfHelpServiceView, or subclasses of
        // them, under these ids for the casts to pass.
        this.costView = (OrderButtonCostView) activity.findViewById(R.id.cost_view);

        this.selfHelpView = (SelfHelpServiceView) activity.findViewById(R.id.self_help_view);
    }
}
