/*
 * Collects request fields into a map and serialises them as one JSON object for a request body,
 * keeping a request code, path and optional token alongside. The put calls return this so they can
 * be chained, and a repeated key replaces the earlier value.
 */
package app.net;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.HashMap;

import org.json.JSONObject;

public class JsonParams {

    /* Post参数 */
    public String token;
    public String path;
    public HashMap<String, Object> params = new HashMap<>();
    public int code;

    public JsonParams(int code, String path) {
        this(code, path,null);
    }

    public JsonParams(int code, String path, String token) {
        this.code = code;
        this.token = token;
        this.path = path;
    }

    /**
     * Numbers are stored as strings, so putInt("page", 2) yields {"page":"2"} in the body rather
     * than a JSON number.
     */
    public JsonParams putFloat(String key, float value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public JsonParams putInt(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public JsonParams putString(String key, String value) {
        params.put(key, value);
        return this;
    }

    public JsonParams putJson(String key, JSONObject value) {
        params.put(key, value);
        return this;
    }

    public String getToken() {
        return token;
    }

    public String getPath() {
        return path;
    }

    public int getCode() {
        return code;
    }

    public RequestBody toRequestBody() {
        // Only the map is serialised; token, path and code stay out of the body, which is sent
        // with the application/octet-stream media type.
        MediaType type = MediaType.parse("application/octet-stream");
        String json = new JSONObject(params).toString();
        return RequestBody.create(type, json);
    }
}
