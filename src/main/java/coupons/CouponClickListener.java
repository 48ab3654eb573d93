/*
 * Sends the newcomer pack request for the button at index when a login token is stored, and starts
 * a login instead when none is stored. The coupon requests and the one-key login exchange all
 * report to the same NewComerView, which tells them apart by the request codes 1, 2 and 5. A tap
 * with no token only logs in, so the user must tap again to take or buy the pack.
 */
package coupons;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.newcomer.NewComerView;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.AuthCallback;
import app.util.CommonUtil;
import app.util.OneKeyLogin;
import app.util.UserPrefs;

/**
 * The newcomer packs' buttons: 0 takes the free pack, 1 buys the paid one. Both need a login:
 * without one the carrier's one-key login is tried (its answer comes back to the view as 5), and
 * where that can't be had the SMS login opens.
 */
public class CouponClickListener implements View.OnClickListener {

    public final NewComerView view;
    public final int index;

    public CouponClickListener(NewComerView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // An empty stored token counts as logged out; in that case no coupon request is sent.
        if (UserPrefs.getInstance().getToken(view.getContext()).isEmpty()) {
            login();
            return;
        }
        String token = UserPrefs.getInstance().getToken(view.getContext());
        String clientId = UserPrefs.getInstance().getClientId(view.getContext());
        // Every index other than 0 sends the buy request.
        if (index == 0) {
            UrlRequest request = new UrlRequest(1, "apiv2/polite/receive_free_coupons", token);
            request.addParam("client_id", clientId);
            ApiClient.getInstance().send(request, view.getContext(), view);
        } else {
            UrlRequest request = new UrlRequest(2, "apiv2/polite/buy_coupons", token);
            request.addParam("client_id", clientId);
            ApiClient.getInstance().send(request, view.getContext(), view);
        }
    }

    public final void login() {
        // The carrier token from one-key login is traded for an app login by the LocalLogin call.
        // Its reply goes to the view as code 5, not to this listener.
        new OneKeyLogin(view.getContext()).startLogin(new AuthCallback() {
            @Override
            public void onPageOpened() {
            }

            @Override
            public void onTokenReceived(String token) {
                JsonParams params = new JsonParams(5, "apiv2/LocalLogin/login");
                params.putString("accessToken", token);
                params.putString("device", CommonUtil.getDeviceId(view.getContext()));
                ApiClient.getInstance().sendJson(params, view.getContext(), view);
            }

            @Override
            public void onTokenError(String code) {
                // Any one-key error code falls back to Login2Activity, because the code itself is
                // not inspected.
                view.getContext().startActivity(new Intent(view.getContext(), Login2Activity.class));
            }
        });
    }
}
