/*
 * A request type that adds nothing to HttpRequest's behaviour.
 */
package http;

/**
 * 接口请求（GET），与 HttpRequest 相同。
 */
public class ApiRequest extends HttpRequest {

    public ApiRequest(int code, String path, String token) {
        super(code, path, token);
    }
}
