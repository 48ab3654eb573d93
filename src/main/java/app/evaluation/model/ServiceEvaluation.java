/*
 * Holds one service evaluation that parseJson reads from a JSON object: three scores, tags and a
 * remark as strings, a list of key/value pairs, and three lists of tag strings. Missing string
 * keys become empty strings, because optString returns "" for them.
 */
package app.evaluation.model;

import app.model2.DayPriceItem;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceEvaluation {
    public String score;
    public String tags;
    public String remark;
    public String parkStaffScore;
    public String pickStaffScore;
    public ArrayList<DayPriceItem> satisfied = new ArrayList<>();
    public ArrayList<String> tagTab = new ArrayList<>();
    public ArrayList<String> parkTagTab = new ArrayList<>();
    public ArrayList<String> pickTagTab = new ArrayList<>();

    public void parseJson(JSONObject jsonObject){
        score = jsonObject.optString("score");
        tags = jsonObject.optString("tags");
        remark = jsonObject.optString("remark");
        jsonObject.optString("reply");
        parkStaffScore = jsonObject.optString("park_staff_score");
        jsonObject.optString("park_staff_tags");
        pickStaffScore = jsonObject.optString("pick_staff_score");
        jsonObject.optString("pick_staff_tags");
        // Each key of the satisfied object becomes one DayPriceItem with its value. For example,
        // {"a":"x"} adds DayPriceItem("a","x"). Values that are not strings are stored in their
        // string form.
        JSONObject satisfied = jsonObject.optJSONObject("satisfied");
        if(satisfied != null){
            Iterator<String> iterator = satisfied.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                String value = satisfied.optString(key);
                this.satisfied.add(new DayPriceItem(key,value));
            }
        }
        // The lists are appended to, never cleared, so a second parseJson call on the same object
        // adds its entries after the first call's. A missing or non-array key leaves the list
        // unchanged.
        JSONArray tagTabArray = jsonObject.optJSONArray("tag_tab");
        if(tagTabArray != null){
            for(int i=0;i<tagTabArray.length();i++){
                String tag = tagTabArray.optString(i);
                tagTab.add(tag);
            }
        }
        JSONArray parkTagTabArray = jsonObject.optJSONArray("park_tag_tab");
        if(parkTagTabArray != null){
            for(int i=0;i<parkTagTabArray.length();i++){
                String tag = parkTagTabArray.optString(i);
                parkTagTab.add(tag);
            }
        }
        JSONArray pickTagTabArray = jsonObject.optJSONArray("pick_tag_tab");
        if(pickTagTabArray != null){
            for(int i=0;i<pickTagTabArray.length();i++){
                String tag = pickTagTabArray.optString(i);
                pickTagTab.add(tag);
            }
        }
    }
}
