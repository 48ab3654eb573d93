/*
 * Draws a pair of up and down arrow images that ParkFilterView uses as a sort direction marker.
 */
package app.baf.com.quavirio.FourthVersion.parkList2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.baf.com.quavirio.R;

public class SortView extends RelativeLayout {
    public final ImageView upImage;
    public final ImageView downImage;

    public SortView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sort_view, this, true);
        // Both images are looked up after inflating into this view, so each constructor can set
        // the final fields.
        downImage = findViewById(R.id.imgDown);
        upImage = findViewById(R.id.imgUp);
    }

    public SortView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.sort_view, this, true);
        downImage = findViewById(R.id.imgDown);
        upImage = findViewById(R.id.imgUp);
    }

    /**
     * 两个箭头都是灰色
     */
    public void setNull() {
        upImage.setImageResource(R.drawable.img_parking_up);
        downImage.setImageResource(R.drawable.img_parking_down);
    }

    /**
     * true pairs the _blue up image with the plain down image, false the plain up image with the
     * _blue down image; setNull leaves both plain.
     */
    public void setUp(boolean selectedFlag) {
        if (selectedFlag) {
            upImage.setImageResource(R.drawable.img_parking_up_blue);
            downImage.setImageResource(R.drawable.img_parking_down);
        } else {
            upImage.setImageResource(R.drawable.img_parking_up);
            downImage.setImageResource(R.drawable.img_parking_down_blue);
        }
    }
}
