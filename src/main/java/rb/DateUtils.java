package rb;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的文字与毫秒互转，格式 yyyy-MM-dd HH:mm:ss。
 */
public class DateUtils {

    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** 现在的时间。 */
    public static String now() {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date());
    }

    /** 文字时间的毫秒数；读不出时为 0。 */
    public static long toMillis(String time) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
