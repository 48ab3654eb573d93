package callback;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.home.subview2.Home1View;
import app.baf.com.quavirio.FourthVersion.home.subview2.Home2View;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.control.WebViewActivity;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.AuthCallback;
import app.util.CommonUtil;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.json.JSONObject;

/**
 * 首页控件的回调，构造参数选分支：20 顶部轮播点击（小程序或网页）；21 一键登录的结果
 * （拿到 token 即用它登录，结果交给首页中间控件；取消不做事，其他错误打开登录页）。
 */
public class ViewCallback implements BGABanner.Delegate<View, Object>, AuthCallback {

    public final View host;
    public final int kind;

    public ViewCallback(View host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
        if (kind != 20) {
            return;
        }
        Home1View view = (Home1View) host;
        JSONObject item = view.dataArray == null ? null : view.dataArray.optJSONObject(position);
        if (item == null) {
            return;
        }
        if (item.optInt("is_xcx") == 1) {
            CommonUtil.launchMiniProgram(view.getContext(), item.optString("xcx_username"), item.optString("xcx_path"));
        } else if (!item.optString("activity_url").isEmpty()) {
            Intent intent = new Intent(view.getContext(), WebViewActivity.class);
            intent.putExtra("address", item.optString("activity_url"));
            intent.putExtra("title", item.optString("title"));
            intent.putExtra("parkID", item.optString("park_id"));
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void onPageOpened() {
    }

    @Override
    public void onTokenReceived(String token) {
        if (kind != 21) {
            return;
        }
        final Home2View view = (Home2View) host;
        JsonParams params = new JsonParams(6, "api/LocalLogin/login");
        params.putString("accessToken", token);
        params.putString("device", CommonUtil.getDeviceId(view.getContext()));
        ApiClient.getInstance().sendJson(params, view.getContext(), new ApiCallback() {
            @Override
            public void onResult(int code, int statusCode, JSONObject data) {
                view.onResponse(statusCode, code, data == null ? new JSONObject() : data);
            }
        });
    }

    @Override
    public void onTokenError(String code) {
        // 700000：用户取消
        if (kind == 21 && !code.equals("700000")) {
            host.getContext().startActivity(new Intent(host.getContext(), Login2Activity.class));
        }
    }
}
