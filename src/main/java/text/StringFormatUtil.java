package text;

import android.widget.TextView;

/**
 * Joins a prefix, a value and a suffix into a label ("合计" 3 "天" shows "合计3天").
 */
public class StringFormatUtil {

    public static void setTotalText(StringBuilder prefix, int value, String suffix, TextView view) {
        view.setText(prefix.append(value).append(suffix).toString());
    }

    public static void setPrefixedText(StringBuilder prefix, String value, String suffix, TextView view) {
        view.setText(prefix.append(value).append(suffix).toString());
    }

    public static String concat(String first, String middle, String last) {
        return first + middle + last;
    }
}
