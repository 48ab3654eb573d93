/*
 * Two-page horizontally swipeable calendar. One child shows the current week or month, and the
 * other sits beside it and is refilled with the neighbouring period while the finger drags.
 * dispatchTouchEvent records the down point and classifies the first move by its angle. In modes 1
 * and 2 it checks that the adjacent period stays inside the bounds built by setcalendarRange, then
 * hands the event to handleSwipe. handleSwipe moves both pages and, on release, starts a
 * page-change or snap-back animation. Mode 1 reads minEntity and maxEntity on every dragged event,
 * and page changes are pushed to the parent's rangeObservable.
 */
package app.baf.com.quavirio.weiget.calendarList.calendar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import app.baf.com.quavirio.weiget.calendarList.DayTimeEntity;

import java.util.Calendar;
import java.util.HashMap;

import animation.SwipeAnimatorUpdateListener;
import util.CalendarDateUtil;

/**
 * 总视图下的日历单个视图
 */
public class CalendarViewFlipper extends ViewFlipper {

    //子View个数 （原始2个）
    public final int childCount = 2;
    /**
     * Only assigned here in this file and returned by getmCurrentItem.
     */
    public int currentItem = 0;

    /**
     * Width used to size the drag and to place the hidden page; captured once by onMeasure.
     */
    public int viewWidth = 0;

    /**
     * Finger x at ACTION_DOWN; handleSwipe measures its offset from this.
     */
    public float downX;
    /**
     * Finger x at ACTION_DOWN; the sign of the current x minus this decides which bound is
     * checked.
     */
    public float downStartX = 0;
    /**
     * Finger y at ACTION_DOWN, used for the first-move angle and the vertical comparison.
     */
    public float downY = 0;

    //滑动动画时长
    public final int animDuration = 200;

    //1：按周滑动，2：按月滑动
    public int mode = 1;

    /**
     * Passed unchanged to every showCalendar call; created in setcalendarRange if still null.
     */
    public HashMap dataCache;
    /**
     * Set by setSelectEntity, which also pushes the matching date to the parent.
     */
    public DayTimeEntity selectEntity;
    /**
     * 日历可选范围的起止时间
     */
    public Calendar minCalendar;
    /**
     * Mode 2 compares only year and month of the adjacent month against these two.
     */
    public Calendar maxCalendar;
    /**
     * True from ACTION_DOWN until the first ACTION_MOVE, so the angle test runs once per gesture.
     */
    public boolean needsDirectionCheck;
    /**
     * Once true, the rest of the gesture bypasses handleSwipe and goes straight to the superclass.
     */
    public boolean isHorizontalScroll;
    /**
     * Saturday on or after the last day of maxCalendar's month; the latest week mode 1 may reach.
     */
    public DayTimeEntity maxEntity;
    /**
     * Sunday on or before the 1st of minCalendar's month; the earliest week mode 1 may reach.
     */
    public DayTimeEntity minEntity;

    /**
     * Both constructors build the two pages at once, so getCurrentView and getOtherView are never
     * empty.
     */
    public CalendarViewFlipper(Context context) {
        super(context);
        setLongClickable(true);
        // Runs in every constructor so the two-child layout exists before any touch or range call.
        initChildViews();
    }

