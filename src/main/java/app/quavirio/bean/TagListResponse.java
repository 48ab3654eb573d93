/*
 * Parses a reply into a status code, a message and a list of tag strings taken element by element
 * from the data array.
 */
package app.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A park's review tags, in the order the server gives them.
 */
public class TagListResponse implements Serializable {
	private int code;
	private String message;
	private List<String> tags;

	public void parseJson(JSONObject jsonObject) {
		code = jsonObject.optInt("code");
		message = jsonObject.optString("message");
		JSONArray array = jsonObject.optJSONArray("data");
		if (array != null) {
			// An empty data array still yields an empty list here, and only a missing one leaves
			// tags null.
			tags = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				// optString turns a non-string element into its text form instead of skipping it.
				tags.add(array.optString(i));
			}
		}
	}

	public int getCode() {
		return code;
	}

	public List<String> getTags() {
		return tags;
	}
}
