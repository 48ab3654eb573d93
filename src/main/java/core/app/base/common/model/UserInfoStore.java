/*
 * Holds the balance, points and member level from a client-info reply as strings, with "0", "0"
 * and "1" until parse fills them.
 */
package core.app.base.common.model;

import org.json.JSONObject;

/**
 * The user's profile as api/client/client_info answers it: balance (fen), points and member level.
 */
public class UserInfoStore {

    public Data data = new Data();

    public static class Data {
        public String money = "0";
        public String points = "0";
        public String memberType = "1";

        public String getMoney() { return money; }
        public String getPoints() { return points; }
        public String getMemberType() { return memberType; }
    }

    /**
     * A reply without a "data" object leaves every field at its previous value. Keys missing
     * inside it fall back to the same defaults.
     */
    public void parse(JSONObject response) {
        JSONObject json = response.optJSONObject("data");
        if (json == null) {
            return;
        }
        data.money = json.optString("account", "0");
        data.points = json.optString("integral", "0");
        data.memberType = json.optString("level_id", "1");
    }

    public Data getData() { return data; }
}
