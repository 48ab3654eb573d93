/*
 * Shows five tabs, each a text with an underline, and highlights the tab passed to setCheck.
 * initViews runs after inflation. It collects the texts and lines into two parallel lists and
 * registers this view as the click listener for all five tab layouts. Clicks do not change the
 * highlighted tab, so selection changes only through setCheck.
 */
package app.baf.com.quavirio.FourthVersion.parkInfo.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import java.util.ArrayList;

import v3.ParkLabelHandler;

public class ParkLabelView extends LinearLayout implements View.OnClickListener{

    public RelativeLayout labelLayout1,labelLayout2,labelLayout3,labelLayout4,labelLayout5;
    public TextView labelText1,labelText2,labelText3,labelText4,labelText5;
    public View labelLine1,labelLine2,labelLine3,labelLine4,labelLine5;

    /**
     * Parallel lists: index i holds the text and the line of tab i+1, which makes setCheck's valid
     * index range 0 to 4.
     */
    public final ArrayList<TextView> labelTexts = new ArrayList<>();
    public final ArrayList<View> labelLines = new ArrayList<>();

    public ParkLabelView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_label_view , this , true);

        initViews();
    }

    public ParkLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_label_view , this , true);

        initViews();
    }

    /**
     * Must run after inflate, since it binds by id. Calling it again would append five more
     * entries to each list.
     */
    public final void initViews(){
        labelLayout1 = (RelativeLayout) findViewById(R.id.viewLabel1);
        labelLayout2 = (RelativeLayout) findViewById(R.id.viewLabel2);
        labelLayout3 = (RelativeLayout) findViewById(R.id.viewLabel3);
        labelLayout4 = (RelativeLayout) findViewById(R.id.viewLabel4);
        labelLayout5 = (RelativeLayout) findViewById(R.id.viewLabel5);

        labelText1 = (TextView)findViewById(R.id.tvLabel1);
        labelText2 = (TextView)findViewById(R.id.tvLabel2);
        labelText3 = (TextView)findViewById(R.id.tvLabel3);
        labelText4 = (TextView)findViewById(R.id.tvLabel4);
        labelText5 = (TextView)findViewById(R.id.tvLabel5);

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

        // One listener serves all five tabs.
        labelLayout1.setOnClickListener(this);
        labelLayout2.setOnClickListener(this);
        labelLayout3.setOnClickListener(this);
        labelLayout4.setOnClickListener(this);
        labelLayout5.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Label clicks are not acted on
        v.getId();
        v.getId();
        v.getId();
        v.getId();
        v.getId();
    }

    public void setParkLabelHandler(ParkLabelHandler parkLabelHandler){
    }

    /**
     * Resets every tab first, hiding the line with INVISIBLE (which keeps its layout space) and
     * setting normal weight. It then marks only the chosen tab. An index outside 0-4 throws
     * IndexOutOfBoundsException after the reset.
     */
    public void setCheck(int index){
        for(int i =0;i<labelLines.size();i++){
            labelLines.get(i).setVisibility(INVISIBLE);
            labelTexts.get(i).setTypeface(Typeface.SANS_SERIF , Typeface.NORMAL);
        }

        // For example setCheck(2) shows the third underline and bolds the third label.
        labelLines.get(index).setVisibility(VISIBLE);
        labelTexts.get(index).setTypeface(Typeface.SANS_SERIF , Typeface.BOLD);
    }

}
