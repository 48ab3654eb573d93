/*
 * One page of a flipping calendar, drawn as rows of seven day cells that showCalendar rebuilds
 * every time. showCalendar finds the Sunday that starts the shown week or month grid and reads the
 * selected day and allowed range from the parent CalendarViewFlipper. It also records which row
 * holds the selection, which the getters use to size how far the page moves. Taps on enabled cells
 * come back to onClick, which stores the selection in the flipper and redraws; showMode switches
 * between week and month. onClick and showMode need the parent to be a CalendarViewFlipper inside
 * a CalendarSelectNewView.
 */
package app.baf.com.quavirio.weiget.calendarList.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.calendarList.DayTimeEntity;

import java.util.Calendar;
import java.util.HashMap;

import listener.ContactClickListener;

import util.DisplayUtil;

/**
 * 日历翻页中的一页：按周（mode 1）显示一行七天，按月（mode 2）显示整月的周行。
 * 点一天即选中它；选中的一天蓝底白字，范围外和别月的日子灰字不可点。
 */
public class ViewFlipperItemView extends FrameLayout implements ContactClickListener {
    // 一行的高度
    public static final int ROW_DP = 48;
    // 月视图最多六行
    public static final int MAX_ROWS = 6;

    // 所有周行的容器，底部列表升起时随之上移
    public final LinearLayout contentView;
    // 本页显示的日期：按月时为该月某天，按周时为该周的某天
    public Calendar currentCalendar;
    /**
     * 1 means week and 2 means month; showCalendar overwrites it each time.
     */
    public int mode = 1;
    // 本页第一格（星期日）的日期
    public DayTimeEntity firstShowEntity;
    // 选中日期所在的行（按月时），升起底部列表时这一行留在顶上
    public int selectedRow;

