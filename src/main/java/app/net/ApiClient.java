package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.config.AppConfig;
import app.util.CommonUtil;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Http 访问
 */

public class ApiClient {

    /**
     * Static, so it is shared by every instance. setBaseUrl changes it for all callers.
     */
    public static String baseUrl;
    public OkHttpClient client;
    /**
     * Created lazily. getInstance is synchronized, so only one instance is made.
     */
    public static ApiClient instance = null;

    /**
     * Pairs a request with the callback that receives its result.
     */
    public class UrlCallTag {
        public UrlRequest request;
        public ApiCallback callback;

        public UrlCallTag(UrlRequest request, ApiCallback callback) {
            this.request = request;
            this.callback = callback;
        }
    }

    public class FormCallTag {
        public JsonParams params;
        public ApiCallback callback;

        public FormCallTag(JsonParams params, ApiCallback callback) {
            this.params = params;
            this.callback = callback;
        }
    }

    static {
        // Result is not kept.
        MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
        // Copied once at class load. After that only setBaseUrl changes it.
        baseUrl = AppConfig.baseUrl;
    }

    public ApiClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        client = builder.build();
    }

    public static final synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Every result is delivered on the main thread. A null callback throws there, not in the
     * caller.
     */
    public final void postResult(final ApiCallback callback, final int code,
                            final int statusCode,
                            final JSONObject data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                callback.onResult(code, statusCode, data);
            }
        });
    }

    /**
     * When a proxy is enabled nothing is sent. The callback gets code 100, status 100 and null
     * data instead of the request's own code.
     */
    public void send(final UrlRequest request, Context context, final ApiCallback callback) {
        if(CommonUtil.isProxyEnabled(context)) {
            postResult(callback, 100, 100, null);
        } else {
            execute(request, callback);
        }
    }

    /**
     * Only a non-null token adds the extra name/value pairs; an empty token still counts as
     * present.
     */
    public void execute(final UrlRequest request, final ApiCallback callback) {
        Request httpRequest = null;
        UrlCallTag tag = new UrlCallTag(request, callback);
        String token;
        if ((token = request.getToken()) == null) {
            Request.Builder builder = new Request.Builder();
            builder.get();
            builder.tag(tag);
            builder.url(baseUrl + request.getUrl());
            httpRequest = builder.build();
        } else {
            Request.Builder builder = new Request.Builder();
            builder.get();
            builder.tag(tag);
            builder.header("token", token);

            builder.addHeader("Accept", "application/json");
            builder.addHeader("Content-Type", "multipart/form-data");
            builder.addHeader("from", "android");

            builder.url(baseUrl + request.getUrl());

            httpRequest = builder.build();
        }

        client.newCall(httpRequest).enqueue(new Callback() {
            @Override public void onResponse(Call call, Response response) {
                UrlCallTag urlCallTag = null;
                try {
                    urlCallTag = (UrlCallTag)call.request().tag();
                    int responseCode = response.code();
                    // Only status 200 is parsed. Any other status reaches the callback with null
                    // data. A body that is not a JSON object falls into the catch.
                    if(responseCode == 200) {
                        JSONObject json = new JSONObject(response.body().string());
                        postResult(urlCallTag.callback, urlCallTag.request.getCode(), responseCode, json);
                        Log.i("返回数据", json.toString());
                    } else {
                        postResult(urlCallTag.callback, urlCallTag.request.getCode(), response.code(), null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (urlCallTag != null) {
                        if (urlCallTag.callback != null) {
                            postResult(urlCallTag.callback, urlCallTag.request.getCode(), 404, null);
                        }
                    }
                }
            }

            // This path also reports 404 with null data, whatever the cause.
            @Override public void onFailure(Call call, IOException e) {
                UrlCallTag tag = (UrlCallTag)call.request().tag();
                postResult(tag.callback, tag.request.getCode(), 404, null);
            }
        });
    }


    /**
     * Same proxy rule as send: code 100, status 100, null data, and no request.
     */
    public void sendJson(final JsonParams params, Context context, final ApiCallback callback) {
        if(CommonUtil.isProxyEnabled(context)) {
            postResult(callback, 100, 100, null);
        } else {
            executeJson(params, callback);
        }
    }

    /**
     * Both branches pass the JSON from toRequestBody; only a non-null token adds the extra pairs.
     */
    public void executeJson(final JsonParams params, final ApiCallback callback) {
        Request httpRequest = null;
        FormCallTag formCallTag = new FormCallTag(params, callback);
        String token;
        if ((token = params.getToken()) == null) {
            Request.Builder builder = new Request.Builder();
            builder.url(baseUrl + params.getPath());
            builder.tag(formCallTag);
            builder.post(params.toRequestBody());
            httpRequest = builder.build();
        } else {
            Request.Builder builder = new Request.Builder();
            builder.url(baseUrl + params.getPath());

            builder.addHeader("Accept", "application/json");
            builder.addHeader("Content-Type", "multipart/form-data");
            builder.addHeader("from", "android");
            builder.header("token", token);

            builder.tag(formCallTag);
            builder.post(params.toRequestBody());
            httpRequest = builder.build();
        }

        client.newCall(httpRequest).enqueue(new Callback() {
            @Override public void onResponse(Call call, Response response) {
                FormCallTag formCallTag = null;
                try {
                    formCallTag = (FormCallTag) call.request().tag();
                    int resCode = response.code();
                    // Same handling as execute: 200 is parsed, other statuses give null data, and
                    // failures give 404.
                    if (resCode == 200) {
                        String responseString = (response.body().string());
                        JSONObject json = new JSONObject(responseString);
                        postResult(formCallTag.callback, formCallTag.params.getCode(), resCode, json);
                        Log.e("返回数据", json.toString());
                    } else {
                        postResult(formCallTag.callback, formCallTag.params.getCode(), response.code(), null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (formCallTag != null) {
                        if (formCallTag.callback != null) {
                            postResult(formCallTag.callback, formCallTag.params.getCode(), 404, null);
                        }
                    }
                }
            }

            @Override public void onFailure(Call call, IOException e) {
                FormCallTag tag = (FormCallTag)call.request().tag();
                postResult(tag.callback, tag.params.getCode(), 404, null);
            }
        });
    }


    /**
     * The URL is joined when each request is built, so the change applies to every later request
     * on every instance.
     */
    public ApiClient setBaseUrl(String url) {
        baseUrl = url;
        return this;
    }
}
