/*
 * Hosts a calendar flipper above a draggable sheet with a handle strip, and routes touches itself
 * in dispatchTouchEvent rather than through default child dispatch. A DOWN picks the flipper or
 * the sheet by hit area. The first MOVE decides whether the gesture is vertical, and a vertical
 * drag on the flipper moves the sheet, the handle and the current item's content together. On
 * release, collapseSheet or animateSheet finishes the move with one shared AnimatorSet. Sheet and
 * handle share a top edge from onLayout, and every shown write of translationY gives both the same
 * value, so the handle rides on the sheet's top.
 */
package app.baf.com.quavirio.weiget.calendarList.calendar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.CalendarLiveData;

import app.baf.com.quavirio.R;

import java.util.Calendar;

import listener.CalendarAnimatorListener;
import listener.SheetAnimatorListener;

import util.DisplayUtil;

/**
 * 月历视图 底部列表滑动移动组件
 */
public class CalendarSelectNewView extends RelativeLayout {
    // FlipperView  日历视图持有容器
    public CalendarViewFlipper flipper;
    // SheetView 用于底部列表放置于滑动顶部贴合
    public FrameLayout sheetContainer;
    // Sheet 滑动按钮
    public LinearLayout handleContainer;

    // 动画持有
    public AnimatorSet animatorSet;

    // 判定滑动是否水平还是竖直
    public float downX;
    /**
     * downX and downY are recorded on each DOWN; the first MOVE uses both for the direction test,
     * and later MOVEs and the release use downY as the origin of the vertical offset.
     */
    public float downY;
    // 按下是底部列表距离顶部位移
    public float downSheetTranslationY;
    // 按下是顶部月历视图位移
    public float downFlipperTranslationY;
    // 是否竖直滑动 or 其他
    public boolean isVerticalDrag;
    // 是否判定方向
    public boolean isDirectionPending;
    // 记录滑动是blank 在Flipper 和 Sheet
    public final int modeFlipper = 1;
    public final int modeSheet = 2;
    /**
     * Stays -1 until a DOWN lands on the flipper or on the sheet.
     * Other DOWNs keep the previous gesture's value. Any value other than modeFlipper routes later
     * events to the sheet branch.
     */
    public int touchMode = -1;

    // 持有外部滑动监听
    public final CalendarLiveData rangeObservable = new CalendarLiveData();

    /**
     * Every constructor builds the children through initViews, so they exist before any measure,
     * layout or touch reaches this view.
     */
    public CalendarSelectNewView(Context context) {
        super(context);
        initViews(context);
    }

    public CalendarSelectNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CalendarSelectNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化view
     */
    public final void initViews(Context context) {
        // Children are added as flipper, sheet, handle; later children draw above earlier ones, so
        // the sheet covers the flipper's lower part and the handle sits over the sheet's top.
        flipper = new CalendarViewFlipper(context);
        addView(flipper);
        sheetContainer = new FrameLayout(getContext());
        sheetContainer.setBackgroundColor(Color.RED);
        // The 20dp top padding matches the 20dp height onMeasure gives the handle, which is laid
        // out at the same top edge, so sheet content starts below the handle.
        sheetContainer.setPadding(0, dpToPx(20), 0, 0);
        addView(sheetContainer);
        handleContainer = new LinearLayout(getContext());
        handleContainer.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        handleContainer.setGravity(Gravity.CENTER);
        View view = new View(getContext());
        // A 30dp by 4dp bar, centred by the container's gravity, forms the visible grip.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(getContext(), 30), DisplayUtil.dpToPx(getContext(), 4));
        view.setBackground(getContext().getResources().getDrawable(R.drawable.global_drawable_calendar_handle_bg));
        handleContainer.addView(view, layoutParams);
        addView(handleContainer);
    }

