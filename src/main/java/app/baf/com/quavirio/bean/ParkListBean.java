/*
 * Turns a parking-lot list response into DataBean objects and then reorders them. parseFromJson
 * reads the "data" array and builds one DataBean per element, together with its lot prices
 * (MapLot), lot-info entries (MapLotInfo) and tag entries (MapTaskSecond). It also sets chargeHelp
 * when any element carries a "map_charge_help" object. Lots whose only lot-info entry has "9" in
 * either lock field, and whose start–end window holds the current time, are then moved to the end.
 * The finished list replaces dataList only when parsing reaches the end without a JSONException;
 * callers read it through getDataList and chargeHelp.
 */
package app.baf.com.quavirio.bean;

import app.util.DateUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the result of the most recent completed parse. An instance can be parsed again: each call
 * rebuilds chargeHelp from scratch and swaps in a new list for dataList.
 */
public class ParkListBean implements Serializable{


    /**
     * Starts as an empty list, so getDataList returns null only if a caller passes null to
     * setDataList. It keeps its previous contents when parseFromJson gets null, finds no "data"
     * array or stops on a JSONException.
     */
    public List<DataBean> dataList = new ArrayList<>();

    /**
     * True after a parse in which at least one element of "data" has a "map_charge_help" JSON
     * object. Only the object's presence is checked; none of its contents are read.
     */
    public boolean chargeHelp = false;

    /**
     * Returns the same list object the bean holds, so a caller that changes it changes this bean's
     * list.
     */
    public List<DataBean> getDataList() {
        return dataList;
    }