    public ViewFlipperItemView(Context context) {
        super(context);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts the row height to pixels, for example 96 px at density 2.
     */
    public final int rowHeight() {
        return DisplayUtil.dpToPx(getContext(), ROW_DP);
    }

    /** 底部列表在顶部时压住的高度以上：一行。 */
    public int getTopHeight() {
        return rowHeight();
    }

    /** 底部列表落到最低时下移的距离：整月其余的五行。 */
    public int getMaxTranslateY() {
        // Five rows, for example 480 px at density 2.
        return rowHeight() * (MAX_ROWS - 1);
    }

    /** 底部列表升起时本页上移的距离：选中行以上的行高。 */
    public int getFlipperTransLateY() {
        // In month mode, a selection in the third row (index 2) gives two row heights; week mode
        // always gives 0.
        return mode == 2 ? rowHeight() * selectedRow : 0;
    }

    public DayTimeEntity getFirstShowDayTimeEntity() {
        return firstShowEntity;
    }

    /**
     * 显示 calendar 所在的周（mode 1）或月（mode 2）。dataCache 以 "年-月-日"（月从 1 起）为键，
     * 值写在日期下面。toSelectedRow 为 true 时本页直接上移到选中行。
     */
    public void showCalendar(Calendar calendar, int mode, HashMap dataCache, boolean toSelectedRow) {
        this.mode = mode;
        // A copy, so later changes to the caller's Calendar do not move this page.
        currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(calendar.getTimeInMillis());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(calendar.getTimeInMillis());
        int rows;
        if (mode == 2) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            // DAY_OF_WEEK runs from Sunday (1) to Saturday (7), so a month starting on Wednesday
            // (4) backs up 3 days to the Sunday before.
            start.add(Calendar.DAY_OF_MONTH, -(start.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
            Calendar last = Calendar.getInstance();
            last.setTimeInMillis(calendar.getTimeInMillis());
            last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
            // Rounding absorbs a daylight-saving hour, so a span of 36 days minus one hour still
            // counts as 36.
            long days = Math.round((last.getTimeInMillis() - start.getTimeInMillis()) / 86400000d);
            // For a 31-day month starting on Saturday, the grid starts 6 days earlier, so days = 6
            // + 30 = 36 and rows = 36/7 + 1 = 6.
            rows = (int) (days / 7) + 1;
        } else {
            // Week mode backs up to the Sunday of the given day's week and shows a single row.
            start.add(Calendar.DAY_OF_MONTH, -(start.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
            rows = 1;
        }
        firstShowEntity = new DayTimeEntity(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), 0, 0);

        // Without a flipper parent, nothing is selected and every day counts as in range.
        CalendarViewFlipper flipper = getParent() instanceof CalendarViewFlipper ? (CalendarViewFlipper) getParent() : null;
        DayTimeEntity select = flipper == null ? null : flipper.selectEntity;
        // Reset so it stays 0 when the selected day is not on this page.
        selectedRow = 0;
        contentView.removeAllViews();
        // day is the same object as start and is moved forward in place; start is not read again
        // after this.
        Calendar day = start;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                int y = day.get(Calendar.YEAR), m = day.get(Calendar.MONTH), d = day.get(Calendar.DAY_OF_MONTH);
                // Only month mode greys days of neighbouring months; in week mode every shown day
                // belongs.
                boolean otherMonth = mode == 2 && m != calendar.get(Calendar.MONTH);
                boolean inRange = flipper == null || isInRange(day, flipper.minCalendar, flipper.maxCalendar);
                boolean selected = select != null && select.year == y && select.month == m && select.day == d;
                // The selected row counts only for days of the page's own month, not for leading
                // or trailing days from the months around it.
                if (selected && !otherMonth) {
                    selectedRow = r;
                }
                row.addView(dayCell(y, m, d, dataCache, selected, !otherMonth && inRange),
                        new LinearLayout.LayoutParams(0, rowHeight(), 1));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            contentView.addView(row);
        }
        // With toSelectedRow, the page jumps up so the selected row sits on top; in week mode the
        // offset is always 0.
        contentView.setTranslationY(toSelectedRow ? -getFlipperTransLateY() : 0);
    }

    /**
     * Builds one cell: the day number, an optional mark below it from dataCache, and a tag holding
     * the day (positions 0) for onClick. A selected cell is drawn blue with white text whether or
     * not it is enabled. Only enabled cells get this page as their clickListener.
     */
    public final View dayCell(int year, int month, int day, HashMap dataCache, boolean selected, boolean enabled) {
        FlipperItemChildLinearLayout cell = new FlipperItemChildLinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setTag(new DayTimeEntity(year, month, day, 0, 0));
        TextView dayText = new TextView(getContext());
        dayText.setText(String.valueOf(day));
        dayText.setGravity(Gravity.CENTER);
        cell.addView(dayText);
        // The key uses a month counted from 1 with no zero padding, so month index 0 and day 5
        // look up "year-1-5"; cache keys must be built the same way.
        Object mark = dataCache == null ? null : dataCache.get(year + "-" + (month + 1) + "-" + day);
        if (mark != null) {
            TextView markText = new TextView(getContext());
            markText.setText(String.valueOf(mark));
            markText.setTextSize(10);
            cell.addView(markText);
        }
        if (selected) {
            cell.setBackgroundColor(getResources().getColor(R.color.color_1478f0));
            dayText.setTextColor(Color.WHITE);
        } else {
            dayText.setTextColor(getResources().getColor(enabled ? R.color.color_333333 : R.color.color_dddddd));
        }
        if (enabled) {
            cell.clickListener = this;
        }
        return cell;
    }

    public static boolean isInRange(Calendar day, Calendar min, Calendar max) {
        // A missing bound means no limit at all.
        if (min == null || max == null) {
            return true;
        }
        long key = key(day);
        return key >= key(min) && key <= key(max);
    }

    // 按年月日比较，不看时分
    public static long key(Calendar c) {
        // Compares by date only. For example, month index 1 and day 5 add 105 to year*10000; since
        // month ≤ 11 and day ≤ 31, the order of the keys follows the order of the dates.
        return c.get(Calendar.YEAR) * 10000L + c.get(Calendar.MONTH) * 100L + c.get(Calendar.DAY_OF_MONTH);
    }

    /** 点了一天：选中它，两页都重画。 */
    @Override
    public void onClick(View view) {
        // Assumes the parent is a CalendarViewFlipper, so a tap on a page with any other parent
        // throws.
        CalendarViewFlipper flipper = (CalendarViewFlipper) getParent();
        flipper.setSelectEntity((DayTimeEntity) view.getTag());
        // Redraws the same week or month with the new selection and the flipper's current
        // dataCache, without moving to the selected row.
        showCalendar(currentCalendar, mode, flipper.dataCache, false);
    }

    /**
     * 改按周（1）或按月（2）显示：按周时显示选中日期所在的周（选中日期不在本页时为本页第一天），
     * 按月时显示它所在的月。
     */
    public void showMode(int mode) {
        CalendarViewFlipper flipper = (CalendarViewFlipper) getParent();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(currentCalendar.getTimeInMillis());
        DayTimeEntity select = flipper.selectEntity;
        // The selected day becomes the target when the page is in week mode, or when it lies in
        // the month shown on this page; otherwise the page's own date is kept.
        if (select != null && (this.mode == 1 || (select.year == currentCalendar.get(Calendar.YEAR) && select.month == currentCalendar.get(Calendar.MONTH)))) {
            // set changes only the year, month and day, and keeps the time of day from
            // currentCalendar.
            target.set(select.year, select.month, select.day);
            // In week mode, a selection outside this week falls back to the page's first day (its
            // Sunday), so the new month contains the week on screen.
            if (this.mode == 1 && !isShown(select)) {
                target.set(firstShowEntity.year, firstShowEntity.month, firstShowEntity.day);
            }
        }
        // The flipper is told about the new mode before the redraw. this.mode still holds the old
        // mode in the checks above, because showCalendar updates it.
        flipper.setCurrentMode(mode);
        // After the redraw, the range observable of the enclosing CalendarSelectNewView gets the
        // new currentCalendar.
        showCalendar(target, mode, flipper.dataCache, false);
        ((CalendarSelectNewView) flipper.getParent()).rangeObservable.updateDate(currentCalendar);
    }

    // 本页（按周）是否含这一天
    public final boolean isShown(DayTimeEntity entity) {
        Calendar first = Calendar.getInstance();
        first.set(firstShowEntity.year, firstShowEntity.month, firstShowEntity.day);
        Calendar c = Calendar.getInstance();
        c.set(entity.year, entity.month, entity.day);
        // A non-negative difference means the day is not before the first shown day; last is six
        // days after it, closing the week.
        long diff = key(c) - key(first);
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(first.getTimeInMillis());
        last.add(Calendar.DAY_OF_MONTH, 6);
        return diff >= 0 && key(c) <= key(last);
    }
}
