package common.app.shared.core.util;

import app.util.DateUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * Dates of the older home tab, as full date-times ("yyyy-MM-dd HH:mm:ss"); built on DateUtils.
 */
public class DateUtil {

    public static String getNowTime() {
        return DateUtils.getCurrentDateTime();
    }

    /** True when time is at least two hours after now. */
    public static boolean isTwoHoursAhead(String now, String time) throws ParseException {
        return DateUtils.parseDateTime(time).getTime() - DateUtils.parseDateTime(now).getTime() >= 2 * 3_600_000L;
    }

    /** Two hours from now, on the full hour: a valet booking can be made for it. */
    public static String getDefaultParkTime() {
        long hour = 3_600_000L;
        long time = (System.currentTimeMillis() / hour + 3) * hour;
        return DateUtils.formatMillis(time).substring(0, 14) + "00:00";
    }

    /** "05月01日 09:30". */
    public static String getDate(String time) throws ParseException {
        return DateUtils.formatShortFromString(time);
    }

    /** "周三". */
    public static String getWeekDay(String time) throws ParseException {
        return DateUtils.getWeekdayFromString(time);
    }

    public static Date parseDate(String time) throws ParseException {
        return DateUtils.parseDateTime(time);
    }

    public static String format(Date date, String pattern) {
        return DateUtils.formatDate(date, pattern);
    }
}
