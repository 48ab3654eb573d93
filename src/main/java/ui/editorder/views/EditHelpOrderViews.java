/*
 * Looks up the widgets of the help-order edit screen by id from the given activity and exposes
 * them as public fields, so the activity can reach each view through this holder. The activity's
 * content view must be set before construction, because findViewById returns null for ids that are
 * not in the current layout.
 */
package ui.editorder.views;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditHelpOrderActivity;

public class EditHelpOrderViews {

    public EditText orderNoInput;
    public ListView suggestionList;
    public Button submitButton;

    public RelativeLayout headerLayout;
    public TextView nameText;
    public TextView contactText;
    public EditText remarkInput;
    public TextView totalText;
    public TextView couponText;
    public RelativeLayout footerLayout;

    public TextView dateText;
    public TextView timeText;
    public TextView addressText;
    public LinearLayout timeLayout;
    public LinearLayout infoLayout;
    public LinearLayout addressLayout;
    public LinearLayout serviceLayout;

    public TextView tipText;
    public TextView titleText;
    public TextView priceText;
    public TextView statusText;


    public EditHelpOrderViews(EditHelpOrderActivity activity) {
        orderNoInput = activity.findViewById(R.id.et_orderNumber);
        titleText = activity.findViewById(R.id.tv_titletext);
        priceText = activity.findViewById(R.id.tv_moneys);
        // Several field names differ from their ids (timeText is tv_park_time, dateText is
        // tv_orderdate_text), so search by id when tracing a view.
        timeText = activity.findViewById(R.id.tv_park_time);

        dateText = activity.findViewById(R.id.tv_orderdate_text);
        // addressText is bound to the view with id price_layout, and the generic findViewById
        // casts it to the field's type when assigned.
        addressText = activity.findViewById(R.id.price_layout);

        suggestionList = activity.findViewById(R.id.listView);
        submitButton = activity.findViewById(R.id.bt_pay);

        // The clickable rows carry the ids the activity's onClick compares; totalText is
        // tv_order_price. Go by the id when changing the layout.
        headerLayout = activity.findViewById(R.id.header_layout);
        nameText = activity.findViewById(R.id.tv_name);
        contactText = activity.findViewById(R.id.tv_phone);
        remarkInput = activity.findViewById(R.id.et_messages);
        totalText = activity.findViewById(R.id.tv_order_price);
        couponText = activity.findViewById(R.id.tv_coup);

        footerLayout = activity.findViewById(R.id.footer_layout);


        // infoLayout takes discounts_layout and serviceLayout takes ll_orderinfo, crossing what
        // the names suggest.
        infoLayout = activity.findViewById(R.id.discounts_layout);
        serviceLayout = activity.findViewById(R.id.ll_orderinfo);

        timeLayout = activity.findViewById(R.id.time_layout);

        addressLayout = activity.findViewById(R.id.address_layout);

        // statusText and tipText use tv_ddzt and tv_qrtx_1, the same ids the self-order holder
        // binds for its fields of the same names.
        statusText = activity.findViewById(R.id.tv_ddzt);
        tipText = activity.findViewById(R.id.tv_qrtx_1);

    }
}
