package app.baf.com.quavirio.weiget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * The title bar of a screen whose layout holds the title views (title_back, title_text,
 * title_right, title_city): sets its title, the back button's action, a right-hand button and
 * the city label. Each setter returns the bar, so calls chain.
 */
public class TitleBar {

    public TextView backView;
    public TextView titleView;
    public TextView rightView;
    public TextView cityView;

    public TitleBar(Activity activity) {
        backView = activity.findViewById(R.id.title_back);
        titleView = activity.findViewById(R.id.title_text);
        rightView = activity.findViewById(R.id.title_right);
        cityView = activity.findViewById(R.id.title_city);
    }

    public TitleBar setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setBackListener(View.OnClickListener listener) {
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightButton(String text, View.OnClickListener listener) {
        rightView.setText(text);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(listener);
        return this;
    }

    /** A right-hand button showing an icon instead of a word. */
    public TitleBar setRightButton(int iconRes, View.OnClickListener listener) {
        rightView.setText("");
        rightView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(listener);
        return this;
    }

    public TitleBar setCityText(String city) {
        cityView.setText(city);
        cityView.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBar setOnCityClickListener(View.OnClickListener listener) {
        cityView.setOnClickListener(listener);
        return this;
    }
}
