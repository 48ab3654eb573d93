/*
 * Turns the order detail JSON response into model objects and lists that the detail screen reads
 * through getters and public fields. The constructor creates every list and model up front, so the
 * getters return empty objects rather than null, both before a parse and after a failed one.
 * parseOrderDetail walks data in a fixed order: order info, then the park and its four influx
 * blocks, the fee detail, pictures, the operator log, and finally the top-level payment_detail.
 * Lists are only appended to, so parsing twice into the same instance duplicates their entries.
 */
package app.order.ui.detail;

import app.model2.ActivityConfig;
import app.model2.ChargeItem;
import app.model2.ListSummary;
import app.model2.MapInfo;
import app.model2.NamedCount;
import app.model2.OrderInfo;
import app.model2.OrderLog;
import app.model2.ParkDuration;
import app.model2.ParkingPrice;
import app.model2.PayInfo;
import app.model2.PlaceInfo;
import app.model2.PriceInfo;
import app.model2.ServiceStep;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailResponse {
    // 费用明细

    public List<ChargeItem> singleItems;


    public List<ListSummary> discountInfos;
    /**
     * paymentItems comes from data.order_fee_detail.payment_detail. finalPaymentItems comes from
     * the payment_detail directly under data.
     */
    public List<PayInfo> paymentItems;
    public List<PayInfo> finalPaymentItems;
    public List<ServiceStep> pictures;
    public List<OrderLog> operatorLogs;


    public OrderInfo parkInfo;
    public MapInfo parkDetail;


    public ParkDuration priceSummary;
    /**
     * Set from the discount_info entry whose title is exactly vip会员. It stays as constructed when
     * no entry matches.
     */
    public NamedCount vipDiscount;


    public PriceInfo orderPrice;
    public ParkingPrice basicPrice;
    public ActivityConfig activityPrice;

    /**
     * Each influx block is parsed only when the park object has it. Otherwise the empty PlaceInfo
     * from the constructor remains.
     */
    public PlaceInfo selfGoInflux;
    public PlaceInfo selfBackInflux;
    public PlaceInfo helpGoInflux;
    public PlaceInfo helpBackInflux;





    public OrderDetailResponse(){
        singleItems = new ArrayList<>();

        discountInfos = new ArrayList<>();
        paymentItems = new ArrayList<>();
        finalPaymentItems = new ArrayList<>();
        pictures = new ArrayList<>();
        operatorLogs = new ArrayList<>();


        parkInfo = new OrderInfo();
        parkDetail = new MapInfo();

        priceSummary = new ParkDuration();
        vipDiscount = new NamedCount();

        orderPrice = new PriceInfo();
        basicPrice = new ParkingPrice();

        activityPrice = new ActivityConfig();


        selfGoInflux = new PlaceInfo();
        selfBackInflux = new PlaceInfo();
        helpGoInflux = new PlaceInfo();
        helpBackInflux = new PlaceInfo();

    }


    public ParkingPrice getBasicPrice() {
        return basicPrice;
    }

    public ParkDuration getPriceSummary() {
        return priceSummary;
    }

    public OrderInfo getParkInfo() {
        return parkInfo;
    }

    public List<OrderLog> getOperatorLogs() {
        return operatorLogs;
    }

    public MapInfo getParkDetail() {
        return parkDetail;
    }

    public List<ServiceStep> getPictures() {
        return pictures;
    }

    public PriceInfo getOrderPrice() {
        return orderPrice;
    }

    public List<ChargeItem> getSingleItems() {
        return singleItems;
    }


    /**
     * Any JSONException is caught, for example from a missing data or park object, or from a
     * single, picture or operator_log entry that is not an object. Whatever was parsed before the
     * exception stays in place, and everything after it is skipped.
     */
    public void parseOrderDetail(JSONObject response){
        int code = response.optInt("code");
        JSONObject data;
        try {
            data = response.getJSONObject("data");

            // order detail
            parkInfo.parseFromJson(data);

            // park detail
            JSONObject park = data.getJSONObject("park");


            parkDetail.parseFromJson(park);

            JSONObject selfGoInfluxJson = park.optJSONObject("self_go_influx");
            JSONObject selfBackInfluxJson = park.optJSONObject("self_back_influx");
            JSONObject helpGoInfluxJson = park.optJSONObject("help_go_influx");
            JSONObject helpBackInfluxJson = park.optJSONObject("help_back_influx");

            if (selfGoInfluxJson != null) {
                selfGoInflux.parseFromJson(selfGoInfluxJson);
            }
            if (selfBackInfluxJson != null) {
                selfBackInflux.parseFromJson(selfBackInfluxJson);
            }
            if (helpGoInfluxJson != null) {
                helpGoInflux.parseFromJson(helpGoInfluxJson);
            }
            if (helpBackInfluxJson != null) {
                helpBackInflux.parseFromJson(helpBackInfluxJson);
            }


            // order fee detail
            JSONObject orderFeeDetail = data.optJSONObject("order_fee_detail");
            if (orderFeeDetail != null) {
                priceSummary.parseFromJson(orderFeeDetail);

                // 总价
                JSONObject orderPriceJson = orderFeeDetail.optJSONObject("order_price");


                if (orderPriceJson != null) {
                    orderPrice.fillFromJson(orderPriceJson);

                } else {
                    // Replacing a missing order_price with an empty object lets the optInt and
                    // optJSONObject reads below run and return their defaults, so basic and single
                    // are skipped.
                    orderPriceJson = new JSONObject();
                }

                // order_fee_detail/order_price/basic_total_price
                int basicTotalMoney = orderPriceJson.optInt("basic_total_price", 0);


                // order_fee_detail/order_price/basic
                JSONObject basicPriceJson = orderPriceJson.optJSONObject("basic");
                if (basicPriceJson != null) {
                    // Depends on parkInfo having been parsed from data earlier. For charge type
                    // TIME with service type self, entry 101 is read directly and passed with the
                    // flag true. Every other combination finds the same 101 key by iterating and
                    // passes false.
                    if (parkInfo.getChargeType().equals("TIME")) {

                        if (parkInfo.getServiceType().equals("self")) {
                            JSONObject basicPriceItem = basicPriceJson.optJSONObject("101");
                            basicPrice.parseFromJson(basicPriceItem, true);

                        } else {
                            // The loop reaches key 101 as a direct lookup would, but getJSONObject
                            // throws if that value is not an object, which ends the whole parse.
                            Iterator<String> chargeIterator = basicPriceJson.keys();
                            while (chargeIterator.hasNext()) {
                                String key = chargeIterator.next();
                                if (key.equals("101")) {
                                    JSONObject basicPriceItem = basicPriceJson.getJSONObject(key);
                                    basicPrice.parseFromJson(basicPriceItem, false);
                                }

                            }
                        }

                    } else {
                        Iterator<String> chargeIterator = basicPriceJson.keys();
                        while (chargeIterator.hasNext()) {
                            String key = chargeIterator.next();
                            if (key.equals("101")) {
                                JSONObject basicPriceItem = basicPriceJson.getJSONObject(key);
                                basicPrice.parseFromJson(basicPriceItem, false);
                            }

                        }
                    }
                }




                // order_fee_detail/order_price/single
                JSONObject chargeItemJson = orderPriceJson.optJSONObject("single");
                if (chargeItemJson != null) {
                    // Every key under single becomes one ChargeItem, added in the order the JSON
                    // object's keys iterate.
                    Iterator<String> chargeIterator = chargeItemJson.keys();
                    while (chargeIterator.hasNext()) {
                        String key = chargeIterator.next();
                        JSONObject chargeItemJsonItem = chargeItemJson.getJSONObject(key);

                        ChargeItem chargeItem = new ChargeItem();
                        chargeItem.fillFromJson(chargeItemJsonItem);
                        singleItems.add(chargeItem);
                    }
                }

                // 优惠信息
                // order_fee_detail/discount_price
                JSONObject discountPriceJson = orderFeeDetail.optJSONObject("discount_price");
                if (discountPriceJson != null) {
                    // order_fee_detail/discount_price/discount_info
                    JSONArray discountInfoJsonArray = discountPriceJson.optJSONArray("discount_info");
                    if (discountInfoJsonArray != null) {
                        // Each discount_info element becomes one ListSummary, kept in array order.
                        for (int j = 0; j < discountInfoJsonArray.length(); j ++) {
                            JSONObject discountInfoJsonObject = discountInfoJsonArray.optJSONObject(j);
                            ListSummary discount = new ListSummary();
                            discount.parseFromJson(discountInfoJsonObject);
                            discountInfos.add(discount);
                        }

                    }
                }

                // 费用明细
                // order_fee_detail/payment_detail
                JSONObject paymentItemsJson = orderFeeDetail.optJSONObject("payment_detail");

                // Entries under an empty key, or that are not objects, are skipped.
                if (paymentItemsJson != null) {
                    Iterator<String> paymentIterator = paymentItemsJson.keys();
                    while (paymentIterator.hasNext()) {
                        String key = paymentIterator.next();
                        if (key.equals("") || paymentItemsJson.optJSONObject(key) == null) {
                            continue;
                        }
                        JSONObject pay = paymentItemsJson.getJSONObject(key);
                        PayInfo payInfo = new PayInfo();
                        payInfo.fillFromJson(pay);
                        paymentItems.add(payInfo);

                    }
                }


                // order_fee_detail/activity_price
                JSONObject activityPriceJson = orderFeeDetail.optJSONObject("activity_price");
                if (activityPriceJson != null) {
                    activityPrice.parseJson(activityPriceJson);
                }


                // discount_price is read a second time here to pick out the VIP entry. If several
                // entries carry that title, the total of the last one wins.
                JSONObject discountPrice = orderFeeDetail.optJSONObject("discount_price");
                if (discountPrice != null) {
                    JSONArray discountInfo = discountPrice.optJSONArray("discount_info");

                    for (int i = 0; discountInfo != null && i < discountInfo.length(); i ++) {
                        JSONObject discountInfoItem = discountInfo.optJSONObject(i);
                        if (discountInfoItem.optString("title").equals("vip会员")) {
                            vipDiscount.name = discountInfoItem.optString("title");
                            vipDiscount.count = discountInfoItem.optInt("total");
                        }
                    }

                }
            }

            // 订单图片
            JSONObject pictureJson = data.optJSONObject("picture");
            if (pictureJson != null) {
                // The picture arrays under every key are flattened into one list, in key iteration
                // order. Values that are not arrays are skipped because optJSONArray returns null
                // for them.
                Iterator<String> pictureIterator = pictureJson.keys();
                while(pictureIterator.hasNext()) {
                    JSONArray pictureItemsJsonArray = pictureJson.optJSONArray(pictureIterator.next());

                    if (pictureItemsJsonArray != null) {
                        for (int j = 0; j < pictureItemsJsonArray.length(); j ++) {
                            JSONObject pictureItemJsonObj = pictureItemsJsonArray.getJSONObject(j);
                            ServiceStep servicePicture = new ServiceStep();
                            servicePicture.parseFromJson(pictureItemJsonObj);
                            pictures.add(servicePicture);
                        }
                    }
                }


            }

            // 订单日志
            JSONArray operatorLogJsonArray = data.optJSONArray("operator_log");
            if (operatorLogJsonArray != null) {
                // The logs keep their array order. If this list is handed to OperatorLogAdapter,
                // element 0 is the row it highlights.
                for (int j = 0; j < operatorLogJsonArray.length(); j ++) {
                    OrderLog log = new OrderLog();
                    log.parseFromJson(operatorLogJsonArray.getJSONObject(j));
                    operatorLogs.add(log);
                }

            }

            // final payment
            JSONObject finalPaymentItemsJson = data.optJSONObject("payment_detail");

            if (finalPaymentItemsJson != null) {
                Iterator<String> paymentIterator = finalPaymentItemsJson.keys();
                while (paymentIterator.hasNext()) {
                    String key = paymentIterator.next();
                    // Uses the same filtering as the fee-detail payments: empty keys and values
                    // that are not objects are skipped.
                    if (key.equals("") || finalPaymentItemsJson.optJSONObject(key) == null) {
                        continue;
                    }
                    JSONObject pay = finalPaymentItemsJson.getJSONObject(key);
                    PayInfo payInfo = new PayInfo();
                    payInfo.fillFromJson(pay);
                    finalPaymentItems.add(payInfo);
                }
            }



        } catch (JSONException e) {
            // Only the stack trace is printed, and the method returns normally, so the caller sees
            // whatever fields were filled before the failure.
            e.printStackTrace();
        }

    }
}
