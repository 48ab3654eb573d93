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

    public static int getStatusBarHeight(Context context) {
        return CommonUtil.getStatusBarHeightPx(context);
    }
}
