package app.home.model;

import app.model2.SceneOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 业务详情
 */
public class ServiceDetail {
	public String id;
	public String title;
	public String picture;
	public String replaceService;
	public ArrayList<SceneOption> sceneList;

	public ServiceDetail() {
		sceneList = new ArrayList<SceneOption>();
	}

	public void parseJson(JSONObject json) {
		// Requires a "data" object. Without one, the fields are left empty.
		JSONObject dataObj = json.optJSONObject("data");
		if (dataObj == null) {
			return;
		}
		id = dataObj.optString("id");
		title = dataObj.optString("title");
		dataObj.optString("nums");
		dataObj.optString("selfservice");
		replaceService = dataObj.optString("replaceservice");
		dataObj.optString("close");
		dataObj.optString("business_id");
		picture = dataObj.optString("picture");

		JSONArray sceneArray = dataObj.optJSONArray("scene");
		// The first scene is preselected. After the loop an extra entry goes in at index 1, right
		// after it. With an empty array it goes in at index 0.
		if (sceneArray != null) {
			for (int i = 0; i < sceneArray.length(); i++) {
				JSONObject sceneObj = sceneArray.optJSONObject(i);
				String _id = sceneObj.optString("id");
				String _title = sceneObj.optString("title");
				String _picture = sceneObj.optString("picture");
				if (i == 0) {
					sceneList.add(new SceneOption(_id, _title, _picture, true));
				} else {
					sceneList
							.add(new SceneOption(_id, _title, _picture, false));
				}
			}

			/**
			 * 添加代泊的业务场景
			 */
			sceneList.add(Math.min(1, sceneList.size()), new SceneOption("1", "代泊", "", false));
		}
	}
}
