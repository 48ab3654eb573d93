/*
 * Holds the code, message and integer data of a JSON reply. parse fills these fields, requiring
 * code and message and letting data fall back to 0.
 */
package net.sydalor;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    public int code;
    public int value;

    public int getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public String message;


    public void parse(JSONObject json) {
        try {
            // If code or message is missing, the exception is printed, and any field not reached
            // keeps its earlier value.
            code = json.getInt("code");
            message = json.getString("message");
            value = json.optInt("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
