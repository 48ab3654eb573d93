package app.baf.com.quavirio.weiget.date2;

/**
 * Reordering these constants changes their ordinal() values and the order of values().
 */
public enum SelectionType {
    ONE_DAY,    // 单天日历
    THIRTY_DAYS, // 30天日历
    NINETY_DAYS // 90天日历
}
