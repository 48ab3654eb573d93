// Stand-in for the map SDK's JSON request, sent with OkHttp: a GET whose answer is parsed as a
// JSON object.
package com.lk.mapsdk.base.platform.mapapi.lknetwork;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LKJsonRequest {

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public final String url;
    /**
     * How many times a request that fails on the network is sent again.
     */
    public final int retryCount;
    public final Map<String, ?> params;
    public boolean needEncodeUrl = true;

    public LKJsonRequest(String url, int retryCount, Map<String, ?> params) {
        this.url = url;
        this.retryCount = retryCount;
        this.params = params;
    }

    public void setNeedEncodeUrl(boolean needEncodeUrl) {
        this.needEncodeUrl = needEncodeUrl;
    }

    /**
     * Params with a null value are left out. Without encoding the values go into the query as
     * given.
     */
    public String buildUrl() {
        StringBuilder sb = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                sb.append(separator).append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
                separator = '&';
            }
        }
        return sb.toString();
    }

    private String encode(String value) {
        if (!needEncodeUrl) {
            return value;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The callback runs on OkHttp's thread.
     */
    public void doGet(final LKNetWorkCallback<JSONObject> callback) {
        final Request request;
        try {
            request = new Request.Builder().url(buildUrl()).get().build();
        } catch (IllegalArgumentException e) {
            callback.onFailed(new LKNetWorkError(LKNetWorkError.ResponseState.REQUEST_ERROR, e.getMessage()));
            return;
        }
        send(request, callback, retryCount);
    }

    private void send(final Request request, final LKNetWorkCallback<JSONObject> callback, final int retriesLeft) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0) {
                    send(request, callback, retriesLeft - 1);
                } else {
                    callback.onFailed(new LKNetWorkError(LKNetWorkError.ResponseState.NETWORK_ERROR, String.valueOf(e.getMessage())));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json;
                try (ResponseBody body = response.body()) {
                    if (response.code() >= 500) {
                        callback.onFailed(new LKNetWorkError(LKNetWorkError.ResponseState.SERVER_ERROR, "HTTP " + response.code()));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        callback.onFailed(new LKNetWorkError(LKNetWorkError.ResponseState.REQUEST_ERROR, "HTTP " + response.code()));
                        return;
                    }
                    json = new JSONObject(body == null ? "" : body.string());
                } catch (IOException e) {
                    callback.onFailed(new LKNetWorkError(LKNetWorkError.ResponseState.NETWORK_ERROR, String.valueOf(e.getMessage())));
                    return;
                } catch (JSONException e) {
                    callback.onFailed(new LKNetWorkError(LKNetWorkError.ResponseState.INNER_ERROR, e.getMessage()));
                    return;
                }
                callback.onSuccess(json);
            }
        });
    }
}
