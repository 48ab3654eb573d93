/*
 * Callback taking a numeric response type and a JSON body.
 */
package app.baf.com.quavirio;

import java.io.Serializable;

import org.json.JSONObject;

public interface ModelHandler extends Serializable {
	void onResponse(int type, JSONObject response);
}
