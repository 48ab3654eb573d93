/*
 * Shows a full-screen ad image and decides what a tap on it opens. The boolean "isPageInto" extra
 * picks one of two ad endpoints, and the request is sent again on every onResume. The response's
 * data object supplies the image URL, target URL, title and id. A tap on the image opens
 * PromotionActivity with that URL, or Vip2Activity when the URL is empty and id is "1". On the
 * login-screen ad, a tap may first run one-key login and then a local login request. A body code
 * other than 200, the back button and system back all finish the activity with RESULT_OK.
 */
package app.baf.com.quavirio.thirdVersion.adv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.control.PromotionActivity;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.AuthCallback;
import app.util.CommonUtil;
import app.util.ImageLoader2;
import app.util.OneKeyLogin;
import app.util.StatusBarStyle;
import app.util.UserPrefs;

import org.json.JSONObject;

public class AdvertisingActivity extends BaseActivity implements ApiCallback {
    /**
     * Replaced in onCreate by the "ctel" extra, which is null when that extra is absent. It is
     * sent as "phone" by both ad requests.
     */
    public String phone = "";
    /**
     * Defaults to true when the extra is absent. true queries the login-screen ad and false
     * queries the order-success ad.
     */
    public boolean pageInto = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_advertising);

        phone = getIntent().getStringExtra("ctel");
        pageInto = getIntent().getBooleanExtra("isPageInto", true);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not just the first. Coming back from a page opened by the ad
        // fetches the ad again and binds a new click listener.
        if (pageInto) {
            loadLoginScreenAd();
        } else {
            loadOrderSuccessAd();
        }
    }

    public final void loadLoginScreenAd() {
        // Request code 10 is the only code this class's onResult acts on.
        JsonParams json = new JsonParams(10, "api/login/screen");
        json.putString("phone", phone);

        ApiClient.getInstance().executeJson(json, this);
    }

    /**
     * Exchanges the one-key login token and the device id for a local login. It uses request code
     * 11, which onResult ignores, so this class takes no action on the reply.
     */
    public final void localLogin(String token) {
        String deviceId = CommonUtil.getDeviceId(this);

        JsonParams json = new JsonParams(11, "api/LocalLogin/login");
        json.putString("accessToken", token);
        json.putString("device", deviceId);

        ApiClient.getInstance().executeJson(json, this);
    }

    @Override
    public void onResult(int requestCode, int resultCode, final JSONObject response) {
        // Needs both HTTP status 200 and request code 10. Any other combination does nothing at
        // all, not even finish the page.
        if (resultCode == 200 && requestCode == 10) {
            int code = response.optInt("code");
            // Read once per response and captured by the listener. An empty string counts as not
            // logged in for the tap check.
            final String clientId = UserPrefs.getInstance().getClientId(AdvertisingActivity.this);

            final ImageView image = (ImageView) findViewById(R.id.add_image);

            // A body code other than 200 closes the page with RESULT_OK, which the caller sees the
            // same way as a back press.
            if (code == 200) {
                if (response.optJSONObject("data") != null) {
                    // optInt returns 0 for a missing key, so the login gate opens only on an exact
                    // 1. optString returns "" for a missing key, so a missing app_url falls
                    // through to the id check.
                    final int isNeedLogin = response.optJSONObject("data").optInt("is_need_login");
                    final String imgUrl = response.optJSONObject("data").optString("img_url");
                    final String appUrl = response.optJSONObject("data").optString("app_url");
                    final String title = response.optJSONObject("data").optString("title");
                    final String id = response.optJSONObject("data").optString("id");

                    ImageLoader2.getInstance().loadForActivity(AdvertisingActivity.this, imgUrl, image, R.drawable.bg_second);

                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For example, is_need_login 1 with clientId "" starts one-key login.
                            // is_need_login 0, or any non-empty clientId, goes straight to the
                            // navigation branch.
                            if (isNeedLogin == 1 && clientId.equals("")) {
                                OneKeyLogin login = new OneKeyLogin(AdvertisingActivity.this);
                                login.startLogin(new AuthCallback() {
                                    @Override
                                    public void onPageOpened() {

                                    }

                                    @Override
                                    public void onTokenReceived(String token) {
                                        // The token from one-key login is passed straight to
                                        // localLogin.
                                        localLogin(token);
                                    }

                                    @Override
                                    public void onTokenError(String error) {
                                        // Error "600007" and any error other than "700000" both
                                        // open Login2Activity. Error "700000" opens nothing.
                                        if (error.equals("600007")) {
                                            Intent intent = new Intent(AdvertisingActivity.this, Login2Activity.class);
                                            startActivity(intent);
                                        } else if (error.equals("700000")) {
                                        } else {
                                            Intent intent = new Intent(AdvertisingActivity.this, Login2Activity.class);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                // A non-empty app_url opens in PromotionActivity with the ad
                                // title. With an empty app_url, id "1" opens the VIP page.
                                if (!appUrl.isEmpty()) {
                                    Intent intent = new Intent(AdvertisingActivity.this, PromotionActivity.class);
                                    intent.putExtra("address", appUrl);
                                    intent.putExtra("title", title);
                                    startActivity(intent);
                                } else if (appUrl.isEmpty() && id.equals("1")) {
                                    startActivity(new Intent(AdvertisingActivity.this, Vip2Activity.class));
                                }
                            }
                        }
                    });
                }
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Differs from the login-screen ad in three ways. It passes its own callback to sendJson, so
     * the activity's onResult is not used. It has no login gate. It opens the VIP page with
     * "isMain" set to true.
     */
    public final void loadOrderSuccessAd() {
        final ImageView image = (ImageView) findViewById(R.id.add_image);
        UserPrefs.getInstance().getToken(this);

        JsonParams json = new JsonParams(10, "api/login/order_succ_screen_v2");
        json.putString("phone", phone);
        ApiClient.getInstance().sendJson(json, this, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, JSONObject response) {
                // Only the HTTP status is checked here; the request code is not.
                if (resultCode == 200) {
                    int code = response.optInt("code");
                    if (code == 200) {
                        if (response.optJSONObject("data") != null) {
                            final String imgUrl = response.optJSONObject("data").optString("img_url");
                            final String appUrl = response.optJSONObject("data").optString("app_url");
                            final String title = response.optJSONObject("data").optString("title");
                            final String id = response.optJSONObject("data").optString("id");

                            if (AdvertisingActivity.this != null) {
                                ImageLoader2.getInstance().loadForActivity(AdvertisingActivity.this, imgUrl, image, R.drawable.bg_second);
                            }
                            image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!appUrl.isEmpty()) {
                                        Intent intent = new Intent(AdvertisingActivity.this, PromotionActivity.class);
                                        intent.putExtra("address", appUrl);
                                        intent.putExtra("title", title);
                                        startActivity(intent);
                                    } else if (appUrl.isEmpty() && id.equals("1")) {
                                        // Unlike the login-screen branch, the VIP page gets the
                                        // "isMain" extra set to true.
                                        startActivity(new Intent(AdvertisingActivity.this, Vip2Activity.class).putExtra("isMain", true));
                                    }
                                }
                            });
                        }
                    } else {
                        // Same exit as a non-200 body code on the login-screen ad.
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Gives the same RESULT_OK as btnBack, so the caller cannot tell a back press from a tap
        // on btnBack.
        setResult(RESULT_OK);
        finish();
    }
}
