package text;

import android.widget.TextView;

import org.json.JSONObject;

/**
 * Text helpers: a label joined from a prefix, a value and a suffix ("合计" 3 "天" shows "合计3天"),
 * whether an input is empty, and a JSON value appended to a prefix.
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

    public static String appendAndBuild(StringBuilder prefix, String value, String suffix) {
        return prefix.append(value).append(suffix).toString();
    }

    public static String prefixed(String prefix, String value) {
        return prefix + value;
    }

    public static String suffixed(String value, String suffix) {
        return value + suffix;
    }

    /** Whether the view holds no text but blanks. */
    public static boolean isEmpty(TextView view) {
        return view.getText().toString().trim().isEmpty();
    }

    /** The builder's text followed by the value of key ("" when absent). */
    public static String appendOptString(JSONObject json, String key, StringBuilder builder) {
        return builder.append(json.optString(key)).toString();
    }
}
