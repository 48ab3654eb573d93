package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import app.baf.com.quavirio.weiget.FadingScrollView;

/**
 * While faded out, the title bar doesn't catch the taps meant for the page under it.
 */
public class ScrollViewHandler implements FadingScrollView.ScrollHandler {

    public OrderInfoActivity activity;

    public ScrollViewHandler(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(float alpha, int scrollY) {
        activity.view.rl_title_back.setClickable(alpha > 0);
    }
}
