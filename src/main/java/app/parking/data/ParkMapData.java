/*
 * Turns a JSON response that holds a data array into a list of parking-place entries, at most one
 * per park type. The outer parse builds a ParkInfo for each array item and keys it by park_type in
 * a scratch map. It then copies the entries with types s, p, t and f into places in that order and
 * empties the map. Each ParkInfo parses its own nested size and service objects, and the isFull
 * flag chooses between a detailed and a summary set of fields.
 */
package app.parking.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkMapData {
    /**
     * Result list, rebuilt by each parse call; it holds at most four entries.
     */
    public ArrayList<ParkInfo> places = new ArrayList<>();
    /**
     * Scratch map used only while parse runs; it is empty again after a normal return.
     */
    public HashMap<String, ParkInfo> placesByKey = new HashMap<>();

    /**
     * Both collections are cleared first, so each call replaces the previous result instead of
     * adding to it. With no data array, places ends up empty.
     */
    public void parse(JSONObject rootObj, boolean isFull) {
        places.clear();
        placesByKey.clear();

        JSONArray dataArray = rootObj.optJSONArray("data");
        if (dataArray != null) {
            for (int i = 0; i < dataArray.length(); i++) {
                // Each element is expected to be an object, since ParkInfo.parse reads from it
                // directly.
                JSONObject item = dataArray.optJSONObject(i);
                ParkInfo info = new ParkInfo();
                info.parse(item, isFull);
                // Items that share a park_type overwrite each other, so the last one in the array
                // wins; for example, two items of type p leave only the second in places.
                placesByKey.put(info.parkType, info);
            }
        }

        // Entries are listed in the fixed park type order s, p, t, f
        if (placesByKey.containsKey("s")) {
            ParkInfo info = placesByKey.get("s");
            places.add(info);
        }

        if (placesByKey.containsKey("p")) {
            ParkInfo info = placesByKey.get("p");
            places.add(info);
        }

        if (placesByKey.containsKey("t")) {
            ParkInfo info = placesByKey.get("t");
            places.add(info);
        }

        if (placesByKey.containsKey("f")) {
            ParkInfo info = placesByKey.get("f");
            places.add(info);
        }

        // Entries with any other park_type, including an empty one, are discarded along with the
        // map.
        placesByKey.clear();
    }


    /**
     * Inner, non-static class, so each instance is tied to a ParkMapData. All its string fields
     * come from optString, so absent keys read as empty strings rather than null.
     */
    public class ParkInfo {
        public String mapId;
        public String topCost;
        public String baseCost;
        public String parkType;
        public String startTime;
        public String endTime;
        public String orderLockState;
        public String level3OrderLock;
        public String mapPic;
        public String mapIntro;
        public String parkTypeTitle;
        public String junJia;
        public String memberJia;
        public String orderLockText;
        public String couponAble;
        public String memberAble;
        public String isPull;
        public String feeBasis;
        public String minChargeUnit;
        public String minChargePrice;
        public String remark;

        public ParkSize parkSize = new ParkSize();
        public ArrayList<PhotoItem> services = new ArrayList<>();
        public ArrayList<String> photos = new ArrayList<>();
        public StringBuffer activityText = new StringBuffer();
        public ArrayList<String> meals = new ArrayList<>();
        public ArrayList<String> mealHours = new ArrayList<>();
        public ArrayList<String> mealPrices = new ArrayList<>();

        /**
         * The lists and activityText are appended to, never reset. Parsing into the same instance
         * twice therefore accumulates entries.
         */
        public void parse(JSONObject obj, boolean isFull) {
            obj.optString("id");
            mapId = obj.optString("map_id");
            topCost = obj.optString("top_cost");
            baseCost = obj.optString("base_cost");
            parkType = obj.optString("park_type");
            obj.optString("park_num");
            startTime = obj.optString("start_time");
            endTime = obj.optString("end_time");
            orderLockState = obj.optString("order_lock_state");
            level3OrderLock = obj.optString("level3_order_lock");
            mapPic = obj.optString("map_pic");
            mapIntro = obj.optString("map_intro");
            obj.optString("map_label");
            obj.optString("state");
            obj.optString("days");
            obj.optString("map_border_image");
            parkTypeTitle = obj.optString("park_type_title");
            junJia = obj.optString("jun_jia");
            memberJia = obj.optString("member_jia");
            orderLockText = obj.optString("order_lock_text");
            couponAble = obj.optString("coupon_able");
            memberAble = obj.optString("member_able");
            isPull = obj.optString("is_pull");
            feeBasis = obj.optString("fee_basis");

            // Full mode reads activity as one string and meals as two JSON-encoded objects, one
            // for hours and one for prices. Summary mode reads activity as an array and meals as a
            // single encoded object.
            if (isFull) {
                minChargeUnit = obj.optString("min_charge_unit");
                minChargePrice = obj.optString("min_charge_price");
                remark = obj.optString("remark");
                String activity = obj.optString("activity");
                activityText.append(activity);

                String mealHour = obj.optString("meal_hour");
                String mealPrice = obj.optString("meal_price");
                JSONObject mealHourObj = null;
                JSONObject mealPriceObj = null;
                // One try for both: a bad meal_hour leaves the prices unread, so no price lacks its hour.
                try {
                    // An absent or malformed meal_price still leaves mealHourObj set, so hours can
                    // be filled in with no prices.
                    mealHourObj = new JSONObject(mealHour);
                    mealPriceObj = new JSONObject(mealPrice);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (mealHourObj != null) {
                    // Only the values are kept and the keys are dropped. mealHours and mealPrices
                    // are filled separately, so an index pairs an hour with a price only when both
                    // objects list their keys in the same order. For example, {"a":"2","b":"4"}
                    // adds "2" and then "4".
                    Iterator<String> it = mealHourObj.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = mealHourObj.optString(key);
                        mealHours.add(value);
                    }
                }

                if (mealPriceObj != null) {
                    Iterator<String> it = mealPriceObj.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = mealPriceObj.optString(key);
                        mealPrices.add(value);
                    }
                }

            } else {
                String meal = obj.optString("meal");
                JSONObject mealObj = null;
                try {
                    mealObj = new JSONObject(meal);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (mealObj != null) {
                    Iterator<String> it = mealObj.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = mealObj.optString(key);
                        meals.add(value);
                    }
                }

                // Each entry is followed by a newline, so ["A","B"] gives "A\nB\n", which the trim
                // below turns into "A\nB".
                JSONArray actArr = obj.optJSONArray("activity");
                if (actArr != null) {
                    for (int i = 0; i < actArr.length(); i++) {
                        String value = actArr.optString(i);
                        activityText.append(value).append("\n");
                    }

                    // Drop the trailing line break
                    if (!activityText.toString().isEmpty()) {
                        activityText = activityText.delete(activityText.length() - 1, activityText.length());
                    }
                }
            }


            // Photos, size and services are read in both modes.
            JSONArray photoArr = obj.optJSONArray("map_photo");
            if (photoArr != null) {
                for (int i = 0; i < photoArr.length(); i++) {
                    String value = photoArr.optString(i);
                    photos.add(value);
                }
            }

            // This local variable shadows the parkType field for the rest of the method; the field
            // still holds the park_type string set above.
            JSONObject parkType = obj.optJSONObject("park_type_info");

            if (parkType != null) {
                // Without park_type_info, the size fields keep their default of null, not the
                // empty string.
                parkSize.parse(parkType);
            }

            JSONArray serviceArr = obj.optJSONArray("map_service");
            if (serviceArr != null) {
                for (int i = 0; i < serviceArr.length(); i++) {
                    // As with the outer array, each service element is expected to be an object.
                    JSONObject serviceObj = serviceArr.optJSONObject(i);
                    PhotoItem item = new PhotoItem();
                    item.parse(serviceObj);
                    services.add(item);
                }
            }

        }
    }

    public class ParkSize {
        public String length;
        public String breadth;
        public String height;

        public void parse(JSONObject obj) {
            length = obj.optString("length");
            breadth = obj.optString("breadth");
            height = obj.optString("height");
        }
    }

    /**
     * picUrl is taken from the pic key, and missing keys leave both fields as empty strings.
     */
    public class PhotoItem {
        public String title;
        public String picUrl;

        public void parse(JSONObject obj) {
            title = obj.optString("title");
            picUrl = obj.optString("pic");
            obj.optString("pic_url");
        }
    }
}
