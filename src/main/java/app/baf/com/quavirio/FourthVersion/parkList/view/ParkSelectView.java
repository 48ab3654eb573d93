/*
 * Builds a filter panel with three groups of option buttons (eight, three and five) and keeps one
 * checked index per group. Each index points into a list of FilterItem that initFilterData builds.
 * All clicks go to onClick. An option button recolours its group through setCheck10, setCheck20 or
 * setCheck30, which reset the group and then highlight the tapped button, and it records the
 * button's position. tvLeft sends the three selected items to the listener and hides the panel.
 * tvRight clears every group, sends null and hides. initViews has to run after the layout is
 * inflated, and the reset and highlight methods depend on the context it caches.
 */
package app.baf.com.quavirio.FourthVersion.parkList.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import androidx.core.content.ContextCompat;

import filter.BackClickListener;
import filter.FilterItem;
import filter.ParkFilterListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 停车场筛选视图
 */
public class ParkSelectView extends RelativeLayout implements View.OnClickListener {
    /**
     * Start and reset position of each group's checked index; position 0 picks the first
     * FilterItem of each list, so untouched groups report their first entry.
     */
    public static final int DEFAULT_INDEX = 0;
    public Context context;
    /**
     * The order of option10 to option17 here matches the order of the eight transferModes entries;
     * tvLeft is the button that reports the selection.
     */
    public RoundTextView tvLeft, option10, option11, option12, option13, option14, option15, option16, option17;
    /**
     * tvRight clears all groups; option20 to option22 line up with the three parkIndoorModes
     * entries.
     */
    public RoundTextView tvRight, option20, option21, option22;
    /**
     * option30 to option34 line up with the five otherFilters entries.
     */
    public RoundTextView option30, option31, option32, option33, option34;
    /**
     * Stays null until setParkFilterInterface is called; while null, tvLeft does nothing and
     * tvRight only resets the buttons and indices.
     */
    public ParkFilterListener filterListener;
    /**
     * Only onClick changes these, and tvLeft uses them as list indices. They stay in range because
     * each button group has as many buttons as its item list has entries (8, 3 and 5).
     */
    public int checked10 = DEFAULT_INDEX, checked20 = DEFAULT_INDEX, checked30 = DEFAULT_INDEX;
    /**
     * The three lists are final, so their references never change; initFilterData only clears and
     * refills them.
     */
    public final ArrayList<FilterItem> transferModes = new ArrayList<>();
    public final ArrayList<FilterItem> parkIndoorModes = new ArrayList<>();
    public final ArrayList<FilterItem> otherFilters = new ArrayList<>();


