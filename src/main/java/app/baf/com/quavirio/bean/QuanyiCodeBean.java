/*
 * Parses a response into a status code and a list of name and card-number pairs, read back through
 * getCode and getDataList.
 */
package app.baf.com.quavirio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuanyiCodeBean implements Serializable {
    public int code;
    public List<DataBean> dataList;

    /** The equity cards of a phone: each card's name and number. */
    public void parse(JSONObject response) {
        // optInt gives 0 when "code" is missing or not numeric.
        code = response.optInt("code");
        JSONArray array = response.optJSONArray("data");
        // Without a "data" array dataList is left untouched, which on a fresh bean means null.
        if (array != null) {
            dataList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                DataBean item = new DataBean();
                item.name = array.optJSONObject(i).optString("name");
                // value holds the "card_no" field, not one named "value".
                item.value = array.optJSONObject(i).optString("card_no");
                dataList.add(item);
            }
        }
    }

    public int getCode() {
        return code;
    }

    public List<DataBean> getDataList() {
        return dataList;
    }


    public static class DataBean implements Serializable{
        public String name;
        public String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
