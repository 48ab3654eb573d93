/*
 * Builds a URL from a path plus query parameters appended in call order, and keeps a request code
 * and optional token alongside.
 */
package app.net;

/**
 * 网络请求
 */

public class UrlRequest {

    /* Http请求 */
    public int code;
    public String token;
    public StringBuffer query;
    public String path;

    public UrlRequest(int code, String path) {
        this(code, path,null);
    }

    public UrlRequest(int code, String path, String token) {
        this.code = code;
        this.token = token;
        this.path = path;
    }

    public UrlRequest addIntParam(String key, int value) {
        addParam(key, String.valueOf(value));
        return this;
    }

    /**
     * The first parameter opens the query with "?" and later ones join with "&". Values go in as
     * given, and a repeated key is appended again; for example,
     * addParam("a","1").addIntParam("b",2) gives "?a=1&b=2".
     */
    public UrlRequest addParam(String key, String value) {
        if (query == null) {
            query = new StringBuffer();
            query.append("?");
        } else {
            query.append("&");
        }

        query.append(key);
        query.append("=");
        query.append(value);

        return this;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the bare path when no parameter was ever added.
     */
    public String getUrl() {
        if (query == null) {
            return path;
        } else {
            return path + query.toString();
        }
    }

    public int getCode() {
        return code;
    }
}
