/*
 * Shows five tappable label cells, each with a text and an underline view, and moves a single
 * highlight among them. The text views and underline views sit in two lists in cell order, so
 * index i in either list means cell i, from 0 to 4. A tap on cell i passes i to the handler, cast
 * to ParkInfoActivity, and then calls setCheck(i) to bold that label and show only its underline.
 * Taps do nothing until setParkLabelHandler has supplied a non-null handler. setCheck can also be
 * called directly to move the highlight without telling the handler.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.R;

import java.util.ArrayList;

import v3.ParkLabelHandler;

public class ParkLabelView extends LinearLayout implements View.OnClickListener {

    public RelativeLayout labelLayout1;
    public RelativeLayout labelLayout2;
    public RelativeLayout labelLayout3;
    public RelativeLayout labelLayout4;
    public RelativeLayout labelLayout5;
    public TextView labelText1;
    public TextView labelText2;
    public TextView labelText3;
    public TextView labelText4;
    public TextView labelText5;
    public View labelLine1;
    public View labelLine2;
    public View labelLine3;
    public View labelLine4;
    public View labelLine5;

    /**
     * The two lists are parallel: initViews adds cell 1's text and line first, so entry i in each
     * list belongs to the same cell. setCheck loops over labelLines but indexes labelTexts with
     * the same i, so both lists must hold the same number of entries.
     */
    public final ArrayList labelTexts = new ArrayList<>();
    public final ArrayList labelLines = new ArrayList<>();
    public ParkLabelHandler handler;

    public ParkLabelView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.park_label_view, this, true);
        initViews();
    }

    public ParkLabelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.park_label_view, this, true);
        initViews();
    }

    /**
     * Both constructors call this right after inflating park_label_view, because findViewById only
     * finds the ids once that layout is attached. A second call would add five more entries to
     * each list.
     */
    public final void initViews() {

        labelLayout1 = findViewById(R.id.viewLabel1);
        labelLayout2 = findViewById(R.id.viewLabel2);
        labelLayout3 = findViewById(R.id.viewLabel3);
        labelLayout4 = findViewById(R.id.viewLabel4);
        labelLayout5 = findViewById(R.id.viewLabel5);
        labelText1 = findViewById(R.id.tvLabel1);
        labelText2 = findViewById(R.id.tvLabel2);
        labelText3 = findViewById(R.id.tvLabel3);
        labelText4 = findViewById(R.id.tvLabel4);
        labelText5 = findViewById(R.id.tvLabel5);
        labelLine1 = findViewById(R.id.viewLine1);
        labelLine2 = findViewById(R.id.viewLine2);
        labelLine3 = findViewById(R.id.viewLine3);
        labelLine4 = findViewById(R.id.viewLine4);
        labelLine5 = findViewById(R.id.viewLine5);

        labelTexts.add(labelText1);
        labelTexts.add(labelText2);
        labelTexts.add(labelText3);
        labelTexts.add(labelText4);
        labelTexts.add(labelText5);

        labelLines.add(labelLine1);
        labelLines.add(labelLine2);
        labelLines.add(labelLine3);
        labelLines.add(labelLine4);
        labelLines.add(labelLine5);

        // The five cells share this view as their click listener, and onClick tells them apart by
        // view id.
        labelLayout1.setOnClickListener(this);
        labelLayout2.setOnClickListener(this);
        labelLayout3.setOnClickListener(this);
        labelLayout4.setOnClickListener(this);
        labelLayout5.setOnClickListener(this);

    }

    public void setParkLabelHandler(ParkLabelHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {

        // The handler must be a ParkInfoActivity, because any other ParkLabelHandler fails the
        // cast. The activity is notified before the highlight moves.
        if (view.getId() == R.id.viewLabel1) {
            // With no handler set, a tap leaves even the highlight unchanged, because setCheck
            // runs only inside this check.
            if (handler != null) {
                ((ParkInfoActivity) handler).onLabelClick(0);
                setCheck(0);
            }
        }

        if (view.getId() == R.id.viewLabel2) {
            if (handler != null) {
                ((ParkInfoActivity) handler).onLabelClick(1);
                setCheck(1);
            }
        }

        if (view.getId() == R.id.viewLabel3) {
            if (handler != null) {
                ((ParkInfoActivity) handler).onLabelClick(2);
                setCheck(2);
            }
        }

        if (view.getId() == R.id.viewLabel4) {
            if (handler != null) {
                ((ParkInfoActivity) handler).onLabelClick(3);
                setCheck(3);
            }
        }

        if (view.getId() == R.id.viewLabel5) {
            if (handler != null) {
                ((ParkInfoActivity) handler).onLabelClick(4);
                setCheck(4);
            }
        }
    }

    /**
     * Clears every cell, then highlights one, so exactly one cell is marked afterwards. The index
     * must lie from 0 to 4, or the list get throws. For example, setCheck(2) hides every underline
     * but viewLine3 and leaves only tvLabel3 bold.
     */
    public void setCheck(int index) {

        for (int i = 0; i < labelLines.size(); i++) {
            ((View) labelLines.get(i)).setVisibility(View.INVISIBLE);
            ((TextView) labelTexts.get(i)).setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }

        ((View) labelLines.get(index)).setVisibility(View.VISIBLE);
        ((TextView) labelTexts.get(index)).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

}