    /**
     * Same setup as the single-argument constructor, for inflation from XML.
     */
    public CalendarViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLongClickable(true);
        initChildViews();
    }

    /**
     * Records the width only while viewWidth is still 0.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewWidth == 0) {
            // getWidth reflects the last layout, so this can still return 0 on the first pass and
            // is retried on the next measure.
            viewWidth = this.getWidth();
        }
    }

    /**
     * 初始化子Views
     */
    public final void initChildViews() {
        // Clears any children first, so there are always exactly childCount pages afterwards.
        removeAllViews();
        // 设置2个子View, 一个用于展示当前页, 另一个在滑动时加载相邻页
        ViewFlipperItemView ov;
        // Child 0 is the visible page; child 1 starts invisible, shifted right by the screen
        // width.
        for (int i = 0; i < childCount; i++) {
            ov = new ViewFlipperItemView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            if (i == 0) {
                addView(ov, params);
            } else {
                ov.setVisibility(INVISIBLE);
                ov.setTranslationX(getContext().getResources().getDisplayMetrics().widthPixels);
                addView(ov, params);
            }
        }
    }

    /**
     * 获取另一个（当前未显示的）子View
     */
    public View getOtherView() {
        // With two children this maps index 0 to 1 and 1 to 0, returning the page not displayed.
        return getChildAt(getChildCount() - 1 - getDisplayedChild());
    }


    /**
     * Returns the superclass result on every path, so children still receive all events.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {

        // Shows both pages so the neighbour is visible as soon as it is dragged in.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getOtherView().setVisibility(VISIBLE);
            getCurrentView().setVisibility(VISIBLE);

            //让另一个子View的Y轴位移回到初始0状态
            ((ViewFlipperItemView) getOtherView()).contentView.setTranslationY(0);

            // downX and downStartX start equal; only downX is touched again, by handleSwipe on
            // ACTION_DOWN.
            downX = ev.getX();

            downStartX = ev.getX();
            downY = ev.getY();

            // Reset each gesture, so the angle test below decides afresh.
            isHorizontalScroll = false;
            needsDirectionCheck = true;
        }

        // Angle test on the first move only; a move straight back to the start gives Z = 0, NaN
        // rounds to 0, and the gesture counts as horizontal.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && needsDirectionCheck) {
            needsDirectionCheck = false;

            float x1 = ev.getX();
            float y1 = ev.getY();

            // Distances from the down point are absolute, so the angle lies between 0 and 90
            // degrees.
            float X = Math.abs(x1 - downStartX);//X轴距离
            float Y = Math.abs(y1 - downY);//Y轴距离
            double Z = Math.sqrt(X * X + Y * Y);//斜边长度
            // asin(Y/Z) is the angle from the horizontal in degrees; for a move of 30 px across
            // and 60 px down it is about 63, which exceeds 45.
            int cos = Math.round((float) (Math.asin(Y / Z) / Math.PI * 180));//与水平方向的夹角（度）
            // Complement of the angle above; not read afterwards.
            int sin = Math.round((float) (Math.asin(X / Z) / Math.PI * 180));
            boolean isVtanTanAnglef = false;
            if (cos > 45) {
                isVtanTanAnglef = true;
            }
            // True when the move is steeper than 45 degrees and y changed; with no y change it
            // stays false.
            isHorizontalScroll = (y1 < downY && isVtanTanAnglef) || (y1 > downY && isVtanTanAnglef);


        }

        /**
         * 滑动被拦截 直接返回
         */
        if (isHorizontalScroll) {
            // Steep gestures skip handleSwipe, so the pages neither move nor animate on release.
            return super.dispatchTouchEvent(ev);
        }

        Calendar ce;
        Calendar c;
        //不能滑动的情况 1.是否大于范围数据
        //向右滑动
        if (ev.getX() - downStartX > 0) {

            // Week mode: blocked if the week before the first shown day starts before minEntity.
            if (mode == 1) {
                //减了一个星期
                DayTimeEntity fistShowDayTimeEntity = ((ViewFlipperItemView) getCurrentView()).getFirstShowDayTimeEntity();
                // Rebuilds the first shown day on today's time of day; month is 0-based, matching
                // Calendar.MONTH.
                c = Calendar.getInstance();
                //年份所取值
                c.set(Calendar.YEAR, fistShowDayTimeEntity.year);
                //index第几个月，取值范围为0到11
                c.set(Calendar.MONTH, fistShowDayTimeEntity.month);
                //dayofmonth 这个月里的多少号日期。
                c.set(Calendar.DATE, fistShowDayTimeEntity.day);
                //数字时间运算
                c.add(Calendar.DATE, -7);
                // Read after add so a roll into the previous month or year is already applied.
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                // Lexicographic year, month, day comparison; if the first shown day equals
                // minEntity, minus 7 falls earlier and the drag is ignored.
                if (year < minEntity.year ||
                        (year == minEntity.year && month < minEntity.month) ||
                        (year == minEntity.year &&
                                month == minEntity.month &&
                                day < minEntity.day)) {
                    // Out of range: the event still reaches the children, but nothing moves.
                    return super.dispatchTouchEvent(ev);
                } else {
                    // Called on every rightward event, including ACTION_UP, which triggers the
                    // release animation.
                    handleSwipe(ev);
                    return super.dispatchTouchEvent(ev);
                }

            } else if (mode == 2) {

                // Month mode: nothing moves until both range calendars and the page's own calendar
                // are set.
                ce = ((ViewFlipperItemView) getCurrentView()).currentCalendar;
                if (ce == null || minCalendar == null || maxCalendar == null) {
                    return super.dispatchTouchEvent(ev);
                }
                c = Calendar.getInstance();
                // Copied so adding a month leaves the page's calendar unchanged.
                c.setTimeInMillis(ce.getTimeInMillis());
                // From month 0 this rolls to month 11 of the previous year, which then fails the
                // year test if minCalendar is in the current year.
                c.add(Calendar.MONTH, -1);
                int year = c.get(Calendar.YEAR);
                int min_year = minCalendar.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int min_month = minCalendar.get(Calendar.MONTH);

                // Only year and month are compared, so any day inside minCalendar's month is
                // allowed.
                if (year < min_year ||
                        (year == min_year && month < min_month)) {
                    return super.dispatchTouchEvent(ev);
                }
                handleSwipe(ev);
                return super.dispatchTouchEvent(ev);
            }
            // Any mode other than 1 or 2 swipes without a bound check.
            handleSwipe(ev);
            return super.dispatchTouchEvent(ev);
        }

        //向左滑

        if (ev.getX() - downStartX < 0) {

            // Leftward drags mirror the rightward checks with plus 7 days or plus 1 month against
            // the max bounds.
            if (mode == 1) {
                //加了一个星期
                DayTimeEntity fistShowDayTimeEntity = ((ViewFlipperItemView) getCurrentView()).getFirstShowDayTimeEntity();
                // Rebuilds the first shown day, then adds one week to get the next page's start.
                c = Calendar.getInstance();
                //年份所取值
                c.set(Calendar.YEAR, fistShowDayTimeEntity.year);
                //index第几个月，取值范围为0到11
                c.set(Calendar.MONTH, fistShowDayTimeEntity.month);
                //dayofmonth 这个月里的多少号日期。
                c.set(Calendar.DATE, fistShowDayTimeEntity.day);
                //数字时间运算
                c.add(Calendar.DATE, 7);
                // Read after the add so month and year rollovers are included.
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                // Past maxEntity the empty branch leaves the pages still and falls through to the
                // superclass.
                if (year > maxEntity.year ||
                        (year == maxEntity.year && month > maxEntity.month) ||
                        (year == maxEntity.year &&
                                month == maxEntity.month &&
                                day > maxEntity.day)) {

                } else {
                    // Reached only when the next week starts on or before maxEntity.
                    handleSwipe(ev);
                }

            } else if (mode == 2) {
                // Same null guard as the rightward month branch.
                ce = ((ViewFlipperItemView) getCurrentView()).currentCalendar;
                if (ce == null || minCalendar == null || maxCalendar == null) {
                    return super.dispatchTouchEvent(ev);
                }
                c = Calendar.getInstance();
                c.setTimeInMillis(ce.getTimeInMillis());
                // Next month, checked against maxCalendar's year and month only.
                c.add(Calendar.MONTH, +1);
                int year = c.get(Calendar.YEAR);
                int max_year = maxCalendar.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int max_month = maxCalendar.get(Calendar.MONTH);
                if (year > max_year ||
                        (year == max_year && month > max_month)) {
                    // Out of range: the event still reaches the children, but nothing moves.
                    return super.dispatchTouchEvent(ev);
                }
                handleSwipe(ev);
            } else {
                // Modes other than 1 or 2 swipe with no bound.
                handleSwipe(ev);
            }
        }

        // Reached for events with no x change from the start, such as ACTION_DOWN itself, so
        // handleSwipe never sees them here.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 根据手势移动当前及相邻的子View，抬起时执行切换或回弹动画
     */
    public final void handleSwipe(MotionEvent ev) {
        // Signed drag distance; positive means rightward toward the earlier period.
        float offset = ev.getX() - downX;

        //求出偏移量，并且根据偏移量和ViewFlipper的宽度求出位移大小
        float translateFactor = Math.abs(offset) / (float) viewWidth;

        // Each case uses offset, so downX must hold this gesture's down point before any move
        // arrives.
        switch (ev.getAction()) {
            // Not reached through dispatchTouchEvent, since the down event has zero offset.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            // The current page follows the finger and the other page is kept flush beside it.
            case MotionEvent.ACTION_MOVE:
                // Moves the displayed page by the signed drag distance so it tracks the finger.
                getCurrentView().setTranslationX(offset);

                // For a width of 1080 and an offset of 300, the other page sits at -780, just left
                // of the current one.
                if (offset > 0) {
                    getOtherView().setTranslationX(offset - viewWidth);

                    // Reloads the neighbour on every move event, so it always shows the week
                    // before the first shown day.
                    if (mode == 1) {
                        //获取当前视图的起始时间并
                        //减了一个星期
                        DayTimeEntity fistShowDayTimeEntity = ((ViewFlipperItemView) getCurrentView()).getFirstShowDayTimeEntity();
                        // Same rebuild and minus 7 days as the range check, so the previewed week
                        // matches what was allowed.
                        Calendar c = Calendar.getInstance();
                        //年份所取值
                        c.set(Calendar.YEAR, fistShowDayTimeEntity.year);
                        //index第几个月，取值范围为0到11
                        c.set(Calendar.MONTH, fistShowDayTimeEntity.month);
                        //dayofmonth 这个月里的多少号日期。
                        c.set(Calendar.DATE, fistShowDayTimeEntity.day);
                        //数字时间运算
                        c.add(Calendar.DATE, -7);

                        // Draws the previous week into the hidden page before it is dragged into
                        // view.
                        ViewFlipperItemView viewFliperItem = (ViewFlipperItemView) getOtherView();
                        //View 加了求出的新的星期
                        viewFliperItem.showCalendar(c, mode, dataCache, false);
                    } else {
                        //拿到当前的数据
                        ViewFlipperItemView viewFliperItem = (ViewFlipperItemView) getCurrentView();
                        // Copies the current page's calendar so subtracting a month leaves that
                        // page unchanged.
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(viewFliperItem.currentCalendar.getTimeInMillis());
                        c.add(Calendar.MONTH, -1);
                        // The hidden page receives the month before the current one.
                        ViewFlipperItemView of = (ViewFlipperItemView) getOtherView();
                        //View 加了求出的新的月份
                        of.showCalendar(c, mode, dataCache, false);
                    }

                } else {
                    // With an offset of -300 and a width of 1080, the other page sits at 780, just
                    // right of the current one.
                    getOtherView().setTranslationX(offset + viewWidth);

                    // Leftward drag: the hidden page previews the following week.
                    if (mode == 1) {
                        //获取当前视图的起始时间并
                        //加了一个星期
                        DayTimeEntity fistShowDayTimeEntity = ((ViewFlipperItemView) getCurrentView()).getFirstShowDayTimeEntity();
                        // Adds seven days to the first shown day to get the next week's start.
                        Calendar c = Calendar.getInstance();
                        //年份所取值
                        c.set(Calendar.YEAR, fistShowDayTimeEntity.year);
                        //index第几个月，取值范围为0到11
                        c.set(Calendar.MONTH, fistShowDayTimeEntity.month);
                        //dayofmonth 这个月里的多少号日期。
                        c.set(Calendar.DATE, fistShowDayTimeEntity.day);
                        //数字时间运算
                        c.add(Calendar.DATE, 7);
                        // Redraws the hidden page with the following week on every move event.
                        ViewFlipperItemView viewFliperItem = (ViewFlipperItemView) getOtherView();
                        viewFliperItem.showCalendar(c, mode, dataCache, false);
                    } else {
                        // Month mode reads the current page's calendar to derive the next month.
                        ViewFlipperItemView viewFliperItem = (ViewFlipperItemView) getCurrentView();
                        // Copies the current page's calendar so adding a month leaves that page
                        // unchanged.
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(viewFliperItem.currentCalendar.getTimeInMillis());
                        c.add(Calendar.MONTH, +1);
                        // The hidden page receives the month after the current one.
                        ViewFlipperItemView viewFliperItem1 = (ViewFlipperItemView) getOtherView();
                        viewFliperItem1.showCalendar(c, mode, dataCache, false);
                    }
                }
                // Ends the move handling; the release case decides whether the page changes.
                break;
            // On release the page changes if the drag exceeded 10% of the width, otherwise it
            // snaps back.
            case MotionEvent.ACTION_UP:
                // A leftward drag means the next period.
                boolean isNext = offset < 0;

                //动画时长
                int duration = animDuration;
                ValueAnimator xySvAnimator;
                // With a width of 1080, an offset of -150 gives 0.139 and animates to -1080; an
                // offset of -100 gives 0.093 and snaps back.
                if (translateFactor > 0.1) {
                    float targetX = isNext ? -viewWidth : viewWidth;
                    xySvAnimator = ValueAnimator.ofFloat(offset, targetX);
                    xySvAnimator.setDuration(duration);
                    // The listener gets the direction, with flag 0 for the page-change animation.
                    xySvAnimator.addUpdateListener(new SwipeAnimatorUpdateListener(this, isNext, 0));
                    xySvAnimator.start();
                } else {
                    xySvAnimator = ValueAnimator.ofFloat(offset, 0);
                    xySvAnimator.setDuration(duration);
                    // Flag 1 marks the snap-back animation back to 0.
                    xySvAnimator.addUpdateListener(new SwipeAnimatorUpdateListener(this, isNext, 1));
                    xySvAnimator.start();
                }

                break;
            // Cancels use the same snap-back listener flag as a short release.
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag always animates back to 0.
                ValueAnimator cancelAnimator = ValueAnimator.ofFloat(offset, 0);
                // Same duration as the release animations.
                cancelAnimator.setDuration(animDuration);
                // Direction is still passed, taken from the sign of the last offset.
                cancelAnimator.addUpdateListener(new SwipeAnimatorUpdateListener(this, offset < 0, 1));
                cancelAnimator.start();
                break;
        }
    }

    /**
     * Advances the page, then reports its calendar to the parent, which must be a
     * CalendarSelectNewView.
     */
    @Override
    public final void showNext() {
        super.showNext();
        final ViewFlipperItemView currentView = (ViewFlipperItemView) getCurrentView();
        CalendarSelectNewView parent = (CalendarSelectNewView) getParent();
        // Called after super.showNext so getCurrentView already returns the new page.
        parent.rangeObservable.updateDate(currentView.currentCalendar);
        ((ViewFlipperItemView) getOtherView()).contentView.setTranslationY(0);
    }

    /**
     * Mirror of showNext for the previous page.
     */
    @Override
    public final void showPrevious() {
        super.showPrevious();
        final ViewFlipperItemView currentView = (ViewFlipperItemView) getCurrentView();
        CalendarSelectNewView parent = (CalendarSelectNewView) getParent();
        // Reports the newly displayed page's calendar, as showNext does.
        parent.rangeObservable.updateDate(currentView.currentCalendar);
        ((ViewFlipperItemView) getOtherView()).contentView.setTranslationY(0);
    }

    /**
     * Returns the field as stored, with no bounds.
     */
    public int getmCurrentItem() {
        return currentItem;
    }


    /**
     * 日历默认当前日期
     */
    public DayTimeEntity getSelectEntity() {
        // Returns whatever setSelectEntity last stored, or null before the first call.
        return selectEntity;
    }

    /**
     * Stores the entity and pushes it to the parent as a Calendar; the entity must be non-null and
     * the parent attached.
     */
    public void setSelectEntity(DayTimeEntity selectEntity) {
        this.selectEntity = selectEntity;

        // Requires the view to be attached under a CalendarSelectNewView.
        CalendarSelectNewView parent = (CalendarSelectNewView) getParent();
        // Time of day comes from now; only year, 0-based month and day are copied.
        Calendar select = Calendar.getInstance();
        select.set(Calendar.YEAR, selectEntity.year);
        select.set(Calendar.MONTH, selectEntity.month);
        select.set(Calendar.DAY_OF_MONTH, selectEntity.day);
        // setcalendarRange later pushes the displayed page's date, which replaces this one.
        parent.rangeObservable.updateDate(select);
    }

    /**
     * Run after attachment, before swiping. Builds the week-aligned bounds, selects today, stores
     * the range, fills both pages, then reports the shown date.
     */
    public void setcalendarRange(Calendar min, final Calendar max) {

        //计算min所在月1号所在星期的星期日
        Calendar startCal = Calendar.getInstance();
        // Works on a copy so min itself is not moved to day 1 here.
        startCal.setTimeInMillis(min.getTimeInMillis());
        startCal.set(Calendar.DAY_OF_MONTH, 1);
        startCal.set(Calendar.DAY_OF_MONTH, 1);
        int week = startCal.get(Calendar.DAY_OF_WEEK);

        // Maps the weekday to days since Sunday; if the 1st is a Wednesday, week is 3 and the
        // start moves back three days.
        switch (week) {
            case Calendar.MONDAY:
                week = 1;
                break;
            case Calendar.TUESDAY:
                week = 2;
                break;
            case Calendar.WEDNESDAY:
                week = 3;
                break;
            case Calendar.THURSDAY:
                week = 4;
                break;
            case Calendar.FRIDAY:
                week = 5;
                break;
            case Calendar.SATURDAY:
                week = 6;
                break;
            default:
                week = 0;
                break;
        }
        startCal.add(Calendar.DAY_OF_MONTH, -week);
        // Month is 0-based, as stored in the other DayTimeEntity values here.
        minEntity = new DayTimeEntity(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH), 0, 0);

        // Reuses the same Calendar object; minEntity has already copied its values out.
        Calendar endCal = startCal;
        endCal.setTimeInMillis(max.getTimeInMillis());
        //计算max所在月最后一天所在星期的星期六
        int day = CalendarDateUtil.getMaxDayOfMonth(endCal);
        endCal.set(Calendar.DAY_OF_MONTH, day);
        endCal.set(Calendar.DAY_OF_MONTH, day);
        week = endCal.get(Calendar.DAY_OF_WEEK);

        // Days left until Saturday; if the last day is a Tuesday, week is 4 and the end moves
        // forward to Saturday.
        switch (week) {
            case Calendar.SUNDAY:
                week = 6;
                break;
            case Calendar.MONDAY:
                week = 5;
                break;
            case Calendar.TUESDAY:
                week = 4;
                break;
            case Calendar.WEDNESDAY:
                week = 3;
                break;
            case Calendar.THURSDAY:
                week = 2;
                break;
            case Calendar.FRIDAY:
                week = 1;
                break;
            default:
                week = 0;
                break;
        }
        endCal.add(Calendar.DAY_OF_MONTH, week);
        // Upper bound checked by the leftward week-mode drag.
        maxEntity = new DayTimeEntity(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH), 0, 0);


        //计算今天的日期
        Calendar calendar = Calendar.getInstance();
        // Today's date becomes the selection and the displayed date when inside the range.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        // Pushes today to the parent's rangeObservable.
        setSelectEntity(new DayTimeEntity(year, month, date, 0, 0));

        // Keeps an existing cache across repeated range calls.
        if (dataCache == null) {
            dataCache = new HashMap();
        }

        // Stored as given, so later changes to these objects affect the month-mode checks.
        this.minCalendar = min;
        this.maxCalendar = max;

        // Today is compared against the raw min and max instants, not the week-aligned bounds.
        Calendar c = Calendar.getInstance();
        long minTime = min.getTimeInMillis();
        long maxTime = max.getTimeInMillis();
        long currTime = c.getTimeInMillis();
        // Outside the range, both pages show the 1st of min's month.
        if (currTime < minTime || currTime > maxTime) {
            c = min;
            c.set(Calendar.DATE, 1);
            ((ViewFlipperItemView) getCurrentView()).showCalendar(c, mode, dataCache, false);
            ((ViewFlipperItemView) getOtherView()).showCalendar(c, mode, dataCache, false);
        } else {
            // Inside the range, both pages start at today's period.
            c.set(Calendar.DATE, date);
            ((ViewFlipperItemView) getCurrentView()).showCalendar(c, mode, dataCache, false);
            ((ViewFlipperItemView) getOtherView()).showCalendar(c, mode, dataCache, false);
        }
        //更新日期
        ViewFlipperItemView currentView = (ViewFlipperItemView) getCurrentView();
        // Final report of the displayed page's calendar.
        CalendarSelectNewView parent = (CalendarSelectNewView) getParent();
        parent.rangeObservable.updateDate(currentView.currentCalendar);

    }

    /**
     * 1 means weekly paging and 2 means monthly, as the field comment says.
     */
    public int getCurrentMode() {
        return mode;
    }

    /**
     * Stores the mode and mirrors it in the header switch; the pages keep their content until the
     * next showCalendar.
     */
    public void setCurrentMode(int mode) {
        this.mode = mode;
        // Needs a CalendarSelectNewView parent inside a CalendarTotalView.
        CalendarTotalView totalView = (CalendarTotalView) ((CalendarSelectNewView) this.getParent()).getParent();
        totalView.header.switchView.setCurrentMode(this.mode);
    }
}
