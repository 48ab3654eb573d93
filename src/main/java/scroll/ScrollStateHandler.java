package scroll;

import app.baf.com.quavirio.weiget.FadingScrollView;

/**
 * 预订页滚动时的回调；标题栏的渐显由 FadingScrollView 自己做。
 */
public class ScrollStateHandler implements FadingScrollView.ScrollHandler {

    public final int kind;

    public ScrollStateHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onScroll(float alpha, int scrollY) {
        // 代码里没有说滚动时还要做什么
    }
}
