package app.baf.com.quavirio;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.util.UserPrefs;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.robolectric.shadows.ShadowLooper;
import server.Codes;
import server.StubServer;

/**
 * Test support: the stand-in server on a free loopback port, with the app's one setting
 * (system property app.server) pointed at it before any app class reads it; and a logged-in user.
 */
public class Backend {

    public static StubServer server;

    /** The test class that last asked for the server. */
    static String testClass = "";

    /**
     * The server, fresh from its seed on the same port for each test class, so that no class sees
     * what another booked or changed, whatever order the classes run in.
     */
    public static synchronized StubServer start() throws IOException {
        String running = runningTestClass();
        if (server == null) {
            server = StubServer.create().start(0);
            System.setProperty("app.server", server.baseUrl());
        } else if (!running.equals(testClass)) {
            int port = server.port();
            server.stop();
            server = StubServer.create();
            for (int tries = 0; ; tries++) {
                try {
                    server.start(port);
                    break;
                } catch (java.net.BindException stillClosing) {
                    // the old socket closes once its accepting thread has let go
                    if (tries == 100) {
                        throw stillClosing;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
            }
        }
        testClass = running;
        return server;
    }

    /** The outermost caller whose class is a test class (named ...Test). */
    static String runningTestClass() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (int i = stack.length - 1; i >= 0; i--) {
            String name = stack[i].getClassName();
            if (name.endsWith("Test")) {
                return name;
            }
        }
        return "";
    }

    /**
     * Logs the phone in at the server (captcha, SMS code, login) and keeps the session as the
     * login screen does, so a test can start where a logged-in user stands.
     */
    public static JSONObject login(Context context, String phone) throws Exception {
        start();
        OkHttpClient http = new OkHttpClient();
        call(http, "api/login/verify", "phone", phone);
        Codes.allowResend(server, phone);
        call(http, "api/login/sms_code_v2", "phone", phone, "verify_code", Codes.captcha(server, phone));
        JSONObject answer = call(http, "api/login/login", "phone", phone,
                "sms_verification_code", Codes.sms(server, phone), "device", "test");
        JSONObject data = answer.getJSONObject("data");
        JSONObject client = data.getJSONObject("client");
        UserPrefs prefs = UserPrefs.getInstance();
        prefs.setToken(context, data.getString("token"));
        prefs.setClientId(context, client.optString("clientid"));
        prefs.setCtel(context, phone);
        prefs.setCname(context, client.optString("cname"));
        prefs.setLevelId(context, client.optString("level_id"));
        prefs.setCityId(context, client.optString("cityid"));
        return client;
    }

    /**
     * Runs the main looper (and its clock) while the app waits for the server, until the
     * condition holds; fails after thirty seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until the app's requests have all been answered and their replies have run, so that
     * none lands in the next test, on a screen of this one.
     */
    public static void quiet() {
        await(() -> {
            ShadowLooper.idleMainLooper();
            return idle(app.net.ApiClient.instance == null ? null : app.net.ApiClient.instance.client)
                    && idle(app.baf.com.quavirio.base.ApiClient.client)
                    && ShadowLooper.shadowMainLooper().isIdle();
        });
    }

    static boolean idle(OkHttpClient client) {
        return client == null || client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
    }

    public static JSONObject call(OkHttpClient http, String path, String... pairs) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            String body = response.body().string();
            return body.startsWith("{") ? new JSONObject(body) : new JSONObject();
        }
    }
}
