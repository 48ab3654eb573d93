/*
 * A two-arrow sort indicator inflated from sort_view. setUp(true) makes the up arrow blue and the
 * down arrow plain, setUp(false) does the reverse, and setNull shows both arrows plain, which is
 * how ParkFilterView2 marks an unselected sort.
 */
package app.baf.com.quavirio.FourthVersion.parkList3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;

/**
 * 排序标记
 */
public class SortView extends RelativeLayout {

    public final ImageView upArrow;
    public final ImageView downArrow;

    public SortView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sort_view, this, true);
        // The fields are final, so both constructors look up the arrows right after inflation.
        this.downArrow = findViewById(R.id.imgDown);
        this.upArrow = findViewById(R.id.imgUp);
    }

    public SortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sort_view, this, true);
        this.downArrow = findViewById(R.id.imgDown);
        this.upArrow = findViewById(R.id.imgUp);
    }

    /**
     * Both images are set on each call, so the previous direction never stays highlighted.
     */
    public void setUp(boolean select) {
        if (select) {
            this.upArrow.setImageResource(R.drawable.img_parking_up_blue);
            this.downArrow.setImageResource(R.drawable.img_parking_down);
        } else {
            this.upArrow.setImageResource(R.drawable.img_parking_up);
            this.downArrow.setImageResource(R.drawable.img_parking_down_blue);
        }
    }

    public void setNull() {
        this.upArrow.setImageResource(R.drawable.img_parking_up);
        this.downArrow.setImageResource(R.drawable.img_parking_down);
    }
}
