/*
 * Looks up the widgets of the self-order edit screen by id from the given activity and stores them
 * in public fields, so the activity works through this holder. Every field is assigned in the
 * constructor, and it must run after the activity's content view is set, or the lookups return
 * null.
 */
package ui.editorder.views;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditSelfOrderActivity;

public class EditSelfOrderViews {

    public TextView amountText;
    public TextView tipText;
    public TextView priceText;
    public TextView statusText;


    public TextView titleText;
    public TextView dateText;
    public TextView timeText;

    /**
     * The group and each of its five options are bound separately, so code can query the group or
     * change a single option directly.
     */
    public RadioGroup typeGroup;
    public RadioButton radioOption1;
    public RadioButton radioOption2;
    public RadioButton radioOption3;
    public RadioButton radioOption4;
    public RadioButton radioOption5;

    public RelativeLayout rowLayout1;
    public RelativeLayout rowLayout2;
    public RelativeLayout rowLayout3;
    public RelativeLayout rowLayout4;
    public ListView suggestionList;
    public Button submitButton;

    public TextView nameText;
    public TextView contactText;
    public TextView discountText;
    public TextView remarkText;
    public EditText remarkInput;
    public TextView couponText;

    public RelativeLayout footerLayout;
    public TextView contactLayout;

    public LinearLayout infoLayout;
    public LinearLayout addressLayout;
    public LinearLayout timeLayout;

    public EditSelfOrderViews(EditSelfOrderActivity activity) {

        // timeText comes from tv_go_terminal, not from a time id, so match fields to the layout by
        // id rather than by name.
        titleText = activity.findViewById(R.id.tv_titletext);
        dateText = activity.findViewById(R.id.tv_orderdate_text);
        timeText = activity.findViewById(R.id.tv_go_terminal);
        // The clickable views carry the ids the activity's onClick compares.
        amountText = activity.findViewById(R.id.tv_park);
        priceText = activity.findViewById(R.id.tv_car_money);

        typeGroup = activity.findViewById(R.id.rg_servertype);
        radioOption1 = activity.findViewById(R.id.rb_option1);
        radioOption2 = activity.findViewById(R.id.rb_option2);
        radioOption3 = activity.findViewById(R.id.rb_option3);
        radioOption4 = activity.findViewById(R.id.rb_option4);
        radioOption5 = activity.findViewById(R.id.rb_option5);

        // The four rows and contactLayout are bound from ids unrelated to their field names, and
        // contactLayout is a TextView (tv_select_car) despite its name.
        rowLayout1 = activity.findViewById(R.id.rl_back_terminal);
        contactLayout = activity.findViewById(R.id.tv_select_car);
        rowLayout2 = activity.findViewById(R.id.relativeLayout1);
        rowLayout3 = activity.findViewById(R.id.relativeLayout7);
        rowLayout4 = activity.findViewById(R.id.relativeLayout4);
        suggestionList = activity.findViewById(R.id.listView1);
        submitButton = activity.findViewById(R.id.btn_submit);


        // These names are shifted against their ids: nameText is tv_plateNumber, contactText
        // tv_people, discountText tv_name and remarkText tv_phone.
        nameText = activity.findViewById(R.id.tv_plateNumber);
        contactText = activity.findViewById(R.id.tv_people);
        discountText = activity.findViewById(R.id.tv_name);
        remarkText = activity.findViewById(R.id.tv_phone);
        remarkInput = activity.findViewById(R.id.et_messages);
        couponText = activity.findViewById(R.id.tv_coup);

        // footerLayout is the rl_coupon row, and addressLayout and timeLayout are view_park_time
        // and view_pick_time.
        footerLayout = activity.findViewById(R.id.rl_coupon);

        infoLayout = activity.findViewById(R.id.ll_orderinfo);
        addressLayout = activity.findViewById(R.id.view_park_time);
        timeLayout = activity.findViewById(R.id.view_pick_time);

        tipText = activity.findViewById(R.id.tv_qrtx_1);
        statusText = activity.findViewById(R.id.tv_ddzt);


    }
}
