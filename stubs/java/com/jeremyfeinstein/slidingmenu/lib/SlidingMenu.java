// Stand-in for the SlidingMenu library: a menu layout behind the activity's content, which slides aside to show it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindWidth;
    private float fadeDegree;
    private boolean fadeEnabled;
    private float behindScrollScale;
    private boolean menuShowing;
    private float downX;

    public SlidingMenu(Activity activity) {
        this((Context) activity);
    }

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behindWidth = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        behind.setVisibility(INVISIBLE);
    }

    /**
     * Any int is stored here, whereas the library's setMode throws an IllegalStateException for a
     * value that is not one of its left, right or left-right modes.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setBehindWidthRes(int resId) {
        behindWidth = getResources().getDimensionPixelSize(resId);
        updateMenuWidth();
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    public void setBehindScrollScale(float behindScrollScale) {
        this.behindScrollScale = behindScrollScale;
    }

    /** Moves the activity's content into this view and puts this view in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        if (slideStyle == SLIDING_WINDOW) {
            contentParent = (ViewGroup) activity.getWindow().getDecorView();
        }
        while (contentParent.getChildCount() > 0) {
            View child = contentParent.getChildAt(0);
            contentParent.removeView(child);
            above.addView(child);
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int res) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(res, behind, true);
        updateMenuWidth();
    }

    private void updateMenuWidth() {
        for (int i = 0; i < behind.getChildCount(); i++) {
            View menu = behind.getChildAt(i);
            LayoutParams params = new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT);
            params.gravity = mode == LEFT ? Gravity.LEFT : Gravity.RIGHT;
            menu.setLayoutParams(params);
        }
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    /**
     * Moves to the open position at once, with no slide, whereas the library's showMenu animates
     * the content aside.
     */
    public void showMenu() {
        menuShowing = true;
        behind.setVisibility(VISIBLE);
        behind.setAlpha(1f);
        behind.setTranslationX(0);
        above.setTranslationX(mode == LEFT ? behindWidth : -behindWidth);
    }

    public void showContent() {
        menuShowing = false;
        above.setTranslationX(0);
        if (fadeEnabled) {
            // The fade and scroll scale are set only here, at the closed position, just before the
            // menu is hidden. The library applies them while the content slides.
            behind.setAlpha(1f - fadeDegree);
        }
        // With a scroll scale above 0 the menu trails the content as it closes.
        behind.setTranslationX((mode == LEFT ? -behindWidth : behindWidth) * behindScrollScale);
        behind.setVisibility(INVISIBLE);
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    /** A swipe starting at the content's edge (margin mode) or anywhere (full screen) opens the menu. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE && !menuShowing) {
            float margin = 48 * getResources().getDisplayMetrics().density;
            boolean fromEdge = touchModeAbove == TOUCHMODE_FULLSCREEN
                    || (mode == LEFT ? downX < margin : downX > getWidth() - margin);
            float dx = ev.getX() - downX;
            if (fromEdge && (mode == LEFT ? dx : -dx) > margin) {
                showMenu();
                return true;
            }
        }
        return false;
    }
}
