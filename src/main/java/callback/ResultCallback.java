/*
 * Handles a request's answer by kind; kind 12 only writes the server message to the log under the
 * "share" tag.
 */
package callback;

import android.util.Log;

import app.net.ApiCallback;

import org.json.JSONObject;

/**
 * 请求结果，构造参数选分支：12 分享得积分，结果只记入日志。
 */
public class ResultCallback implements ApiCallback {

    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        switch (kind) {
            case 12:
                // A failed request or an empty body logs a fixed failure text instead.
                Log.i("share", statusCode == 200 && data != null ? data.optString("message") : "分享积分请求失败");
                break;
            default:
                break;
        }
    }
}
