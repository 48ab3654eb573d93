package net;

import org.json.JSONObject;

/**
 * Told the server's answer: the request's code, the HTTP status and the body.
 */
public interface HttpCallback {
    void onResponse(int state, int requestCode, JSONObject data);
}
