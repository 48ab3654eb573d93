package o5;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.CommonUtil;
import app.util.UserPrefs;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Money shown in yuan, to at most two decimals without trailing zeros (12.50 shows as "12.5",
 * 19.00 as "19"), the status bar height, dp in pixels, whether location is switched on, the
 * balance kept fresh after a payment and the mini-program cashier.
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

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    /** Fetches the user's info again and keeps the balance (fen) in the prefs. */
    public static void refreshAccount(final Context context) {
        UrlRequest request = new UrlRequest(0, "api/client/client_info", UserPrefs.getInstance().getToken(context));
        request.addParam("client_id", UserPrefs.getInstance().getClientId(context));
        ApiClient.getInstance().send(request, context, new ApiCallback() {
            @Override
            public void onResult(int code, int statusCode, JSONObject data) {
                JSONObject info = data == null ? null : data.optJSONObject("data");
                if (statusCode == 200 && info != null) {
                    UserPrefs.getInstance().setAccount(context, info.optString("account"));
                }
            }
        });
    }

    /** Opens the WeChat mini program that takes the payment. */
    public static void openCashier(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = "/pages/index/index";
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
