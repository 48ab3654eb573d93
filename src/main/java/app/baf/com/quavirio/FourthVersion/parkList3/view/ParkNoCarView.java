/*
 * A notice panel for a park that is not open yet. It inflates park_not_car and keeps a title text
 * and two round buttons. setHelp picks one of two fixed messages and shows or hides the self
 * button, and setTitle shows any given text; both always hide the other button.
 */
package app.baf.com.quavirio.FourthVersion.parkList3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

/**
 * 停车场未开通提示
 */
public class ParkNoCarView extends RelativeLayout {

    public final RoundTextView otherButton;
    public final RoundTextView selfButton;
    public final TextView titleText;

    public ParkNoCarView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_not_car, this, true);

        // The fields are final, so each constructor must assign them, after inflation so that the
        // views exist.
        this.titleText = findViewById(R.id.tvTitle);
        this.selfButton = findViewById(R.id.tvSelf);
        this.otherButton = findViewById(R.id.tvOther);
    }

    public ParkNoCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_not_car, this, true);

        this.titleText = findViewById(R.id.tvTitle);
        this.selfButton = findViewById(R.id.tvSelf);
        this.otherButton = findViewById(R.id.tvOther);
    }

    /**
     * 设置提示文字
     *
     * @param show 是否显示 selfButton
     */
    public void setHelp(boolean show) {
        // true shows the first message with the self button visible; false hides the self button
        // and shows the second message.
        if (show) {
            this.titleText.setText("暂未开通，敬请期待");
            selfButton.setVisibility(VISIBLE);
        } else {
            selfButton.setVisibility(GONE);
            this.titleText.setText("新场即将上线，敬请期待");
        }
        otherButton.setVisibility(GONE);
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
        // setTitle leaves the self button's visibility unchanged.
        otherButton.setVisibility(GONE);

    }
}
