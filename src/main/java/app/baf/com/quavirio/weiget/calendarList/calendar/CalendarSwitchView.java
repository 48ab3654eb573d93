/*
 * Draws a week and month switch in which a rounded indicator marks the selected tab. onMeasure
 * splits the width into two equal tabs, sizes the indicator to one tab and creates both rounded
 * backgrounds once. onLayout places the tabs side by side and sets the indicator's offset from
 * mode. setCurrentMode slides the indicator with a short animation, and each tab's click listener
 * receives this view with index 0 or 1.
 */
package app.baf.com.quavirio.weiget.calendarList.calendar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import listener.CalendarAnimatorListener;
import listener.SwitchClickListener;

import util.DisplayUtil;

public class CalendarSwitchView extends LinearLayout {
    public TextView weekTab;
    public TextView monthTab;

    /**
     * Added first, so it is drawn beneath both tabs; only its translationX moves it between them.
     */
    public View indicator;
    // 标签选中背景
    public GradientDrawable selectedBackground;
    // 标签非选中背景
    public GradientDrawable unselectedBackground;
    // 标签条滑动
    public ObjectAnimator indicatorAnimator;

    // 当前模式，与 CalendarViewFlipper 的模式一致
    public int mode = 1;

    public CalendarSwitchView(Context context) {
        super(context);
        initViews(context);
    }

    public CalendarSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CalendarSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        weekTab = new TextView(context);
        monthTab = new TextView(context);
        weekTab.setGravity(Gravity.CENTER);
        monthTab.setGravity(Gravity.CENTER);
        // 设置字体大小
        weekTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        monthTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // 标签选中条
        indicator = new View(getContext());
        weekTab.setText("周");
        monthTab.setText("月");
        // mode is still its initial 1 here, so the week tab starts white and the month tab in
        // color_tips; setCurrentMode does not change these colors.
        if (mode == 1) {
            weekTab.setTextColor(Color.WHITE);
            monthTab.setTextColor(getContext().getResources().getColor(R.color.color_tips));
        } else {
            weekTab.setTextColor(getContext().getResources().getColor(R.color.color_tips));
            monthTab.setTextColor(Color.WHITE);
        }
        addView(indicator);
        addView(weekTab);
        addView(monthTab);
        // Each tab's listener gets this view and its index, 0 for week and 1 for month.
        weekTab.setOnClickListener(new SwitchClickListener(this, 0));
        monthTab.setOnClickListener(new SwitchClickListener(this, 1));
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // 选中条布局
        indicator.layout(0, 0, indicator.getMeasuredWidth(), indicator.getMeasuredHeight());
        // 周标签
        weekTab.layout(0, 0, weekTab.getMeasuredWidth(), weekTab.getMeasuredHeight());
        // 月标签
        monthTab.layout(weekTab.getMeasuredWidth(), 0, getMeasuredWidth(), monthTab.getMeasuredHeight());
        // Mode 1 keeps the indicator under the week tab and mode 2 moves it by one tab width; any
        // other mode leaves the last offset in place.
        if (mode == 1) {
            indicator.setTranslationX(0);
        } else if (mode == 2) {
            indicator.setTranslationX(weekTab.getMeasuredWidth());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 最大宽度
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // 最大高度
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 两个tab的宽度和高度
        int widthMeasureSpecTab = MeasureSpec.makeMeasureSpec(maxWidth / 2, MeasureSpec.EXACTLY);
        // Each tab and the indicator get exactly half the width and the full height. Example: a
        // width of 200 makes both tabs and the indicator 100 wide.
        int heightMeasureSpecTab = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);

        weekTab.measure(widthMeasureSpecTab, heightMeasureSpecTab);
        monthTab.measure(widthMeasureSpecTab, heightMeasureSpecTab);
        indicator.measure(widthMeasureSpecTab, heightMeasureSpecTab);

        // Tab选中条背景颜色绘制
        if (selectedBackground == null) {
            selectedBackground = new GradientDrawable();
            selectedBackground.setColor(getContext().getResources().getColor(R.color.color_1478f0));
            selectedBackground.setCornerRadius(DisplayUtil.dpToPx(getContext(), maxHeight / 2));
            indicator.setBackground(selectedBackground);
        }

        // Tab非选中条背景颜色绘制
        if (unselectedBackground == null) {
            unselectedBackground = new GradientDrawable();
            unselectedBackground.setColor(getContext().getResources().getColor(R.color.color_dddddd));
            unselectedBackground.setCornerRadius(DisplayUtil.dpToPx(getContext(), maxHeight / 2));
            setBackground(unselectedBackground);
        }
        setMeasuredDimension(maxWidth, maxHeight);
    }

    public void setCurrentMode(int mode) {
        // A repeated mode returns early, except mode 3, which always restarts the animation; mode
        // 3 or any value other than 1 and 2 slides the indicator to 0.
        if (mode == this.mode && mode != 3) {
            return;
        }
        this.mode = mode;
        float startTranslationX = indicator.getTranslationX();
        float endTranslationX = 0f;
        if (mode == 1) {
            endTranslationX = 0f;
        } else if (mode == 2) {
            endTranslationX = weekTab.getMeasuredWidth();
        }
        // indicator的滑动
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
            indicatorAnimator.cancel();
        }
        // The slide starts from the current offset, so a cancelled slide continues from where it
        // stopped. Example: with tabs 100 wide, switching from mode 1 to 2 slides 0 to 100 in
        // 100ms.
        indicatorAnimator = ObjectAnimator.ofFloat(indicator, "translationX", startTranslationX, endTranslationX);
        indicatorAnimator.setInterpolator(new LinearInterpolator());
        indicatorAnimator.setDuration(100);
        indicatorAnimator.addListener(new CalendarAnimatorListener(this, 1));
        indicatorAnimator.start();
    }
}
