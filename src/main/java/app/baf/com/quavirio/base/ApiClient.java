package app.baf.com.quavirio.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.baf.com.quavirio.ModelHandler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版请求：表单 POST，返回的 JSON 在主线程交给 ModelHandler.onResponse(type, json)。
 */
public class ApiClient {

    public static OkHttpClient client;

    protected Context context;

    public ApiClient(Context context) {
        this.context = context;
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * A non-empty token goes along as the "token" header. A failed call or a body that can't be
     * read as JSON reaches the handler as an empty JSONObject, whose code reads as 0: no success and
     * no ended session.
     */
    public void request(final int type, String url, Map<String, Object> params, String token,
                        final ModelHandler handler) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        if (token != null && !token.isEmpty()) {
            builder.header("token", token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("ApiClient", "请求失败: " + e.getMessage());
                replyEmpty(type, handler);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject json = new JSONObject(response.body().string());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onResponse(type, json);
                        }
                    });
                } catch (JSONException | IOException e) {
                    Log.e("ApiClient", "返回数据解析失败: " + e.getMessage());
                    replyEmpty(type, handler);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** Hands the handler an empty reply on the main thread, as onResponse hands it a parsed one. */
    private static void replyEmpty(final int type, final ModelHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onResponse(type, new JSONObject());
            }
        });
    }
}
