package o5;

import android.content.Context;

import app.util.CommonUtil;

/**
 * A yuan amount to at most two decimals without trailing zeros, and the status bar height.
 */
public class PriceFormatter {

    public static String format(float yuan) {
        return CommonUtil.formatPrice(yuan);
    }

    /** The same for a yuan amount given as text; text that is no number throws. */
    public static String format(String yuan) {
        return format(Float.parseFloat(yuan));
    }

    public static int getStatusBarHeight(Context context) {
        return CommonUtil.getStatusBarHeightPx(context);
    }
}
