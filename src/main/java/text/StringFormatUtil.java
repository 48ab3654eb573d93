package text;

import android.widget.TextView;

import org.json.JSONObject;

/**
 * 文字工具。
 */
public class StringFormatUtil {

    /** Whether the view holds no text but blanks. */
    public static boolean isEmpty(TextView view) {
        return view.getText().toString().trim().isEmpty();
    }

    /** The builder's text followed by the value of key ("" when absent). */
    public static String appendOptString(JSONObject json, String key, StringBuilder builder) {
        return builder.append(json.optString(key)).toString();
    }
}
