/*
 * Reacts to every offset change of the app bar by updating the side margins of the activity's
 * scroll view through the activity's shared layout params.
 */
package q3;

import com.google.android.material.appbar.AppBarLayout;

import app.baf.com.quavirio.FourthVersion.orderInfo.view.OrderInfo3Activity;

/**
 * 订单详情（带地图）顶栏收起时的监听（构造参数 0）：地图完全收起后内容铺满左右，展开时留出左右边距。
 */
public class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    public final OrderInfo3Activity activity;
    public final int kind;

    public OffsetChangedListener(OrderInfo3Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // With a total scroll range of 300, offset -300 gives margin 0, while offset -299 keeps
        // sideMargin.
        int margin = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() ? 0 : activity.sideMargin;
        // Only the left margin is compared because both sides are always set together. Skipping
        // equal values avoids a new layout on each scroll step.
        if (activity.scrollParams.leftMargin != margin) {
            activity.scrollParams.setMargins(margin, 0, margin, 0);
            activity.scrollView.setLayoutParams(activity.scrollParams);
        }
    }
}
