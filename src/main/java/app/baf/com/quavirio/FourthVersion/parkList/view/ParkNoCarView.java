/*
 * Empty-state panel inflated from park_not_car, with a title and two buttons bound the same way by
 * both constructors. setHelp and setTitle choose the message, and both hide otherButton.
 */
package app.baf.com.quavirio.FourthVersion.parkList.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

/**
 * 暂无车场提示--View
 */

public class ParkNoCarView extends RelativeLayout {
    // 布局控件
    public final TextView titleText;
    public final RoundTextView selfButton;
    public final RoundTextView otherButton;

    public ParkNoCarView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.park_not_car, this, true);

        // 控件赋值
        titleText = findViewById(R.id.tvTitle);
        selfButton = findViewById(R.id.tvSelf);
        otherButton = findViewById(R.id.tvOther);
    }

    public ParkNoCarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.park_not_car, this, true);

        // 控件赋值
        titleText = findViewById(R.id.tvTitle);
        selfButton = findViewById(R.id.tvSelf);
        otherButton = findViewById(R.id.tvOther);
    }

    /**
     * With isHelp true it shows selfButton and the not-yet-open message; with false it hides
     * selfButton and shows the coming-soon message.
     */
    public void setHelp(boolean isHelp) {
        if (isHelp) {
            titleText.setText("暂未开通，敬请期待");
            selfButton.setVisibility(View.VISIBLE);
        } else {
            selfButton.setVisibility(View.GONE);
            titleText.setText("新场即将上线，敬请期待");
        }

        // 隐藏其他按钮
        otherButton.setVisibility(View.GONE);
    }

    /**
     * Leaves otherButton hidden until other code changes its visibility, even if a click listener
     * is attached to it.
     */
    public void setTitle(String title) {
        titleText.setText(title);
        otherButton.setVisibility(View.GONE); // 隐藏其他按钮
    }
}
