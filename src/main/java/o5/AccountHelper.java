package o5;

import android.content.Context;

import app.util.CommonUtil;

/**
 * Money shown in yuan, to at most two decimals without trailing zeros (12.50 shows as "12.5",
 * 19.00 as "19"), and the status bar height.
 */
public class AccountHelper {

    public static String formatAmount(float yuan) {
        return CommonUtil.formatPrice(yuan);
    }

    public static String formatMoney(float yuan) {
        return CommonUtil.formatPrice(yuan);
    }

    public static String formatFloat(float yuan) {
        return CommonUtil.formatPrice(yuan);
    }

    public static String formatDouble(double yuan) {
        return CommonUtil.formatPrice((float) yuan);
    }

    public static String formatPrice(float yuan) {
        return CommonUtil.formatPrice(yuan);
    }

    public static int getStatusBarHeight(Context context) {
        return CommonUtil.getStatusBarHeightPx(context);
    }
}
