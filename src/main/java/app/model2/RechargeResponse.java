/*
 * Parses a recharge response into one RechargeData holding activity entries and recharge options;
 * the recharge options feed RechargeAdapter. Lombok supplies the setters the parser calls and
 * getters for the annotated fields. data stays null unless the response carries a data object, so
 * callers must check it.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeResponse {
    public int code;

    @Getter
    @Setter
    public RechargeData data;

    public int getCode() {
        return code;
    }

    @Setter
    public static class RechargeData {
        @Getter
        public List<ActivityItem> activities = new ArrayList<>();
        @Getter
        public List<RechargeItem> recharges = new ArrayList<>();

        /**
         * One purchasable option. money and giftMoney must parse as integers for the adapter,
         * which divides them by 100.
         */
        @Setter
        public static class RechargeItem {
            public String id;
            public String title;
            public String money;
            public String sort;
            public String status;
            public String giftMoney;
            public int activityId;
            public String payMoney;
            public int discount;

            public int getActivityId() {
                return activityId;
            }

            public int getDiscount() {
                return discount;
            }

            public String getGiftMoney() {
                return giftMoney;
            }

            public String getId() {
                return id;
            }
            public String getMoney() {
                return money;
            }

            public String getPayMoney() {
                return payMoney;
            }

        }

        /**
         * One activity entry; only description has a getter.
         */
        @Setter
        public static class ActivityItem {
            public String id;
            public String name;
            public String startTime;
            public String endTime;
            public String status;
            @Getter
            public String description;
        }

    }

    public void parseJson(JSONObject json) {
        try {

            // code and message must both be present. A missing one throws a JSONException, which
            // is caught and printed, leaving data unset.
            code = json.getInt("code");
            json.getString("message");

            JSONObject dataObject = json.optJSONObject("data");
            if (dataObject != null) {
                // Both lists start empty, so an absent activity or rechargelist array yields an
                // empty list rather than null.
                RechargeData rechargeData = new RechargeData();

                JSONArray activitiesArray = dataObject.optJSONArray("activity");
                if (activitiesArray != null) {
                    List<RechargeData.ActivityItem> activityItems = new ArrayList<>();
                    for (int i = 0; i < activitiesArray.length(); i++) {
                        RechargeData.ActivityItem activityItem = new RechargeData.ActivityItem();
                        JSONObject activityObj = activitiesArray.optJSONObject(i);
                        // Entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array.
                        if (activityObj != null) {
                            activityItem.setId( activityObj.optString("id") );
                            activityItem.setName( activityObj.optString("name") );
                            activityItem.setStartTime(activityObj.optString("starttime") );
                            activityItem.setEndTime( activityObj.optString("endtime"));
                            activityItem.setStatus( activityObj.optString("status") );
                            activityItem.setDescription( activityObj.optString("description") );

                            activityItems.add(activityItem);
                        }
                    }
                    rechargeData.setActivities(activityItems);
                }

                JSONArray rechargelistArray = dataObject.optJSONArray("rechargelist");
                if (rechargelistArray != null) {
                    List<RechargeData.RechargeItem> rechargelistItems = new ArrayList<>();
                    for (int i = 0; i < rechargelistArray.length(); i++) {

                        JSONObject rechargelistObj = rechargelistArray.optJSONObject(i);
                        // Same skipping rule as for activities.
                        if (rechargelistObj != null) {
                            RechargeData.RechargeItem rechargelistItem = new RechargeData.RechargeItem();

                            rechargelistItem.setId( rechargelistObj.optString("id") );
                            rechargelistItem.setTitle( rechargelistObj.optString("title") );
                            rechargelistItem.setMoney(rechargelistObj.optString("money") );
                            rechargelistItem.setSort( rechargelistObj.optString("sort"));
                            rechargelistItem.setStatus( rechargelistObj.optString("status") );
                            rechargelistItem.setGiftMoney( rechargelistObj.optString("giftmoney") );
                            // A missing activityid becomes 0, which the adapter treats as its
                            // discount layout. A missing discount also becomes 0 and is shown as
                            // no discount.
                            rechargelistItem.setActivityId( rechargelistObj.optInt("activityid") );
                            // Absent string keys such as pay_money and giftmoney give the empty
                            // string.
                            rechargelistItem.setPayMoney( rechargelistObj.optString("pay_money") );
                            rechargelistItem.setDiscount( rechargelistObj.optInt("discount", 0) );

                            rechargelistItems.add(rechargelistItem);
                        }
                    }
                    rechargeData.setRecharges(rechargelistItems);
                }

                // Replaces any earlier data only when the data object exists.
                setData( rechargeData );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
