/*
 * Parses the data array into a list of colour strings in array order; the list stays empty when
 * the array is absent.
 */
package app.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The body colours a car can be given.
 */
public class ColorListBean implements Serializable {
	private int code;
	private String message;
	private List<String> colors = new ArrayList<>();

	public void parse(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONArray array = jsonObject.optJSONArray("data");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// Each element is taken as a string whatever its JSON type.
				colors.add(array.optString(i));
			}
		}
	}

	public int getCode() {
		return code;
	}

	public List<String> getColors() {
		return colors;
	}
}
