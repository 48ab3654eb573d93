/*
 * Turns a JSON reply into point records. parseRecords empties records and then, for each object in
 * the reply's "data" array, builds a new instance holding the status, integral, create_time and
 * status_type strings. The same class is both the list owner and the element type, so only the
 * instance that parsePrecords is called on has a filled records list.
 */
package data.integral;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IntegralRecordList {

    public ArrayList<IntegralRecordList> records = new ArrayList<>();

    public String statusType;
    public String status;
    public String integral;
    public String createTime;


    public void parseRecords(JSONObject resultData) {
        int code = resultData.optInt("code");
        String message = resultData.optString("message");
        // Clearing first makes a repeated call replace the records instead of appending to them,
        // and a missing or non-array "data" leaves the list empty.
        records.clear();
        JSONArray array = resultData.optJSONArray("data");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                IntegralRecordList record = new IntegralRecordList();
                JSONObject json = array.optJSONObject(i);
                String id = json.optString("id");
                String clientId = json.optString("client_id");
                String orderId = json.optString("order_id");
                record.status = json.optString("status");
                record.integral = json.optString("integral");
                record.createTime = json.optString("create_time");
                record.statusType = json.optString("status_type");

                records.add(record);
            }
        }
    }

}
