/*
 * Shows a pair of up/down arrow images as a sort indicator. The constructors inflate the sort_view
 * layout into this view and keep both arrows, setUp marks one direction by giving that arrow its
 * _blue drawable, and setNull clears the mark.
 */
package app.baf.com.quavirio.FourthVersion.orderFast.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.baf.com.quavirio.R;

public class SortView extends RelativeLayout {

    public final ImageView downArrowView;
    public final ImageView upArrowView;

    public SortView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sort_view, this, true);
        this.downArrowView = this.findViewById(R.id.imgDown);
        this.upArrowView = this.findViewById(R.id.imgUp);
    }

    public SortView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sort_view, this, true);
        this.downArrowView = this.findViewById(R.id.imgDown);
        this.upArrowView = this.findViewById(R.id.imgUp);
    }

    /**
     * true gives the up arrow the _blue drawable and the down arrow the plain one, and false does
     * the reverse, so exactly one arrow is marked after each call.
     */
    public void setUp(boolean ul){
        if (ul){
            upArrowView.setImageResource(R.drawable.img_parking_up_blue);
            downArrowView.setImageResource(R.drawable.img_parking_down);
        }else {
            upArrowView.setImageResource(R.drawable.img_parking_up);
            downArrowView.setImageResource(R.drawable.img_parking_down_blue);
        }
    }

    public void setNull(){
        upArrowView.setImageResource(R.drawable.img_parking_up);
        downArrowView.setImageResource(R.drawable.img_parking_down);
    }
}
