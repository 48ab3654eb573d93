/*
 * Lazily creates one shared client. Its send, enqueue and execute all hand the request and
 * callback to ApiClient.execute, so the three behave alike.
 */
package http;

import app.net.ApiCallback;
import app.net.ApiClient;

/**
 * 发送 HttpRequest / ApiRequest：send 与 enqueue 异步，execute 同 ApiClient.execute。结果都在主线程回调。
 */
public class HttpClient {

    public static HttpClient instance;

    /**
     * synchronized stops two threads from each creating their own instance on first use.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void send(HttpRequest request, ApiCallback callback) {
        ApiClient.getInstance().execute(request, callback);
    }

    public void enqueue(HttpRequest request, ApiCallback callback) {
        ApiClient.getInstance().execute(request, callback);
    }

    public void execute(HttpRequest request, ApiCallback callback) {
        ApiClient.getInstance().execute(request, callback);
    }
}
