/*
 * Shows the empty-state panel of the park list: a title text and a round button taken from the
 * inflated layout.
 */
package app.baf.com.quavirio.FourthVersion.parkList2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

public class ParkNoCarView extends RelativeLayout {
    public final TextView titleText;
    public final RoundTextView selfButton;
    public ParkNoCarView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_not_car, this, true);
        titleText = findViewById(R.id.tvTitle);
        selfButton = findViewById(R.id.tvSelf);
    }

    public ParkNoCarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_not_car, this, true);
        titleText = findViewById(R.id.tvTitle);
        selfButton = findViewById(R.id.tvSelf);
    }

    /**
     * With showButton true the title says the service is not yet open and the button is shown;
     * with false the button is removed from layout (GONE) and the title says a new venue is
     * coming.
     */
    public void setHelp(boolean showButton) {
        if (showButton) {
            titleText.setText("暂未开通，敬请期待");
            selfButton.setVisibility(VISIBLE);
        } else {
            selfButton.setVisibility(GONE);
            titleText.setText("新场即将上线，敬请期待");
        }
    }
}
