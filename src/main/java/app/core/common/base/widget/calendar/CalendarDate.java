/*
 * Holds one calendar day as three plain ints, with no range checks.
 */
package app.core.common.base.widget.calendar;

/**
 * 日历上的一天（月份从 1 开始）。
 */
public class CalendarDate {

    public int year;
    public int month;
    public int day;

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public String toString() {
        // The parts are not zero-padded, so 2024-05-07 prints as "2024-5-7", the form getWeekday
        // parses.
        return year + "-" + month + "-" + day;
    }
}
