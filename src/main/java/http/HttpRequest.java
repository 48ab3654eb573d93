/*
 * A UrlRequest with a chaining put method; its code comes back with the result.
 */
package http;

import app.net.UrlRequest;

/**
 * GET 请求：code 随结果回传，参数用 put 加入。
 */
public class HttpRequest extends UrlRequest {

    public HttpRequest(int code, String path, String token) {
        super(code, path, token);
    }

    public HttpRequest put(String key, String value) {
        // A null value is sent as an empty string.
        addParam(key, value == null ? "" : value);
        return this;
    }
}
