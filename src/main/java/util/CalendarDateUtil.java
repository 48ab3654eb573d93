/*
 * Gives the number of days in the Calendar's month, e.g. 29 for a leap-year February.
 */
package util;

import java.util.Calendar;

/**
 * 日历日期计算。
 */
public class CalendarDateUtil {

    // 该月的天数
    public static int getMaxDayOfMonth(Calendar calendar) {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
