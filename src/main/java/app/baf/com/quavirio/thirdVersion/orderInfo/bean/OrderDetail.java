/*
 * Fills a tree of beans from an order-detail JSON response in one parse call. parse reads the data
 * object and hands sub-objects to the beans' own parsers (order, park, meeting points, fares,
 * parking). It builds the fee lines, activity rise or cut, annual-VIP discount, payment items and
 * photo URLs itself, and returns without changes when data is missing. The lists are cleared
 * before refilling, so parsing again replaces them, while the other beans are only overwritten
 * field by field. Getters return the live objects, not copies.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.bean;

import app.baf.com.quavirio.bean.FareInfo;
import app.baf.com.quavirio.bean.MeetingPoint;
import app.baf.com.quavirio.bean.OrderInfo;
import app.baf.com.quavirio.bean.ParkingInfo;
import app.baf.com.quavirio.bean.PaymentItem;
import app.baf.com.quavirio.bean.VipInfo;
import app.baf.com.quavirio.model.PaymentLine;

import app.config.AppConfig;
import app.model2.MapInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A whole order detail (api/orderV2/detail): the order, its park and meeting points, its fees,
 * how it was paid and the staff's photos.
 */
public class OrderDetail {

    /**
     * Every bean and list starts non-null, so screens can read them before or without a successful
     * parse.
     */
    public OrderInfo order = new OrderInfo();
    public MapInfo park = new MapInfo();
    public MeetingPoint selfGoPoint = new MeetingPoint();
    public MeetingPoint selfBackPoint = new MeetingPoint();
    public MeetingPoint helpGoPoint = new MeetingPoint();
    public MeetingPoint helpBackPoint = new MeetingPoint();
    public FareInfo fareInfo = new FareInfo();
    public ParkingInfo parkingInfo = new ParkingInfo();
    public PriceInfo priceInfo = new PriceInfo();
    public ActivityPrice activityPrice = new ActivityPrice();
    public VipInfo vipInfo = new VipInfo();
    public ParkLot parkLot = new ParkLot();
    public Duration duration = new Duration();
    public CarService carService = new CarService();
    public List<PaymentLine> feeDetails = new ArrayList<>();
    public List<PaymentItem> payments = new ArrayList<>();
    public List<String> images = new ArrayList<>();

    public static class PriceInfo {
        public int totalPrice;
    }

    /** Holiday (type "1", a rise) or promotion (type "2", a cut) prices, for the stay and for weekends. */
    public static class ActivityPrice {
        public String activityType = "";
        public int activityMoney;
        public String weekType = "";
        public int weekMoney;
    }

    public static class ParkLot {
        public String name = "";

        public String getName() { return name; }
    }

    public static class Duration {
        /**
         * days stays null until parse runs, and parse sets it to null again when the fee has no
         * park_day.
         */
        public String days;

        public String getDays() { return days; }
    }

    public static class CarService {
        public int money;

        public int getMoney() { return money; }
    }

