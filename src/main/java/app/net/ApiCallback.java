/*
 * Callback receiving a request code, a status code and a JSON result.
 */
package app.net;

import org.json.JSONObject;

public interface ApiCallback {

    void onResult(int code, int statusCode, JSONObject data);
}
