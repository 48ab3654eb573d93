package strings;

import android.widget.TextView;

/**
 * Text built from parts and put into a text view.
 */
public class StringFormatUtil {

    /** Appends the value and the suffix to the builder and shows the result, e.g. 3 and "人" give "3人". */
    public static void appendAndSetText(StringBuilder builder, Object value, String suffix, TextView view) {
        builder.append(value).append(suffix);
        view.setText(builder.toString());
    }
}