    public void parse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return;
        }
        order.parse(data);
        JSONObject parkJson = data.optJSONObject("park");
        if (parkJson != null) {
            try {
                // A park that fails to parse is only logged; the lot name and meeting points are
                // still read from the same JSON.
                park.parseFromJson(parkJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            parkLot.name = parkJson.optString("map_title");
            readPoint(parkJson, "self_go_influx", selfGoPoint);
            readPoint(parkJson, "self_back_influx", selfBackPoint);
            readPoint(parkJson, "help_go_influx", helpGoPoint);
            readPoint(parkJson, "help_back_influx", helpBackPoint);
        }
        JSONObject fee = data.optJSONObject("order_fee_detail");
        if (fee == null) {
            // A missing fee block is replaced by an empty object, so the reads below get optInt's
            // 0 and optString's empty string instead of needing null checks.
            fee = new JSONObject();
        }
        duration.days = fee.has("park_day") ? fee.optString("park_day") : null;
        JSONObject price = fee.optJSONObject("order_price");
        if (price == null) {
            price = new JSONObject();
        }
        fareInfo.parse(price);
        priceInfo.totalPrice = price.optInt("order_last_total_price");
        carService.money = price.optInt("daijia_money");
        JSONObject basic = price.optJSONObject("basic");
        // Only the basic entry keyed "101" is passed to parkingInfo, together with the order's
        // service type; a missing basic passes null.
        parkingInfo.parse(order.serviceType, basic == null ? null : basic.optJSONObject("101"));

        feeDetails.clear();
        // The first fee line is always the space fee, built from basic_total_price (0 when
        // absent); one line for each entry of single follows, in the order keys() yields them.
        feeDetails.add(new PaymentLine("车位费", String.valueOf(price.optInt("basic_total_price"))));
        JSONObject single = price.optJSONObject("single");
        if (single != null) {
            for (Iterator<String> keys = single.keys(); keys.hasNext(); ) {
                JSONObject service = single.optJSONObject(keys.next());
                feeDetails.add(new PaymentLine(service.optString("title"), service.optString("strike_price")));
            }
        }

        JSONObject activity = fee.optJSONObject("activity_price");
        if (activity != null) {
            activityPrice.activityMoney = activity.optInt("base_activity");
            activityPrice.weekMoney = activity.optInt("week_activity");
            // typeOf maps the sign, e.g. base_activity 500 gives type "1", -300 gives "2" and 0
            // gives "".
            activityPrice.activityType = typeOf(activityPrice.activityMoney);
            activityPrice.weekType = typeOf(activityPrice.weekMoney);
        }

        // vipMoney is reset first, so an order without the annual-card entry shows 0 rather than a
        // previous parse's amount; if several entries match, the last one's total wins.
        vipInfo.vipMoney = 0;
        JSONObject discount = fee.optJSONObject("discount_price");
        JSONArray discounts = discount == null ? null : discount.optJSONArray("discount_info");
        if (discounts != null) {
            for (int i = 0; i < discounts.length(); i++) {
                if (discounts.optJSONObject(i).optString("title").equals("年卡VIP")) {
                    vipInfo.vipMoney = discounts.optJSONObject(i).optInt("total");
                }
            }
        }

        payments.clear();
        JSONObject paid = data.optJSONObject("payment_detail");
        if (paid != null) {
            for (Iterator<String> keys = paid.keys(); keys.hasNext(); ) {
                String kind = keys.next();
                JSONObject item = paid.optJSONObject(kind);
                if (item != null) {
                    // The key is kept as the payment kind and passed with its object into
                    // PaymentItem; keys whose value is not an object are skipped.
                    payments.add(new PaymentItem(kind, item));
                }
            }
        }

        images.clear();
        JSONObject picture = data.optJSONObject("picture");
        if (picture != null) {
            for (Iterator<String> keys = picture.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A picture entry may be one path or an array of paths; each path is prefixed with
                // AppConfig.orderUploadUrl, e.g. a key holding ["a.jpg","b.jpg"] adds two full
                // URLs.
                JSONArray list = picture.optJSONArray(key);
                if (list == null) {
                    images.add(AppConfig.orderUploadUrl + picture.optString(key));
                } else {
                    for (int i = 0; i < list.length(); i++) {
                        images.add(AppConfig.orderUploadUrl + list.optString(i));
                    }
                }
            }
        }
    }

    /** A rise is type "1", a cut type "2", nothing "". */
    static String typeOf(int money) {
        return money > 0 ? "1" : money < 0 ? "2" : "";
    }

    /**
     * Meeting points absent from the park JSON keep their earlier or default values.
     */
    static void readPoint(JSONObject park, String key, MeetingPoint point) {
        JSONObject json = park.optJSONObject(key);
        if (json != null) {
            point.parse(json);
        }
    }

    public OrderInfo getOrder() { return order; }
    public FareInfo getFareInfo() { return fareInfo; }
    public ParkLot getParkLot() { return parkLot; }
    public Duration getDuration() { return duration; }
    public List<PaymentLine> getFeeDetails() { return feeDetails; }
    public CarService getCarService() { return carService; }
    public ParkingInfo getParkingInfo() { return parkingInfo; }
    public List<String> getImages() { return images; }
    public List<PaymentItem> getPaymentItems() { return payments; }
}
