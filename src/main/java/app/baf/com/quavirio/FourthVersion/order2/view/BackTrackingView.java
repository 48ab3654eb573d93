/*
 * Shows the return leg of an order: a tappable return-terminal field with its title, and a
 * flight-number input row. Tapping the terminal opens TerminalPickerDialog over the terminal list
 * cached in OrderCache, preselecting the backTerminalId held on
 * Order2Activity.instance.selfTimePark, which this view reads and writes as shared order state.
 * Callers switch the view's mode with setNextOrder, setNonFlyStation and setNonFlyStationSetValue,
 * which hide the flight row, retitle the field and seed a default terminal. Both constructors
 * inflate the layout before initViews, because the findViewById lookups search the inflated
 * children.
 */
package app.baf.com.quavirio.FourthVersion.order2.view;

import a3.OrderCache;

import androidx.core.content.ContextCompat;

import c3.TerminalSelectListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.order2.Order2Activity;
import app.baf.com.quavirio.R;

import n4.TerminalPickerDialog;

import org.json.JSONArray;

public class BackTrackingView extends RelativeLayout implements View.OnClickListener {
    public TextView backTerminalText;
    public TextView backTerminalTitleText;
    public EditText flyNumberEdit;
    public RelativeLayout flyNumberLayout;

    public BackTrackingView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.back_tracking_view, this, true);
        this.initViews();
    }

    public BackTrackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.back_tracking_view, this, true);
        this.initViews();
    }

    /**
     * GONE also removes the row from layout, so views below it move up; VISIBLE restores both its
     * space and its display.
     */
    public final void setFlyNumberHidden(boolean isHidden) {
        if (isHidden) {
            this.flyNumberLayout.setVisibility(View.GONE);
        } else {
            this.flyNumberLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void initViews() {
        this.backTerminalText = (TextView) this.findViewById(R.id.tvBackTerminal);
        this.flyNumberEdit = (EditText) this.findViewById(R.id.etBackFlyNum);
        this.flyNumberLayout = (RelativeLayout) this.findViewById(R.id.viewFlyNumber);
        this.backTerminalTitleText = (TextView) this.findViewById(R.id.tvBackTerminalTitle);
        // Only the terminal text gets a click listener, and onClick compares against its id.
        this.backTerminalText.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvBackTerminal) {
            // The two branches differ only in the code handed to TerminalSelectListener: 5 for
            // agent parks, 11 otherwise. The listener is attached after show().
            if (!Order2Activity.instance.selfTimePark.isAgentPark) {
                JSONArray terminalList = OrderCache.getInstance().terminals;
                TerminalPickerDialog dialog = new TerminalPickerDialog(this.getContext(), terminalList, Order2Activity.instance.selfTimePark.backTerminalId);
                dialog.show();
                dialog.listener = new TerminalSelectListener(this, 11);
            } else {
                JSONArray terminalList = OrderCache.getInstance().terminals;
                TerminalPickerDialog dialog = new TerminalPickerDialog(this.getContext(), terminalList, Order2Activity.instance.selfTimePark.backTerminalId);
                dialog.show();
                dialog.listener = new TerminalSelectListener(this, 5);
            }
        }
    }

    public void setNextOrder() {
        // Business "1" keeps the flight row as it is; any other value hides it. Nothing here shows
        // it again, so setFlyNumberHidden(false) is the way back.
        if (Order2Activity.instance.businessId.equals("1")) {
            return;
        }
        this.setFlyNumberHidden(true);
    }

    public void setNonFlyStation() {
        this.backTerminalTitleText.setText("还车地点");
    }

    // 不是飞站
    public void setNonFlyStationSetValue() {
        JSONArray terminalList = OrderCache.getInstance().terminals;
        // With an empty list the stored id and name are left unchanged and the old name is
        // displayed; otherwise the first entry's id and title become the default.
        if (terminalList.length() > 0) {
            Order2Activity.instance.selfTimePark.backTerminalId = terminalList.optJSONObject(0).optString("id");
            Order2Activity.instance.selfTimePark.backTerminalName = terminalList.optJSONObject(0).optString("title");
        }
        this.backTerminalText.setText(Order2Activity.instance.selfTimePark.backTerminalName);
        this.backTerminalText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.color_111111));
    }
}
