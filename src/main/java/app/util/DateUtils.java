package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. The server and the screens exchange times as "yyyy-MM-dd HH:mm:ss";
 * lot and coupon times come as epoch seconds, which callers turn into milliseconds by appending
 * "000" before handing them here.
 */
public class DateUtils {

    public static final String FULL = "yyyy-MM-dd HH:mm:ss";
    public static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static Date parseDateTime(String text) throws ParseException {
        return format(FULL).parse(text);
    }

    public static String formatDate(Date date, String pattern) {
        return format(pattern).format(date);
    }

    /** "2024-05-01 09:30:00" gives "05月01日 09:30". */
    public static String formatShortFromString(String text) throws ParseException {
        return formatDate(parseDateTime(text), "MM月dd日 HH:mm");
    }

    /** "2024-05-01 09:30:00" gives "周三". */
    public static String getWeekdayFromString(String text) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDateTime(text));
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String reformatDateTime(String text, String pattern) throws ParseException {
        return formatDate(parseDateTime(text), pattern);
    }

    /** Like reformatDateTime, but gives the text back unchanged when it is no date-time. */
    public static String formatTime(String text, String pattern) {
        try {
            return reformatDateTime(text, pattern);
        } catch (ParseException e) {
            return text;
        }
    }

    public static String formatMillis(long millis) {
        return formatDate(new Date(millis), FULL);
    }

    /** Milliseconds as text, formatted as a full date-time. */
    public static String formatTimestamp(String millis) {
        return formatMillis(Long.parseLong(millis));
    }

    public static String formatTimestampWithPattern(String millis, String pattern) {
        return formatDate(new Date(Long.parseLong(millis)), pattern);
    }

    /** A full date-time in milliseconds, or 0 when it can't be read. */
    public static long parseToMillis(String text) {
        try {
            return parseDateTime(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static long parseTime(String text) {
        return parseToMillis(text);
    }

    public static String getCurrentDateTime() {
        return formatDate(new Date(), FULL);
    }

    public static String getCurrentTime() {
        return getCurrentDateTime();
    }

    public static String getTimeAfterMinutes(int minutes) {
        return formatMillis(System.currentTimeMillis() + minutes * 60_000L);
    }

    public static String getTimeAfter15Minutes() {
        return getTimeAfterMinutes(15);
    }

    /** Strictly between: the bounds themselves are outside. */
    public static boolean isBetween(Date time, Date start, Date end) {
        return time.after(start) && time.before(end);
    }

    /** The same for full date-time texts; a text that can't be read counts as 1970. */
    public static boolean isBetween(String time, String start, String end) {
        return isBetween(new Date(parseToMillis(time)), new Date(parseToMillis(start)), new Date(parseToMillis(end)));
    }

    /** Days charged from start to end: every begun day counts, and never fewer than minDays. */
    public static int calculateDayDiff(String start, String end, String minDays) throws ParseException {
        long diff = parseDateTime(end).getTime() - parseDateTime(start).getTime();
        int days = (int) ((diff + 86_400_000L - 1) / 86_400_000L);
        return Math.max(days, Integer.parseInt(minDays));
    }

    /** Days charged from start to end: every begun day counts, at least one. */
    public static int getDays(String start, String end) throws ParseException {
        return calculateDayDiff(start, end, "1");
    }

    /** Like getDays; times that can't be read count as one day. */
    public static int daysBetween(String start, String end) {
        try {
            return getDays(start, end);
        } catch (ParseException | NullPointerException e) {
            return 1;
        }
    }

    /** Whether the first time is later than the second; false when either is empty or unreadable. */
    public static boolean isAfter(String first, String second) {
        long a = parseToMillis(first);
        long b = parseToMillis(second);
        return a != 0 && b != 0 && a > b;
    }

    /** Whether the second time is more than two hours after the first. */
    public static boolean isMoreThanTwoHours(String first, String second) throws ParseException {
        return parseDateTime(second).getTime() - parseDateTime(first).getTime() > 2 * 3_600_000L;
    }
}
