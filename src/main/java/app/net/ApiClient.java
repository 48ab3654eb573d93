package app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.config.AppConfig;
import app.util.CommonUtil;

import i.a0;
import i.c0;
import i.f_2;
import i.g_2;
import i.x;
import i.y;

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
    public y client;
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
        x.e("application/x-www-form-urlencoded; charset=utf-8");
        // Copied once at class load. After that only setBaseUrl changes it.
        baseUrl = AppConfig.baseUrl;
    }

    public ApiClient() {
        y.a_2 builder = new y.a_2();
        builder.b(10, TimeUnit.SECONDS);
        builder.D(10, TimeUnit.SECONDS);
        client = builder.a();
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
        a0 network = null;
        UrlCallTag tag = new UrlCallTag(request, callback);
        String token;
        if ((token = request.getToken()) == null) {
            a0.a_2 builder = new a0.a_2();
            builder.c();
            builder.j(tag);
            builder.k(baseUrl + request.getUrl());
            network = builder.b();
        } else {
            a0.a_2 builder = new a0.a_2();
            builder.c();
            builder.j(tag);
            builder.d("token", token);

            builder.a("Accept", "application/json");
            builder.a("Content-Type", "multipart/form-data");
            builder.a("from", "android");

            builder.k(baseUrl + request.getUrl());

            network = builder.b();
        }

        client.s(network).T(new g_2() {
            @Override public void a(f_2 call, c0 response) {
                UrlCallTag urlCallTag = null;
                try {
                    urlCallTag = (UrlCallTag)call.S().i();
                    int responseCode = response.A();
                    // Only status 200 is parsed. Any other status reaches the callback with null
                    // data. A body that is not a JSON object falls into the catch.
                    if(responseCode == 200) {
                        JSONObject json = new JSONObject(response.x().C());
                        postResult(urlCallTag.callback, urlCallTag.request.getCode(), responseCode, json);
                        Log.i("返回数据", json.toString());
                    } else {
                        postResult(urlCallTag.callback, urlCallTag.request.getCode(), response.A(), null);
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
            @Override public void b(f_2 call, IOException e) {
                UrlCallTag tag = (UrlCallTag)call.S().i();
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
        a0 network = null;
        FormCallTag formCallTag = new FormCallTag(params, callback);
        String token;
        if ((token = params.getToken()) == null) {
            a0.a_2 builder = new a0.a_2();
            builder.k(baseUrl + params.getPath());
            builder.j(formCallTag);
            builder.g(params.toRequestBody());
            network = builder.b();
        } else {
            a0.a_2 builder = new a0.a_2();
            builder.k(baseUrl + params.getPath());

            builder.a("Accept", "application/json");
            builder.a("Content-Type", "multipart/form-data");
            builder.a("from", "android");
            builder.d("token", token);

            builder.j(formCallTag);
            builder.g(params.toRequestBody());
            network = builder.b();
        }

        client.s(network).T(new g_2() {
            @Override public void a(f_2 call, c0 response) {
                FormCallTag formCallTag = null;
                try {
                    formCallTag = (FormCallTag) call.S().i();
                    int resCode = response.A();
                    // Same handling as execute: 200 is parsed, other statuses give null data, and
                    // failures give 404.
                    if (resCode == 200) {
                        String responseString = (response.x().C());
                        JSONObject json = new JSONObject(responseString);
                        postResult(formCallTag.callback, formCallTag.params.getCode(), resCode, json);
                        Log.e("返回数据", json.toString());
                    } else {
                        postResult(formCallTag.callback, formCallTag.params.getCode(), response.A(), null);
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

            @Override public void b(f_2 call, IOException e) {
                FormCallTag tag = (FormCallTag)call.S().i();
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
