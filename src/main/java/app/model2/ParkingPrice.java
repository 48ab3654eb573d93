/*
 * Parses parking prices in one of two reply formats, chosen by the newPrice flag. The new format
 * fills the meal hour, displayed meal price, remark, top cost, the per-day meal list and the
 * minimum charge price and unit. The old format fills strike price, first-day price, meal price
 * and base price. Fields that belong to the other format keep whatever values they held before.
 */
package app.model2;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 停车价格：
 * 包含划线价、首日价格、套餐价格、基础价格、最低收费价格及收费单元
 */
public class ParkingPrice {
    public String firstDayPrice;
    public String mealPrice;
    public int basePrice;
    public int minChargePrice;
    public int minChargeUnit;

    public String mealHour;
    public String mealPriceDisplay;
    public String remark;
    public String topCost;
    public String strikePrice;
    public ArrayList<DayPriceItem> dayPriceMeals = new ArrayList<>();

    public int getBasePrice() {
        return basePrice;
    }

    public String getFirstDayPrice() {
        return firstDayPrice;
    }

    public String getMealPrice() {
        return mealPrice;
    }

    public int getMinChargePrice() {
        return minChargePrice;
    }

    public int getMinChargeUnit() {
        return minChargeUnit;
    }

    public String getStrikePrice() {
        return strikePrice;
    }

    /**
     * newPrice picks which key set is read. Both branches use opt* reads, so absent keys give
     * empty strings or 0 and nothing throws.
     */
    public void parseFromJson(JSONObject jsonObject, boolean newPrice){
        if (newPrice){
            mealHour = jsonObject.optString("meal_hour");
            mealPriceDisplay = jsonObject.optString("meal_price");
            remark = jsonObject.optString("remark");
            topCost = jsonObject.optString("top_cost");
            JSONObject dayPriceMeal = jsonObject.optJSONObject("day_price_meal");
            // Cleared before refilling, so a repeated new-format parse replaces the day list
            // instead of appending to it.
            dayPriceMeals.clear();
            if (dayPriceMeal != null){
                Iterator<String> iterator = dayPriceMeal.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    String price = dayPriceMeal.optString(key);
                    // Each key of day_price_meal becomes a day and its value becomes the price,
                    // with flag false. For example {"1":"30","2":"55"} yields ("1","30") and
                    // ("2","55") in the order keys() returns them.
                    dayPriceMeals.add(new DayPriceItem(key, price));
                }
            }
            minChargePrice = jsonObject.optInt("min_charge_price");
            minChargeUnit = jsonObject.optInt("min_charge_unit");
        } else {
            String id = jsonObject.optString("id");
            String state = jsonObject.optString("state");
            String orderId = jsonObject.optString("orderid");
            String mapId = jsonObject.optString("mapid");
            String chargeId = jsonObject.optString("chargeid");
            strikePrice = jsonObject.optString("strike_price");
            String markPrice = jsonObject.optString("market_price");
            String dayCount = jsonObject.optString("limit_days");
            String limitPrice = jsonObject.optString("limit_price");
            firstDayPrice = jsonObject.optString("first_day_price");
            String type = jsonObject.optString("type");
            String chargeType = jsonObject.optString("chargetype");
            String title = jsonObject.optString("title");
            int marketPriceShow = jsonObject.optInt("market_price_show");
            // The meal_price key feeds mealPrice here, but feeds mealPriceDisplay in the
            // new-format branch.
            mealPrice = jsonObject.optString("meal_price");
            // base_price is read as an int; an absent or non-numeric value gives 0.
            basePrice = jsonObject.optInt("base_price");

            JSONObject strikePriceObject = jsonObject.optJSONObject("strike_price_show");
            if (strikePriceObject != null){
                int totalPrice = strikePriceObject.optInt("total_price");
                int couponPrice = strikePriceObject.optInt("coupon_price");
            }
        }
    }
}
