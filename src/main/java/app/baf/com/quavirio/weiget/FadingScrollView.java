package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that fades a title view in as the content scrolls up: the view is clear at the
 * top and opaque once the content has moved by the fading distance (by default the height of the
 * fading-height view).
 */
public class FadingScrollView extends ScrollView {

    public interface ScrollHandler {
        void onScroll(float alpha, int scrollY);
    }

    public View fadingView;
    public View fadingHeightView;
    public int fadingDistance = 0;
    public ScrollHandler handler;

    public FadingScrollView(Context context) {
        super(context);
    }

    public FadingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFadingView(View view) {
        fadingView = view;
    }

    public void setFadingHeightView(View view) {
        fadingHeightView = view;
    }

    public void setFadingDistance(int distance) {
        fadingDistance = distance;
    }

    public void setIScorllViewHandler(ScrollHandler handler) {
        this.handler = handler;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int distance = fadingDistance > 0 ? fadingDistance
                : fadingHeightView != null ? fadingHeightView.getHeight() : 0;
        float alpha = distance > 0 ? Math.min(1f, Math.max(0f, t / (float) distance)) : 1f;
        if (fadingView != null) {
            fadingView.setAlpha(alpha);
        }
        if (handler != null) {
            handler.onScroll(alpha, t);
        }
    }
}