    /**
     * Inflating with attachToRoot true puts the layout's children inside this view, which lets the
     * findViewById calls in initViews find the buttons; initViews must come after the inflate.
     */
    public ParkSelectView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_sub_filter_view, this, true);
        initViews();
        initFilterData();
    }

    /**
     * The constructor used when the view is built from layout XML follows the same inflate,
     * initViews, initFilterData order.
     */
    public ParkSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_sub_filter_view, this, true);
        initViews();
        initFilterData();
    }

    /*func reset10Buttons*/
    public final void reset10Buttons() {
        // Paints all eight group-one buttons in the unselected colours, with the background set
        // through the RoundTextView delegate and the text colour set on the view. setCheck10 calls
        // this before highlighting one, so only the tapped button stays highlighted.
        option10.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option10.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        option11.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option11.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        option12.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option12.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        option13.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option13.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        option14.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option14.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        option15.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option15.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        option16.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option16.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        option17.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option17.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
    }

    /*func reset20Buttons*/
    public final void reset20Buttons() {
        // Same unselected styling for the three group-two buttons; setCheck20 depends on it.
        option20.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option20.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        option21.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option21.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        option22.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option22.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
    }

    /*func reset30Buttons*/
    public final void reset30Buttons() {
        // Same unselected styling for the five group-three buttons; setCheck30 depends on it.
        option30.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option30.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        option31.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option31.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        option32.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option32.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        option33.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option33.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
        option34.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_F6F7F9));
        option34.setTextColor(ContextCompat.getColor(context, R.color.color_808080));
    }

    /*func initFilterData*/
    public final void initFilterData() {
        // Clearing first keeps repeated calls from appending more entries, so each list keeps its
        // length of 8, 3 or 5, which the index lookups in onClick depend on.
        transferModes.clear();
        parkIndoorModes.clear();
        otherFilters.clear();
        // The list position must match the button order. For example, tapping option13 sets
        // checked10 to 3 and reports m4. The entries use different keys, so the group-one choice
        // yields one item keyed transfer_mode, charge_id or cc_type.
        FilterItem m1 = new FilterItem("transfer_mode", "24H免费接驳");
        FilterItem m2 = new FilterItem("transfer_mode", "24H免费接驳");
        FilterItem m3 = new FilterItem("transfer_mode", "步行直达");
        FilterItem m4 = new FilterItem("transfer_mode", "地铁换成");
        FilterItem m5 = new FilterItem("transfer_mode", "不提供接送");
        FilterItem m6 = new FilterItem("charge_id", "3");
        FilterItem m7 = new FilterItem("charge_id", "11");
        FilterItem m8 = new FilterItem("cc_type", "1");
        transferModes.add(m1);
        transferModes.add(m2);
        transferModes.add(m3);
        transferModes.add(m4);
        transferModes.add(m5);
        transferModes.add(m6);
        transferModes.add(m7);
        transferModes.add(m8);
        // Positions 0 to 2 correspond to option20 to option22, and k1 sits at the default index.
        FilterItem k1 = new FilterItem("park_indoor", "");
        FilterItem k2 = new FilterItem("park_indoor", "1");
        FilterItem k3 = new FilterItem("park_indoor", "0");
        parkIndoorModes.add(k1);
        parkIndoorModes.add(k2);
        parkIndoorModes.add(k3);
        // Positions 0 to 4 correspond to option30 to option34, and o1 sits at the default index.
        FilterItem o1 = new FilterItem("park_indoor", "");
        FilterItem o2 = new FilterItem("flat_rate", "1");
        FilterItem o3 = new FilterItem("is_card", "1");
        FilterItem o4 = new FilterItem("member_able", "able");
        FilterItem o5 = new FilterItem("integral_able", "able");
        otherFilters.add(o1);
        otherFilters.add(o2);
        otherFilters.add(o3);
        otherFilters.add(o4);
        otherFilters.add(o5);
    }

    /*func initViews*/
    public final void initViews() {
        // Cached for the colour lookups in the reset and setCheck methods, so those methods fail
        // if called before initViews.
        context = getContext();
        tvRight = findViewById(R.id.tvRight);
        tvLeft = findViewById(R.id.tvLeft);
        option10 = findViewById(R.id.button10);
        option11 = findViewById(R.id.button11);
        option12 = findViewById(R.id.button12);
        option13 = findViewById(R.id.button13);
        option14 = findViewById(R.id.button14);
        option15 = findViewById(R.id.button15);
        option16 = findViewById(R.id.button16);
        option17 = findViewById(R.id.button17);
        option20 = findViewById(R.id.button20);
        option21 = findViewById(R.id.button21);
        option22 = findViewById(R.id.button22);
        option30 = findViewById(R.id.button30);
        option31 = findViewById(R.id.button31);
        option32 = findViewById(R.id.button32);
        option33 = findViewById(R.id.button33);
        option34 = findViewById(R.id.button34);
        // Every button shares this one listener; onClick tells them apart by id for tvLeft and
        // tvRight, and by list membership for the options.
        tvRight.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        option10.setOnClickListener(this);
        option11.setOnClickListener(this);
        option12.setOnClickListener(this);
        option13.setOnClickListener(this);
        option14.setOnClickListener(this);
        option15.setOnClickListener(this);
        option16.setOnClickListener(this);
        option17.setOnClickListener(this);
        option20.setOnClickListener(this);
        option21.setOnClickListener(this);
        option22.setOnClickListener(this);
        option30.setOnClickListener(this);
        option31.setOnClickListener(this);
        option32.setOnClickListener(this);
        option33.setOnClickListener(this);
        option34.setOnClickListener(this);
        // The close area gets its own BackClickListener instead of going through onClick.
        findViewById(R.id.viewCloseUI).setOnClickListener(new BackClickListener(this, 1));
    }

    /*mark- Click*/
    @Override
    public final void onClick(View v) {
        // The right button clears every group, then reports an empty filter and hides the view
        if (v.getId() == tvRight.getId()) {
            // Resetting happens whether or not a listener is set, so the panel always shows the
            // cleared state after tvRight.
            reset10Buttons();
            reset20Buttons();
            reset30Buttons();
            // With every index back at 0, a later tvLeft tap reports the first entry of each of
            // the three lists.
            checked10 = checked20 = checked30 = DEFAULT_INDEX;
        }
        // This check is kept apart from the reset above: reporting null and hiding the panel need
        // a listener, but clearing does not.
        if (v.getId() == tvRight.getId() && filterListener != null) {
            filterListener.onFilter(null);
            setVisibility(GONE);
        }
        // An option is checked in its group; the left button reports the checked ones and hides the view
        List<View> options10 = Arrays.asList(option10, option11, option12, option13, option14, option15, option16, option17);
        List<View> options20 = Arrays.asList(option20, option21, option22);
        List<View> options30 = Arrays.asList(option30, option31, option32, option33, option34);
        if (options10.contains(v)) {
            setCheck10((RoundTextView) v);
            checked10 = options10.indexOf(v);
        }
        // Example: tapping option21 highlights it, sets checked20 to 1, and a later tvLeft tap
        // reports parkIndoorModes entry 1, which is k2.
        if (options20.contains(v)) {
            setCheck20((RoundTextView) v);
            checked20 = options20.indexOf(v);
        }
        if (options30.contains(v)) {
            setCheck30((RoundTextView) v);
            checked30 = options30.indexOf(v);
        }
        // Always sends three items in fixed group order (group one, two, three), one per group,
        // taken from the current indices.
        if (v.getId() == tvLeft.getId() && filterListener != null) {
            filterListener.onFilter(Arrays.asList(transferModes.get(checked10), parkIndoorModes.get(checked20), otherFilters.get(checked30)));
            setVisibility(GONE);
        }
    }

    /**
     * Resetting first clears the group's previous highlight before the tapped button gets the
     * selected background and text colours.
     */
    public void setCheck10(RoundTextView button) {
        reset10Buttons();
        button.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_ECF2FD));
        button.setTextColor(ContextCompat.getColor(context, R.color.color_blue_2));
    }

    /**
     * Same reset-then-highlight sequence for a group-two button.
     */
    public void setCheck20(RoundTextView button) {
        reset20Buttons();
        button.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_ECF2FD));
        button.setTextColor(ContextCompat.getColor(context, R.color.color_blue_2));
    }


    /**
     * Same reset-then-highlight sequence for a group-three button.
     */
    public void setCheck30(RoundTextView button) {
        reset30Buttons();
        button.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_ECF2FD));
        button.setTextColor(ContextCompat.getColor(context, R.color.color_blue_2));
    }

    /*closure parkFilterInterface*/
    public void setParkFilterInterface(ParkFilterListener parkFilterInterface) {
        // Replaces any earlier listener; passing null turns reporting and hiding off again.
        this.filterListener = parkFilterInterface;
    }
}
