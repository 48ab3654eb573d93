/*
 * Holds references to the views of the valet time-and-park form so that other code can fill and
 * read them. Both constructors inflate the layout and bind the views, and nothing more. No
 * listeners or data are attached here, so all behaviour comes from the caller through the public
 * fields. The lot selector, ferry picker, valet price and remark look up the same view ids that
 * HelpParkView binds.
 */
package app.baf.com.quavirio.FourthVersion.order.subView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

public class HelpTimeParkView extends LinearLayout {

    public TextView dateView, startTimeView, endTimeView, durationView, priceView, lotSelectorView,timeHintView,helpPriceView,ferryPickerView;
    public RelativeLayout startRow, endRow;
    public EditText remarkEdit;
    public RoundTextView actionButton;
    public LinearLayout topLayout, bottomLayout;

    public HelpTimeParkView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.help_time_park_view, this, true);
        bindViews();
    }

    public HelpTimeParkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.help_time_park_view, this, true);
        bindViews();
    }

    /**
     * Every field is set once here, right after inflation. A field stays null if its id is missing
     * from the layout.
     */
    public final void bindViews() {
        topLayout = (LinearLayout) findViewById(R.id.view_top_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.view_bottom_layout);
        actionButton = (RoundTextView) findViewById(R.id.view_action_button);
        dateView = (TextView) findViewById(R.id.view_date_view);
        startTimeView = (TextView) findViewById(R.id.view_start_time_view);
        endTimeView = (TextView) findViewById(R.id.view_end_time_view);
        durationView = (TextView) findViewById(R.id.view_duration_view);
        priceView = (TextView) findViewById(R.id.view_price_view);
        // The park title view is exposed under the name lotSelectorView.
        lotSelectorView = (TextView) findViewById(R.id.view_park_title_view);
        // The ferry station name view is exposed under the name ferryPickerView.
        ferryPickerView = (TextView) findViewById(R.id.view_ferry_name_view);
        timeHintView = (TextView) findViewById(R.id.help_time_hint_view);
        helpPriceView = (TextView) findViewById(R.id.view_help_price_view);
        remarkEdit = (EditText) findViewById(R.id.view_input_edit);
        startRow = (RelativeLayout) findViewById(R.id.view_start_time_layout);
        endRow = (RelativeLayout) findViewById(R.id.view_end_time_layout);
    }
}
