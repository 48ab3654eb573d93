/*
 * Wraps java.util.Calendar for the sign-in calendar: today's year and month, a month's length, and
 * a date's weekday offset.
 */
package app.core.common.base.widget.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历计算：当前年月、某月天数、某天是星期几。
 */
public class CalendarUtils {

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first drops today's time and other fields, so only the given year and month
        // decide the result. For example, month 2 of 2024 gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 0 for Sunday up to 6 for Saturday: the number of blank cells before the day in a week row. */
    public static int getWeekday(CalendarDate date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        // Strict parsing makes an impossible date such as "2024-2-30" throw ParseException instead
        // of rolling into March.
        format.setLenient(false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(date.toString()));
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