    //===================全量滑动===================
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // 延伸视图点击消费
        if (flipper.getCurrentMode() == 3) {
            // In flipper mode 3 every event is swallowed here, and no child receives it.
            return true;
        }
        // getAction() is not masked, so only a first-pointer DOWN or a MOVE matches its case; UP,
        // CANCEL and pointer events fall to default.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each DOWN resets the direction state, so the first MOVE of the new gesture
                // decides the direction again.
                isVerticalDrag = false;
                isDirectionPending = true;
                downX = ev.getX();
                downY = ev.getY();
                final ViewFlipperItemView itemView = (ViewFlipperItemView) flipper.getCurrentView();
                // Starting translations are captured so that MOVE can apply the total offset from
                // DOWN instead of accumulating deltas.
                downSheetTranslationY = sheetContainer.getTranslationY();
                downFlipperTranslationY = itemView.contentView.getTranslationY();
                // For a DOWN the action index is 0, so x and y equal downX and downY.
                int actionIndex = ev.getActionIndex();
                float x = ev.getX(actionIndex);
                float y = ev.getY(actionIndex);
                try {
                    // 点击区域被监听Flipper 和 Sheet消费
                    boolean insideSheet = isTouchInside(sheetContainer, x, y);
                    if (isTouchInside(flipper, x, y)) {
                        touchMode = modeFlipper;
                        return flipper.dispatchTouchEvent(ev);
                    } else if (insideSheet && flipper.getCurrentMode() == 2) {
                        touchMode = modeSheet;
                        // 折叠SheetView
                        settleSheet();
                        return true;
                    } else if (insideSheet) {
                        touchMode = modeSheet;
                        return sheetContainer.dispatchTouchEvent(ev);
                    }
                } catch (Exception e) {
                    // A failure inside these checks, such as the current view not being a
                    // ViewFlipperItemView, is printed, and the DOWN is still consumed.
                    e.printStackTrace();
                }
                // A DOWN outside both areas is consumed and leaves touchMode at its previous
                // value.
                return true;
            default:
                // Flipper 消费
                if (touchMode == modeFlipper) {
                    // 非垂直滑动
                    if (!isVerticalDrag) {
                        // A gesture that is not vertical keeps going to the flipper, so the
                        // flipper also receives its release.
                        return flipper.dispatchTouchEvent(ev);
                    }
                    // Extra fingers during a vertical drag are swallowed, so they neither settle
                    // the sheet nor reach the flipper.
                    if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN || ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                        return true;
                    }
                    // s is the total vertical travel since DOWN, and 40dp is the threshold in both
                    // directions. Example at density 2: dpToPx(40) is 81, so a release 100px below
                    // the DOWN calls collapseSheet and one 50px below calls animateSheet(false).
                    float s = ev.getY() - downY;
                    if (s > 0) {
                        if (s >= dpToPx(40)) {
                            // 滑动 返回flipper
                            collapseSheet();
                        } else {
                            // 滑动 返回sheet
                            animateSheet(false);
                        }
                        return true;
                    } else if (s < 0) {
                        if (Math.abs(s) >= dpToPx(40)) {
                            // 滑动 返回sheet
                            animateSheet(true);
                        } else {
                            // 滑动 返回flipper
                            collapseSheet();
                        }
                        return true;
                    }
                } else { // sheet 消费
                    float x1 = ev.getX();
                    float y1 = ev.getY();
                    // In sheet mode, events are forwarded only inside the sheet's hit area; the
                    // rest fall through and are consumed.
                    if (isTouchInside(sheetContainer, x1, y1)) {
                        return sheetContainer.dispatchTouchEvent(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 首次方向判定 判定后不再参与计算
                if (isDirectionPending) {
                    // Cleared at once, so the first MOVE fixes the direction and later MOVEs never
                    // change it.
                    isDirectionPending = false;
                    float x1 = ev.getX();
                    float y1 = ev.getY();
                    // angleX is the angle from horizontal, asin(dy / distance). Example: dx=3 and
                    // dy=4 give distance 5 and asin(0.8) of about 53.13 degrees, rounded to 53, so
                    // the drag is vertical. With dx=dy=0 the ratio is NaN, Math.round gives 0, and
                    // the drag is not vertical.
                    float dx = Math.abs(x1 - downX);
                    float dy = Math.abs(y1 - downY);
                    //三角函数
                    double sqrt = Math.sqrt((dx * dx + dy * dy));
                    //角度 为0度时，水平向右
                    int angleX = Math.round((float) (Math.asin(dy / sqrt) / Math.PI * 180));
                    int angleY = Math.round((float) (Math.asin(dx / sqrt) / Math.PI * 180));
                    // 竖直滑动判定角度
                    boolean isAngleX = angleX > 45;
                    // Both halves need isAngleX, and y1 equal to downY already gives an angle of
                    // 0, so this equals isAngleX; exactly 45 degrees counts as not vertical.
                    isVerticalDrag = (y1 < downY && isAngleX) || (y1 > downY && isAngleX);
                }
                // 上移滑动
                if (touchMode == modeFlipper) {
                    if (isVerticalDrag) {
                        // v is the offset from DOWN and is negative when the finger moves up.
                        float v = ev.getY() - downY;
                        final ViewFlipperItemView currentItemView = (ViewFlipperItemView) flipper.getCurrentView();
                        int maxTranslateY = currentItemView.getMaxTranslateY();
                        int flipperTransLateY = currentItemView.getFlipperTransLateY();
                        // 最大距离 or 最小距离
                        float sheetTranslateY = downSheetTranslationY + v;
                        if (sheetTranslateY > maxTranslateY) {
                            sheetTranslateY = maxTranslateY;
                        } else if (sheetTranslateY < 0) {
                            sheetTranslateY = 0;
                        }
                        sheetContainer.setTranslationY(sheetTranslateY);
                        handleContainer.setTranslationY(sheetTranslateY);
                        // FlipperView 位移
                        float flipperY = downFlipperTranslationY + (flipperTransLateY * v) / maxTranslateY;
                        if (flipperY < -flipperTransLateY) {
                            flipperY = -flipperTransLateY;
                        } else if (flipperY > 0) {
                            flipperY = 0;
                        }
                        currentItemView.contentView.setTranslationY(flipperY);
                        return true;
                    } else {
                        return flipper.dispatchTouchEvent(ev);
                    }
                } else { // Sheet 处理滑动消费
                    float x1 = ev.getX();
                    float y1 = ev.getY();
                    // A MOVE outside the sheet's hit area returns false and reaches no child.
                    if (isTouchInside(sheetContainer, x1, y1)) {
                        return sheetContainer.dispatchTouchEvent(ev);
                    } else {
                        return false;
                    }
                }
        }
        return true;
    }

    /**
     * touch 事件是否在  View 上
     */
    public final boolean isTouchInside(View view, float x, float y) {
        // The sheet's area moves with its translationY and starts below the handle's measured
        // height, so touches on the handle strip do not count as sheet touches.
        if (view == sheetContainer
        ) {
            return x >= view.getLeft() && y >= (view.getTop() + sheetContainer.getTranslationY() + handleContainer.getMeasuredHeight()) && x < view.getRight() && y < view.getBottom() + sheetContainer.getTranslationY();
        } else if (view == this.flipper) {
            // The flipper's area ends above its measured bottom by the part the sheet still
            // covers, maxTranslateY minus the sheet's translation; with the sheet fully lowered
            // that cut is 0.
            final ViewFlipperItemView item = (ViewFlipperItemView) flipper.getCurrentView();
            return x >= view.getLeft() && y >= view.getTop() && x < view.getRight() && y < (view.getBottom() - (item.getMaxTranslateY() - sheetContainer.getTranslationY()));
        }
        // Any other view is never reported as touched.
        return false;
    }

    //=================== 默认月历视图出现===================

    /**
     * 将SheetView 折叠进入 FlipperView
     */
    public final void collapseSheet() {
        // Cancelling first keeps two sets from animating the same properties at once; the new set
        // then replaces the shared field.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        final ViewFlipperItemView itemView = (ViewFlipperItemView) flipper.getCurrentView();
        int maxTranslateY = itemView.getMaxTranslateY();
        // Duration scales with the distance left, 300ms for a full maxTranslateY. Example:
        // maxTranslateY 300 with the sheet at 150 gives 150ms, and a sheet already at
        // maxTranslateY gives 0ms.
        float sheetTranslationY = sheetContainer.getTranslationY();
        //时间
        float duration = (300f * Math.abs(maxTranslateY - sheetTranslationY)) / maxTranslateY;
        ObjectAnimator sheetAnim = ObjectAnimator.ofFloat(sheetContainer, "translationY", sheetTranslationY, maxTranslateY);
        // rootview 的sheetview动画
        ObjectAnimator handleAnim = ObjectAnimator.ofFloat(handleContainer, "translationY", sheetTranslationY, maxTranslateY);
        float flipperTranslationY = itemView.contentView.getTranslationY();
        // The end state has sheet and handle fully lowered at maxTranslateY and the content back
        // at 0.
        ObjectAnimator flipperAnim = ObjectAnimator.ofFloat(itemView.contentView, "translationY", flipperTranslationY, 0);
        //组合动画
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(sheetAnim, handleAnim, flipperAnim);
        animatorSet.setDuration((long) duration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new CalendarAnimatorListener(this, 0));
        animatorSet.start();
    }

    //=======================底下列表出现=======================

    /**
     * 滑动至 Sheet 出现
     */
    public final void animateSheet(final boolean isShow) {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        // The targets do not depend on isShow: sheet and handle go to 0 and the content to
        // -flipperTransLateY; isShow reaches only the SheetAnimatorListener.
        final ViewFlipperItemView itemView = (ViewFlipperItemView) flipper.getCurrentView();
        int maxTranslateY = itemView.getMaxTranslateY();
        // Duration is 300ms for a full maxTranslateY of travel to 0. Example: the sheet at 150 of
        // 300 gives 150ms, and a sheet already at 0 gives 0ms.
        float sheetTranslationY = sheetContainer.getTranslationY();
        // 时间
        float duration = (300f * Math.abs(sheetTranslationY)) / maxTranslateY;
        ObjectAnimator sheetAnim = ObjectAnimator.ofFloat(sheetContainer, "translationY", sheetTranslationY, 0);
        ObjectAnimator handleAnim = ObjectAnimator.ofFloat(handleContainer, "translationY", sheetTranslationY, 0);
        int flipperTransLateY = itemView.getFlipperTransLateY();
        float flipperTranslationY = itemView.contentView.getTranslationY();
        ObjectAnimator flipperAnim = ObjectAnimator.ofFloat(itemView.contentView, "translationY", flipperTranslationY, -flipperTransLateY);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(sheetAnim, handleAnim, flipperAnim);
        animatorSet.setDuration((long) duration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.addListener(new SheetAnimatorListener(this, isShow));
        animatorSet.start();
    }

    /**
     * sheet 出现或者隐藏 自动判定
     * Dragging Up or Down condition
     */
    public final void settleSheet() {
        // Example at density 2: halfY is 81px, so a translation of 100 passes true and one of 50
        // passes false to animateSheet.
        int halfY = dpToPx(40);
        boolean shouldShow = sheetContainer.getTranslationY() > halfY;
        animateSheet(shouldShow);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Only the spec sizes are read and the modes are ignored; this view takes the full size
        // offered, and the flipper is always exactly 400dp tall.
        int finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(dpToPx(400), MeasureSpec.EXACTLY);
        // 测量 flipper 高度400dp
        flipper.measure(widthMeasureSpec, finalHeightMeasureSpec);
        // sheet显示
        finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(dpToPx(20), MeasureSpec.EXACTLY);
        handleContainer.measure(widthMeasureSpec, finalHeightMeasureSpec);
        // sheet 长度
        finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight - ((ViewFlipperItemView) flipper.getCurrentView()).getTopHeight(), MeasureSpec.EXACTLY);
        // The sheet's height is maxHeight minus the current item's top height, so at zero
        // translation it ends at this view's bottom. Example: maxHeight 1000 and topHeight 300
        // give a 700px sheet.
        sheetContainer.measure(widthMeasureSpec, finalHeightMeasureSpec);
        setMeasuredDimension(maxWidth, maxHeight);
    }

    //dp转px
    public final int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 and then rounds up. Example: density 3 and 20dp give 60.5, which rounds up to
        // 61.
        return (int) Math.ceil(dp * density + 0.5f);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final ViewFlipperItemView itemView = (ViewFlipperItemView) flipper.getCurrentView();
        // Sheet and handle both use the current item's top height as their top edge, and their
        // translationY moves them from there.
        flipper.layout(0, 0, flipper.getMeasuredWidth(), flipper.getMeasuredHeight());
        sheetContainer.layout(0, itemView.getTopHeight(), sheetContainer.getMeasuredWidth(), itemView.getTopHeight() + sheetContainer.getMeasuredHeight());
        handleContainer.layout(0, itemView.getTopHeight(), handleContainer.getMeasuredWidth(), itemView.getTopHeight() + handleContainer.getMeasuredHeight());
    }

    /**
     * 设置范围
     */
    public void setCalendarRange(Calendar min, Calendar max, int mode) {
        flipper.setcalendarRange(min, max);
        flipper.setCurrentMode(mode);
        // Mode 1 fully raises sheet and handle but leaves the content's translation unchanged.
        // Mode 2 reproduces collapseSheet's end state without animating. Any other mode only
        // updates the flipper.
        if (mode == 1) {
            handleContainer.setTranslationY(0);
            sheetContainer.setTranslationY(0);
        } else if (mode == 2) {
            ViewFlipperItemView itemView = (ViewFlipperItemView) flipper.getCurrentView();
            int maxTranslateY = itemView.getMaxTranslateY();
            sheetContainer.setTranslationY(maxTranslateY);
            handleContainer.setTranslationY(maxTranslateY);
            itemView.contentView.setTranslationY(0);
        }
    }
}
