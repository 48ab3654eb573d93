/*
 * Holds the name of one service step, read from the name key by parseFromJson with an empty-string
 * default.
 */
package app.model2;

import org.json.JSONObject;

/**
 * 服务现场摘要
 */
public class ServiceStep {

    public String name;

    public String getName() {
        return name;
    }

    public void parseFromJson(JSONObject jsonObject){
        String id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        String step = jsonObject.optString("step");
    }
}
