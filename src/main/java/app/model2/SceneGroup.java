/*
 * Reads a scene group and its scenes from JSON, marks the first scene selected and adds a fixed
 * extra option with id "1".
 */
package app.model2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 场景组信息
 */
public class SceneGroup {
    public ArrayList<SceneOption> scenes = new ArrayList<>();

    public String id;           // 场景组ID
    public String title;        // 场景组标题
    public String replaceService;
    public String businessId;   // 业务ID
    public String picture;      // 场景组图片

    public void parse(JSONObject obj) {
        id = obj.optString("id");
        title = obj.optString("title");
        obj.optString("nums");
        obj.optString("sort");
        obj.optString("hide");
        obj.optString("selfservice");
        // Falls back to "0" when the key is missing, while the other fields fall back to empty
        // strings.
        replaceService = obj.optString("replaceservice", "0");
        obj.optString("close");
        businessId = obj.optString("business_id");
        picture = obj.optString("picture");

        // Clearing first lets parse run again on the same object without duplicating scenes.
        scenes.clear();
        JSONArray scenesArray = obj.optJSONArray("scene");
        // With no scene array, the list stays empty and the extra option is not added.
        if (scenesArray != null) {
            for (int i = 0; i < scenesArray.length(); i++) {
                JSONObject sceneObj = scenesArray.optJSONObject(i);
                String sceneId = sceneObj.optString("id");
                String sceneTitle = sceneObj.optString("title");
                String scenePicture = sceneObj.optString("picture");
                // Only index 0 starts selected; for scenes A, B and C the final list is A
                // (selected), the extra option, B, C.
                if (i == 0) {
                    scenes.add(new SceneOption(sceneId, sceneTitle, scenePicture, true));
                } else {
                    scenes.add(new SceneOption(sceneId, sceneTitle, scenePicture, false));
                }
            }
            // 在下标 1 插入代泊选项（列表为空时在下标 0），id 为 "1"
            scenes.add(Math.min(1, scenes.size()), new SceneOption("1","代泊","",false));
        }
    }
}
