/*
 * Data holder for one anniversary task, filled from a server JSON object by fromJson.
 * ServiceAdapter displays it and treats isFinish equal to "1" as done.
 */
package app.baf.com.quavirio.FourthVersion.Anniversary.bean;

import org.json.JSONObject;

/**
 * 周年活动任务：类型、标题、说明、积分，以及用户是否已完成。
 */
public class AnniServiceBean {

    public String type = "";
    public String title;
    public String describe;
    public String integral; //完成可得积分
    public String pic; //图标（相对地址）
    public String num; //已完成次数
    public String isFinish; //"1" 已完成

    /**
     * Every field is overwritten; optString gives "" for a key that is missing, so fields are not
     * left null by absent keys.
     */
    public void fromJson(JSONObject data) {
        type = data.optString("type");
        title = data.optString("title");
        describe = data.optString("describe");
        integral = data.optString("integral");
        pic = data.optString("pic");
        num = data.optString("num");
        isFinish = data.optString("is_finish");
    }

}
