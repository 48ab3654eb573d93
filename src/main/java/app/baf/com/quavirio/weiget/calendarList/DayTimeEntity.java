/*
 * A plain holder for one calendar day: year, month counted from 0 and day, plus a month position
 * and a day position. All fields are public and mutable.
 */
package app.baf.com.quavirio.weiget.calendarList;

/**
 * 日历中的一天：年、月（0 起，与 Calendar.MONTH 一致）、日，以及它在列表中的月位置和日位置。
 */
public class DayTimeEntity {
    public int year;
    public int month;
    public int day;
    public int monthPosition;
    public int dayPosition;

    public DayTimeEntity(int year, int month, int day, int monthPosition, int dayPosition) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.monthPosition = monthPosition;
        this.dayPosition = dayPosition;
    }
}
