/*
 * parseJson copies the reply's code and message, with optInt giving 0 for an absent code, and
 * getCode exposes the code for the caller to test.
 */
package app.quavirio.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Reply of an SMS code request.
 */
public class SendCodeBean implements Serializable {
	private int code;
	private String message;

	public void parseJson(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
	}

	public int getCode() {
		return code;
	}
}
