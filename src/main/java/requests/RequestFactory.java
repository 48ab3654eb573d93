package requests;

import app.net.UrlRequest;

/**
 * A query of the main screen: its path, token, code and first parameter.
 */
public class RequestFactory {

    public static UrlRequest create(String path, String token, int code, String key, String value) {
        UrlRequest request = new UrlRequest(code, path, token);
        request.addParam(key, value);
        return request;
    }
}
