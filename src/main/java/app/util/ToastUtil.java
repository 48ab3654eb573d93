package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts. The timed forms take milliseconds; Android shows a toast short or long, so anything
 * above two seconds is shown long.
 */
public class ToastUtil {

    public static void showText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text, int millis) {
        Toast.makeText(context, text, millis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