    /**
     * 解析停车场列表返回json
     */
    public void parseFromJson(JSONObject jsonObject){
        // A null response returns before anything is touched, leaving both dataList and chargeHelp
        // as the previous parse left them.
        if(jsonObject == null){
            return;
        }
        // Reset first because the code below only ever sets the flag to true. Without the reset, a
        // true from an earlier response would survive a response with no charge-help entries. It
        // is set element by element, so a JSONException later in the array can leave it true while
        // dataList keeps the old list.
        chargeHelp = false;
        try {
            jsonObject.optInt("code");
            jsonObject.optString("message");
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // Built apart from dataList and handed over through setDataList only at the end, so a
            // parse that stops part-way never exposes a half-filled list.
            List<DataBean> list = new ArrayList<DataBean>();
            if(jsonArray != null){
                // getJSONObject throws JSONException for an element that is not an object. That
                // jumps to the outer catch and drops the whole response, not just that element.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    DataBean dataBean = new DataBean();
                    // optString gives an empty string, never null, for a missing key, so every
                    // scalar field set here is non-null after parsing; numeric JSON values arrive
                    // in their string form.
                    dataBean.setMapId(object.optString("map_id"));
                    dataBean.setMapTitle(object.optString("map_title"));
                    dataBean.setMapContent(object.optString("map_content"));
                    dataBean.setMapAddress(object.optString("map_address"));
                    dataBean.setMapPhone(object.optString("map_phone"));
                    dataBean.setMapStandbyPhone(object.optString("map_standby_phone"));
                    dataBean.setMapTime(object.optString("map_time"));
                    dataBean.setMapPrice(object.optString("map_price"));
                    dataBean.setMapPic(object.optString("map_pic"));
                    dataBean.setMapLon(object.optString("map_lon"));
                    dataBean.setMapLat(object.optString("map_lat"));
                    dataBean.setMapCity(object.optString("map_city"));
                    dataBean.setMapStart(object.optString("map_start"));
                    dataBean.setMapCreateTime(object.optString("map_creattime"));
                    dataBean.setMapTask(object.optString("map_task"));
                    dataBean.setMapManager(object.optString("map_manager"));
                    dataBean.setMapSort(object.optString("map_sort"));
                    dataBean.setMapIsShow(object.optString("map_is_show"));
                    dataBean.setParkType(object.optString("park_type"));
                    dataBean.setParkStartTime(object.optString("park_start_time"));
                    dataBean.setParkEndTime(object.optString("park_end_time"));
                    dataBean.setParkMarker(object.optString("park_marker"));
                    dataBean.setBusinessId(object.optString("business_id"));
                    dataBean.setParkIndoor(object.optString("park_indoor"));
                    dataBean.setDiamondPrice(object.optString("diamond_price"));
                    dataBean.setScore(object.optString("score"));
                    dataBean.setCommentCount(object.optString("comment_count"));
                    dataBean.setMapBorderImage(object.optString("map_border_image"));
                    dataBean.setChargeType(object.optString("charge_type"));
                    dataBean.setMemberShow(object.optString("member_show"));
                    dataBean.setMapTypeName(object.optString("map_type_name"));
                    dataBean.setMapHelpPrice(object.optString("map_help_price"));

                    dataBean.noFerryBus = object.optString("no_ferry_bus");
                    dataBean.carRemark = object.optString("car_remark");

                    // Unlike the opt reads elsewhere, the getString calls below throw
                    // JSONException when any of the twelve keys is missing, which ends the entire
                    // parse through the outer catch. The key for the charge type is "chargetype"
                    // with no underscore, unlike "charge_type" on the lot itself.
                    JSONObject chargeObject = object.optJSONObject("map_charge");
                    if(chargeObject != null){
                        DataBean.MapChargeBean chargeBean = new DataBean.MapChargeBean();
                        DataBean.MapChargeBean.setId(chargeBean, chargeObject.getString("id"));
                        DataBean.MapChargeBean.setMapId(chargeBean, chargeObject.getString("map_id"));
                        DataBean.MapChargeBean.setChargeId(chargeBean, chargeObject.getString("charge_id"));
                        DataBean.MapChargeBean.setMarketPrice(chargeBean, chargeObject.getString("market_price"));
                        DataBean.MapChargeBean.setStrikePrice(chargeBean, chargeObject.getString("strike_price"));
                        DataBean.MapChargeBean.setFirstDayPrice(chargeBean, chargeObject.getString("first_day_price"));
                        DataBean.MapChargeBean.setNumber(chargeBean, chargeObject.getString("number"));
                        DataBean.MapChargeBean.setType(chargeBean, chargeObject.getString("type"));
                        DataBean.MapChargeBean.setLimitDays(chargeBean, chargeObject.getString("limit_days"));
                        DataBean.MapChargeBean.setLimitPrice(chargeBean, chargeObject.getString("limit_price"));
                        DataBean.MapChargeBean.setChargeType(chargeBean, chargeObject.getString("chargetype"));
                        DataBean.MapChargeBean.setRemark(chargeBean, chargeObject.getString("remark"));
                        dataBean.setMapCharge(chargeBean);
                    }

                    // Added to the list before its nested parts are filled in. This works because
                    // the list holds a reference to the same object, so every field set below
                    // still shows up in the list entry.
                    list.add(dataBean);
                    // Each "map_air" element becomes a MapAirBean filled through its static
                    // setters, which write into the bean passed first and return the value.
                    JSONArray airJSONArray = object.optJSONArray("map_air");
                    if(airJSONArray != null){
                        List<DataBean.MapAirBean> airBeans = new ArrayList<DataBean.MapAirBean>();
                        for (int j = 0; j < airJSONArray.length(); j++) {
                            DataBean.MapAirBean airBean= new DataBean.MapAirBean();
                            JSONObject airObj = airJSONArray.getJSONObject(j);
                            String id = airObj.optString("id");
                            String title = airObj.optString("title");
                            String sort = airObj.optString("sort");
                            String cid = airObj.optString("cid");
                            String pid = airObj.optString("pid");
                            String hide = airObj.optString("hide");
                            String close = airObj.optString("close");

                            DataBean.MapAirBean.setAirId(airBean, id);
                            DataBean.MapAirBean.setAirTitle(airBean, title);
                            DataBean.MapAirBean.setSort(airBean, sort);
                            DataBean.MapAirBean.setCid(airBean, cid);
                            DataBean.MapAirBean.setPid(airBean, pid);
                            DataBean.MapAirBean.setHide(airBean, hide);
                            DataBean.MapAirBean.setClose(airBean, close);
                            airBeans.add(airBean);
                        }
                        dataBean.setMapAirBeans(airBeans);
                    }

                    // When "map_lot" is absent, mapLot keeps the empty-string defaults it was
                    // constructed with rather than being null; when present, each missing key also
                    // gives an empty string.
                    JSONObject jsonObject_map_lot = object.optJSONObject("map_lot");
                    if(jsonObject_map_lot != null) {
                        dataBean.mapLot.priceP = jsonObject_map_lot.optString("p");
                        dataBean.mapLot.priceT = jsonObject_map_lot.optString("t");
                        dataBean.mapLot.priceS = jsonObject_map_lot.optString("s");
                        dataBean.mapLot.junJiaPrice = jsonObject_map_lot.optString("jun_jia");
                        dataBean.mapLot.memberJiaPrice = jsonObject_map_lot.optString("member_jia");
                        dataBean.mapLot.minChargeUnit = jsonObject_map_lot.optString("min_charge_unit");
                    }

                    JSONArray jsonArray_map_lot_info = object.optJSONArray("map_lot_info");
                    if(jsonArray_map_lot_info != null){
                        // One MapLotInfo per element, appended in array order to a list that
                        // starts empty for each new DataBean, so the sort step later can rely on
                        // its size counting only this element's entries.
                        for(int j = 0; j < jsonArray_map_lot_info.length(); j++){
                            JSONObject lotInfoObject = jsonArray_map_lot_info.optJSONObject(j);
                            DataBean.MapLotInfo mapLotInfo = new DataBean.MapLotInfo();
                            String id = lotInfoObject.optString("id");
                            String map_id = lotInfoObject.optString("map_id");
                            String meal = lotInfoObject.optString("meal");
                            String top_cost = lotInfoObject.optString("top_cost"); //当日最高收费
                            String base_cost = lotInfoObject.optString("base_cost"); //日均价格
                            mapLotInfo.parkType = lotInfoObject.optString("park_type");
                            String park_num = lotInfoObject.optString("park_num"); //可预约车位数量
                            mapLotInfo.startTime = lotInfoObject.optString("start_time"); //启用时间戳
                            mapLotInfo.endTime = lotInfoObject.optString("end_time");  //结束时间戳
                            mapLotInfo.orderLockState = lotInfoObject.optString("order_lock_state"); //锁车状态
                            mapLotInfo.level3OrderLock = lotInfoObject.optString("level3_order_lock"); //三级锁
                            String map_pic = lotInfoObject.optString("map_pic"); //图片
                            String map_intro = lotInfoObject.optString("map_intro"); //车场简介
                            String map_label = lotInfoObject.optString("map_label"); //标签
                            String state = lotInfoObject.optString("state"); //停车场状态
                            String days = lotInfoObject.optString("days"); //日期
                            mapLotInfo.orderLockText = lotInfoObject.optString("order_lock_text");
                            mapLotInfo.couponAble = lotInfoObject.optString("coupon_able");
                            mapLotInfo.memberAble = lotInfoObject.optString("member_able");
                            mapLotInfo.isPull = lotInfoObject.optString("is_pull");
                            JSONArray activityArray = lotInfoObject.optJSONArray("activity");
                            if(activityArray != null){
                                // Every activity string is followed by a newline, so an array of
                                // "a" and "b" gives "a\nb\n"; an element with no "activity" array
                                // leaves the buffer empty.
                                for(int k = 0; k < activityArray.length(); k++){
                                    String string = activityArray.optString(k);
                                    mapLotInfo.activity.append(string).append("\n");
                                }
                            }
                            dataBean.mapLotInfos.add(mapLotInfo);
                        }
                    }

                    // One such object on any element is enough to mark the whole list; nothing
                    // ties chargeHelp to a particular lot.
                    JSONObject cHelpObject = object.optJSONObject("map_charge_help");
                    if(cHelpObject != null){
                        chargeHelp = true;
                    }

                    dataBean.mapTaskSecondList.clear();
                    JSONArray mapTaskSecondJsonArray = object.optJSONArray("map_task_second");
                    if (mapTaskSecondJsonArray != null) {
                        // Each "map_task_second" entry maps "txt" to text, plus "bg_color" and
                        // "color", kept in array order.
                        for (int j = 0; j < mapTaskSecondJsonArray.length(); j++) {
                            JSONObject taskSecondObject = mapTaskSecondJsonArray.optJSONObject(j);
                            DataBean.MapTaskSecond mapTaskSecond = new DataBean.MapTaskSecond();
                            mapTaskSecond.bgColor = taskSecondObject.optString("bg_color");
                            mapTaskSecond.text = taskSecondObject.optString("txt");
                            mapTaskSecond.color = taskSecondObject.optString("color");
                            dataBean.mapTaskSecondList.add(mapTaskSecond);
                        }
                    }
                }

                //处理停车场排序， 优惠时段的停车场放在最后
                List<DataBean> discountPriceList = new ArrayList<>();
                // A lot is queued to move only when it has exactly one lot-info entry, that
                // entry's orderLockState or level3OrderLock equals "9", and the current time lies
                // in its window. Lots with zero or several entries never move. The lock fields
                // were filled by optString, so they are never null and equals cannot throw here.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).mapLotInfos.size() == 1 && (list.get(i).mapLotInfos.get(0).orderLockState.equals("9") || list.get(i).mapLotInfos.get(0).level3OrderLock.equals("9"))) {
                        try {
                            //当前时间
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // The current time is fetched as a formatted string and parsed back
                            // with this pattern, so all three dates pass through the same pattern
                            // and compare at whole-second precision. A string that does not match
                            // the pattern makes parse throw, and the lot stays where it is.
                            Date nowTime = sdf.parse(DateUtils.getCurrentDateTime());

                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // The stored times are 10-digit second counts; appending "000" scales
                            // the value by 1000 as a string, so "1700000000" becomes
                            // "1700000000000" before formatTimestamp turns it into text for
                            // parsing.
                            Date startTime = sdf1.parse(DateUtils.formatTimestamp(list.get(i).mapLotInfos.get(0).startTime+"000"));

                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date endTime = sdf2.parse(DateUtils.formatTimestamp(list.get(i).mapLotInfos.get(0).endTime+"000"));
                            // Inside the window the lot is queued for the end; outside it the lot
                            // keeps its position from the response.
                            if (DateUtils.isBetween(nowTime, startTime, endTime)) {
                                discountPriceList.add(list.get(i));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (discountPriceList.size() > 0) {
                    // Removes every entry whose mapId equals that of a queued lot; i-- after
                    // remove keeps the index on the element that slid into the freed slot. For
                    // example, in [A, B, C] with B queued, B goes at i=1, i drops to 0, and the
                    // loop resumes at i=1 on C, leaving [A, C]. Matching is by mapId, not by
                    // object, so another entry sharing that mapId is removed as well and is not
                    // added back.
                    for (int i = 0; i < list.size(); i++) {
                        for (int j = 0; j < discountPriceList.size(); j++) {
                            if (list.get(i).getMapId().equals(discountPriceList.get(j).getMapId())) {
                                list.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
                // Appends the queued lots in their original relative order, so [A, B, C] with B
                // queued ends as [A, C, B]. With an empty queue both loops are skipped and the
                // order is unchanged.
                if (discountPriceList.size() > 0) {
                    for (int i = 0; i < discountPriceList.size(); i++) {
                        list.add(discountPriceList.get(i));
                    }
                }
                // Reached only when "data" was an array and no JSONException occurred, so dataList
                // is replaced only by a fully parsed and reordered list.
                setDataList(list);
            }


        } catch (JSONException e) {
            // The exception is only printed and the method returns normally, so a caller cannot
            // tell from the result that dataList still holds the previous list.
            e.printStackTrace();
        }
    }

    /**
     * Replaces the reference outright; a caller passing its own list then shares that list object
     * with this bean.
     */
    public void setDataList(List<DataBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One parking lot from the response. Most scalar fields are private strings with accessors,
     * while the nested lot data and noFerryBus and carRemark are public fields that parseFromJson
     * writes directly.
     */
    public static class DataBean implements Serializable{
        private String mapId;
        private String mapTitle;
        private String mapContent;
        private String mapAddress;
        private String mapPhone;
        private String mapStandbyPhone;
        private String mapTime;
        private String mapPrice;
        private String mapPic;
        private String mapLon;
        private String mapLat;
        private String mapCity;
        private String mapStart;
        private String mapCreateTime;
        private String mapTask;
        private String mapManager;
        private String mapSort;
        private String mapIsShow;
        private String parkType;
        private String parkStartTime;
        private String parkEndTime;
        private String parkMarker;
        private String businessId;
        private String parkIndoor;
        private String diamondPrice;
        private String score;
        private String commentCount;
        private String mapBorderImage;
        private String chargeType;
        /**
         * Written directly by parseFromJson from "no_ferry_bus" and "car_remark" rather than
         * through setters.
         */
        public String noFerryBus;
        public String carRemark;

        /**
         * Tag entries from "map_task_second" in array order; never null, and empty when the
         * response has no such array.
         */
        public ArrayList<MapTaskSecond> mapTaskSecondList = new ArrayList<>();

        public String getMapHelpPrice() {
            return mapHelpPrice;
        }

        public void setMapHelpPrice(String mapHelpPrice) {
            this.mapHelpPrice = mapHelpPrice;
        }

        private String mapHelpPrice;

        public String getMapTypeName() {
            return mapTypeName;
        }

        public void setMapTypeName(String mapTypeName) {
            this.mapTypeName = mapTypeName;
        }

        private String mapTypeName;

        public String getMemberShow() {
            return memberShow;
        }

        public void setMemberShow(String memberShow) {
            this.memberShow = memberShow;
        }

        private String memberShow;

        /**
         * Created eagerly so its prices can be read even when the response had no "map_lot"
         * object; they are then empty strings.
         */
        public MapLot mapLot = new MapLot();

        /**
         * Lot-info entries in response order; the reordering in parseFromJson acts only on lots
         * whose list has exactly one entry.
         */
        public ArrayList<MapLotInfo> mapLotInfos = new ArrayList<>();

        /**
         * Price strings from "map_lot": priceP, priceT and priceS come from the keys "p", "t" and
         * "s", and each stays "" until parsed.
         */
        public static class MapLot implements Serializable{
            public String priceP = "";
            public String priceT = "";
            public String priceS = "";
            public String junJiaPrice = ""; //日均价格
            public String memberJiaPrice = ""; //日均会员价
            public String minChargeUnit = "";
        }

        /**
         * Booking details from one "map_lot_info" element. The start and end times stay as
         * second-count strings from the response. Either lock field equal to "9" makes the lot a
         * candidate to move to the end of the list.
         */
        public static class MapLotInfo implements Serializable {
            public String parkType;
            public String startTime;   //开始时间 10位
            public String endTime;   //结束时 10位
            public String orderLockState;   //锁车状态
            public String level3OrderLock;   //三级锁
            public String orderLockText;   //显示锁车提示文案
            public String couponAble;   //是否可用优惠券
            public String memberAble;   //是否可用会员
            public String isPull;   //是否可拉车
            /**
             * Each activity string followed by a newline; empty when the element had no "activity"
             * array.
             */
            public StringBuffer activity = new StringBuffer();
        }
        /**
         * One "map_task_second" entry: text from "txt", colours from "bg_color" and "color",
         * stored as given.
         */
        public static class MapTaskSecond implements Serializable{
            public String text;
            public String bgColor;
            public String color;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getChargeType() {
            return chargeType;
        }

        public void setChargeType(String chargeType) {
            this.chargeType = chargeType;
        }

        public String getMapBorderImage() {
            return mapBorderImage;
        }

        public void setMapBorderImage(String mapBorderImage) {
            this.mapBorderImage = mapBorderImage;
        }
        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setDiamondPrice(String diamondPrice) {
            this.diamondPrice = diamondPrice;
        }

        public String getParkIndoor() {
            return parkIndoor;
        }

        public void setParkIndoor(String parkIndoor) {
            this.parkIndoor = parkIndoor;
        }

        public String getMapTitle() {
            return mapTitle;
        }

        public void setMapTitle(String mapTitle) {
            this.mapTitle = mapTitle;
        }

        public void setMapAddress(String mapAddress) {
            this.mapAddress = mapAddress;
        }

        public void setMapPhone(String mapPhone) {
            this.mapPhone = mapPhone;
        }

        public void setMapStandbyPhone(String mapStandbyPhone) {
            this.mapStandbyPhone = mapStandbyPhone;
        }

        public String getMapTime() {
            return mapTime;
        }

        public void setMapTime(String mapTime) {
            this.mapTime = mapTime;
        }

        public void setMapPrice(String mapPrice) {
            this.mapPrice = mapPrice;
        }

        public void setMapPic(String mapPic) {
            this.mapPic = mapPic;
        }

        public void setMapLon(String mapLon) {
            this.mapLon = mapLon;
        }

        /**
         * Serves as the identity key when lots are moved to the end, so two lots with an equal
         * mapId count as the same lot there.
         */
        public String getMapId() {
            return mapId;
        }


        public void setMapId(String mapId) {
            this.mapId = mapId;
        }

        public void setMapLat(String mapLat) {
            this.mapLat = mapLat;
        }

        public void setMapContent(String mapContent) {
            this.mapContent = mapContent;
        }

        public void setMapCity(String mapCity) {
            this.mapCity = mapCity;
        }

        public void setMapStart(String mapStart) {
            this.mapStart = mapStart;
        }

        public void setMapCreateTime(String mapCreateTime) {
            this.mapCreateTime = mapCreateTime;
        }

        public String getMapTask() {
            return mapTask;
        }

        public void setMapTask(String mapTask) {
            this.mapTask = mapTask;
        }

        public void setMapManager(String mapManager) {
            this.mapManager = mapManager;
        }

        public void setMapSort(String mapSort) {
            this.mapSort = mapSort;
        }

        public void setMapIsShow(String mapIsShow) {
            this.mapIsShow = mapIsShow;
        }

        public void setParkType(String parkType) {
            this.parkType = parkType;
        }

        public void setParkStartTime(String parkStartTime) {
            this.parkStartTime = parkStartTime;
        }

        public void setParkEndTime(String parkEndTime) {
            this.parkEndTime = parkEndTime;
        }

        public void setParkMarker(String parkMarker) {
            this.parkMarker = parkMarker;
        }
        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setMapCharge(MapChargeBean mapCharge) {}

        public void setMapAirBeans(List<MapAirBean> mapAirBeans) {

        }


        /**
         * One "map_air" element. Its fields are set only through the static setters below; each
         * takes the target bean first, assigns the value and returns that same value.
         */
        public static class MapAirBean implements Serializable{

            private String airId;
            private String airTitle;
            private String sort;
            private String cid;
            private String pid;
            private String hide;
            private String close;

            public static String setAirId(MapAirBean mapAirBean, String id) {
                mapAirBean.airId = id;
                return id;
            }

            public static String setAirTitle(MapAirBean mapAirBean, String title) {
                mapAirBean.airTitle = title;
                return title;
            }

            public static String setSort(MapAirBean mapAirBean, String sort) {
                mapAirBean.sort = sort;
                return sort;
            }

            public static String setCid(MapAirBean mapAirBean, String cid) {
                mapAirBean.cid = cid;
                return cid;
            }

            public static String setPid(MapAirBean mapAirBean, String pid) {
                mapAirBean.pid = pid;
                return pid;
            }

            public static String setHide(MapAirBean mapAirBean, String hide) {
                mapAirBean.hide = hide;
                return hide;
            }

            public static String setClose(MapAirBean mapAirBean, String close) {
                mapAirBean.close = close;
                return close;
            }

        }


        /**
         * The "map_charge" object of a lot, written through static setters that take the bean
         * first and return the assigned value. parseFromJson fills all twelve fields with
         * getString, so when the object is present and the parse goes on, none of them is null.
         */
        public static class MapChargeBean implements Serializable{

            private String id;
            private String mapId;
            private String chargeId;
            private String marketPrice;
            private String strikePrice;
            private String firstDayPrice;
            private String number;
            private String type;
            private String limitDays;
            private String limitPrice;
            private String chargeType;
            private String remark;

            public static String setId(MapChargeBean mapChargeBean, String id) {
                mapChargeBean.id = id;
                return id;
            }

            public static String setMapId(MapChargeBean mapChargeBean, String mapId) {
                mapChargeBean.mapId = mapId;
                return mapId;
            }

            public static String setChargeId(MapChargeBean mapChargeBean, String chargeId) {
                mapChargeBean.chargeId = chargeId;
                return chargeId;
            }

            public static String setMarketPrice(MapChargeBean mapChargeBean, String marketPrice) {
                mapChargeBean.marketPrice = marketPrice;
                return marketPrice;
            }

            public static String setStrikePrice(MapChargeBean mapChargeBean, String strikePrice) {
                mapChargeBean.strikePrice = strikePrice;
                return strikePrice;
            }

            public static String setFirstDayPrice(MapChargeBean mapChargeBean, String firstDayPrice) {
                mapChargeBean.firstDayPrice = firstDayPrice;
                return firstDayPrice;
            }

            public static String setNumber(MapChargeBean mapChargeBean, String number) {
                mapChargeBean.number = number;
                return number;
            }

            public static String setType(MapChargeBean mapChargeBean, String type) {
                mapChargeBean.type = type;
                return type;
            }

            public static String setLimitDays(MapChargeBean mapChargeBean, String limitDays) {
                mapChargeBean.limitDays = limitDays;
                return limitDays;
            }

            public static String setLimitPrice(MapChargeBean mapChargeBean, String limitPrice) {
                mapChargeBean.limitPrice = limitPrice;
                return limitPrice;
            }

            /**
             * Takes its value from the response key "chargetype"; it is separate from
             * DataBean.chargeType, which comes from "charge_type".
             */
            public static String setChargeType(MapChargeBean mapChargeBean, String chargetype) {
                mapChargeBean.chargeType = chargetype;
                return chargetype;
            }

            public static String setRemark(MapChargeBean mapChargeBean, String remark) {
                mapChargeBean.remark = remark;
                return remark;
            }
        }
    }
}
