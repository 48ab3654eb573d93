package app.baf.com.quavirio.V1.orderInfo;

import app.baf.com.quavirio.weiget.FadingScrollView;

/**
 * While faded out, the title bar doesn't catch the taps meant for the page under it.
 */
public class ScrollListener implements FadingScrollView.ScrollHandler {

    public OrderInfoV1Activity activity;

    public ScrollListener(OrderInfoV1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(float alpha, int scrollY) {
        activity.view.rl_title_back.setClickable(alpha > 0);
    }
}
