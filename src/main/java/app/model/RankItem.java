/*
 * Holds one ranking row read from JSON. fromJson copies counts, phone, integral and rownum into
 * string fields with optString.
 */
package app.model;

import org.json.JSONObject;

public class RankItem {

    public String counts;
    public String phone;
    public String integral;
    public String rowNum; //排名

    public void fromJson(JSONObject data) {
        counts = data.optString("counts");
        phone = data.optString("phone");
        integral = data.optString("integral");
        rowNum = data.optString("rownum"); //排名
    }

}
