package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Small helpers the screens share: device id, phone calls, clipboard, text checks and formats.
 */
public class CommonUtil {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /** Punctuation and symbols that a name, plate, code or remark sent to the server must not hold. */
    public static final Pattern SPECIAL_CHARS = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]");

    /** A mainland plate: province character, a letter, then five or six letters or digits. */
    public static final Pattern PLATE = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]$");

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static void dialPhone(String number, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String stripSpecialChars(String text) {
        return SPECIAL_CHARS.matcher(text).replaceAll("").trim();
    }

    /** Opens a WeChat mini program; nothing happens where WeChat is not installed. */
    public static void launchMiniProgram(Context context, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.showText(context, "请先安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** A request through an HTTP proxy is not sent at all (see ApiClient.send). */
    public static boolean isProxyEnabled(Context context) {
        String host = System.getProperty("http.proxyHost");
        return !TextUtils.isEmpty(host);
    }

    public static String getProcessName(Context context) {
        return context.getPackageName();
    }

    /** Checks a licence plate. */
    public static boolean isValidUsername(String plate) {
        return plate != null && PLATE.matcher(plate.trim().toUpperCase()).matches();
    }

    /** The text with the characters from start to end (exclusive) in the given colour. */
    public static SpannableStringBuilder buildColoredText(String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** A random six-digit number. */
    public static int randomCode() {
        return 100000 + new Random().nextInt(900000);
    }

    public static int getStatusBarHeightPx(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the package has a data folder here, i.e. the app is installed. */
    public static boolean hasAppDataDir(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return new File("/data/data/" + packageName).exists();
        }
    }

    public static String getAppVersionName(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void logScreenMetrics(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Log.i("screen", metrics.widthPixels + "x" + metrics.heightPixels + " density " + metrics.density);
    }

    /** The name of a lot type: p, t, s or f. */
    public static String getCarTypeName(String type) {
        switch (type.toLowerCase()) {
            case "p":
                return "普通车位";
            case "t":
                return "经济车位";
            case "s":
                return "商务车位";
            case "f":
                return "特价车位";
            default:
                return "";
        }
    }

    public static void callPhone(String number, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** A code as typed: spaces and symbols removed. */
    public static String formatCode(String code) {
        return stripSpecialChars(code).replace(" ", "");
    }

    /** A yuan amount to at most two decimals, without trailing zeros: 12.5 gives "12.5". */
    public static String formatPrice(float yuan) {
        return new java.math.BigDecimal(Float.toString(yuan)).setScale(2, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }
}
