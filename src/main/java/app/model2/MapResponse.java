/*
 * Turns a JSON reply describing one map location into a MapDetail held in data, together with the
 * reply's numeric code. parse reads the scalar fields from the data object through static setters.
 * It then fills the photo, air, service, promotion and secondary-task collections from nested
 * arrays and objects. Through org.json's opt methods, missing string keys become empty strings and
 * a missing comment_count becomes 0. When the data object is absent, parse returns before setData,
 * so data keeps whatever it held before.
 */
package app.model2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapResponse {

    /**
     * Flat record of one location; every scalar value except commentCount stays a string as read.
     * The collection fields start empty, so callers can iterate them without null checks even when
     * the reply lacks the matching arrays.
     */
    public static class MapDetail {
        public String id;
        public String content;
        public String address;
        public String phone;
        public String standbyPhone;
        public String time;
        public String price;
        public String pic;
        public String lon;
        public String lat;
        public String city;
        public String start;
        public String createTime;
        public String title;
        public String task;
        public String marker;
        public String manager;
        public String sort;
        public String isShow;
        public String amapLat;
        public String amapLon;
        public String parkType;
        public String parkStartTime;
        public String parkEndTime;
        public String parkMarker;
        public String parkIndoor;
        public String diamondPrice;
        /**
         * The only numeric field; parse reads it with optInt, so a missing or non-numeric value
         * gives 0.
         */
        public int commentCount;
        public String score;
        public String mapInfos;
        public String chargeType;
        public String noFerryBus;
        /**
         * Whole JSON objects from map_task_second, kept only when their txt value is non-empty.
         */
        public ArrayList<JSONObject> tasksSecond = new ArrayList<>();
        public ArrayList<ServiceItem> services = new ArrayList<>();
        public ArrayList<String> photos = new ArrayList<>();
        public ArrayList<AirItem> airs = new ArrayList<>();
        /**
         * Starts with empty strings, so it stays usable when the reply has no map_unknown object.
         */
        public Banner2 promotionInfo = new Banner2();

        public static class AirItem {
            public String id;
        }

        /**
         * Each static setter stores the value on the given instance and returns that same value
         * unchanged.
         */
        public static String setStandbyPhone(MapDetail mapDetail, String standby_phone) {
            mapDetail.standbyPhone = standby_phone;
            return standby_phone;
        }

        public static String setTime(MapDetail mapDetail, String time) {
            mapDetail.time = time;
            return time;
        }

        public static String setPrice(MapDetail mapDetail, String price) {
            mapDetail.price = price;
            return price;
        }

        public static String setPic(MapDetail mapDetail, String pic) {
            mapDetail.pic = pic;
            return pic;
        }

        public static String setLon(MapDetail mapDetail, String lon) {
            mapDetail.lon = lon;
            return lon;
        }

        public static String setId(MapDetail mapDetail, String id) {
            mapDetail.id = id;
            return id;
        }

        public static String setLat(MapDetail mapDetail, String lat) {
            mapDetail.lat = lat;
            return lat;
        }

        public static String setTitle(MapDetail mapDetail, String title) {
            mapDetail.title = title;
            return title;
        }

        public static String setCity(MapDetail mapDetail, String city) {
            mapDetail.city = city;
            return city;
        }

        public static String setStart(MapDetail mapDetail, String start) {
            mapDetail.start = start;
            return start;
        }

        public static String setCreateTime(MapDetail mapDetail, String createtime) {
            mapDetail.createTime = createtime;
            return createtime;
        }

        public static String setTask(MapDetail mapDetail, String task) {
            mapDetail.task = task;
            return task;
        }

        public static String setMarker(MapDetail mapDetail, String marker) {
            mapDetail.marker = marker;
            return marker;
        }

        public static String setManager(MapDetail mapDetail, String manager) {
            mapDetail.manager = manager;
            return manager;
        }

        public static String setSort(MapDetail mapDetail, String sort) {
            mapDetail.sort = sort;
            return sort;
        }

        public static String setIsShow(MapDetail mapDetail, String isShow) {
            mapDetail.isShow = isShow;
            return isShow;
        }

        public static String setAmapLat(MapDetail mapDetail, String amapLat) {
            mapDetail.amapLat = amapLat;
            return amapLat;
        }

        public static String setAmapLon(MapDetail mapDetail, String amapLon) {
            mapDetail.amapLon = amapLon;
            return amapLon;
        }

        public static String setContent(MapDetail mapDetail, String content) {
            mapDetail.content = content;
            return content;
        }

        public static String setParkType(MapDetail mapDetail, String parkType) {
            mapDetail.parkType = parkType;
            return parkType;
        }

        public static String setParkStartTime(MapDetail mapDetail, String parkStartTime) {
            mapDetail.parkStartTime = parkStartTime;
            return parkStartTime;
        }

        public static String setParkEndTime(MapDetail mapDetail, String parkEndTime) {
            mapDetail.parkEndTime = parkEndTime;
            return parkEndTime;
        }

        public static String setParkMarker(MapDetail mapDetail, String parkMarker) {
            mapDetail.parkMarker = parkMarker;
            return parkMarker;
        }

        public static String setParkIndoor(MapDetail mapDetail, String parkIndoor) {
            mapDetail.parkIndoor = parkIndoor;
            return parkIndoor;
        }

        public static String setDiamondPrice(MapDetail mapDetail, String diamondPrice) {
            mapDetail.diamondPrice = diamondPrice;
            return diamondPrice;
        }

        public static int setCommentCount(MapDetail mapDetail, int commentCount) {
            mapDetail.commentCount = commentCount;
            return commentCount;
        }

        public static String setScore(MapDetail mapDetail, String score) {
            mapDetail.score = score;
            return score;
        }

        public static String setMapInfos(MapDetail mapDetail, String mapInfos) {
            mapDetail.mapInfos = mapInfos;
            return mapInfos;
        }

        public static String setChargeType(MapDetail mapDetail, String chargeType) {
            mapDetail.chargeType = chargeType;
            return chargeType;
        }

        public static String setAddress(MapDetail mapDetail, String address) {
            mapDetail.address = address;
            return address;
        }

        public static String setPhone(MapDetail mapDetail, String phone) {
            mapDetail.phone = phone;
            return phone;
        }

        public String getAmapLat() {
            return amapLat;
        }

        public String getAmapLon() {
            return amapLon;
        }

        public String getChargeType() {
            return chargeType;
        }

        public int getCommentCount() {
            return commentCount;
        }

        /**
         * Returns the field itself, so adding to the result changes this MapDetail; parse fills
         * the list this way.
         */
        public ArrayList<AirItem> getAirs() {
            return airs;
        }

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getId() {

            return id;
        }

        public String getMapInfos() {
            return mapInfos;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getMarker() {
            return marker;
        }

        /**
         * Returns the live list; parse appends photos through it.
         */
        public ArrayList<String> getPhotos() {
            return photos;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Null until a parse call finds a data object.
     */
    public MapDetail data;
    public int code;


    public int getCode() {
        return code;
    }

    public MapDetail getData() {
        return data;
    }

    /**
     * Each call that finds a data object builds a new MapDetail, so no collections or values from
     * an earlier parse carry into the new data.
     */
    public void parse(JSONObject obj) {
        // code is set before the data check, so it reflects the reply even when parse returns
        // early.
        code = obj.optInt("code");
        obj.optString("message");

        MapDetail mapDetail = new MapDetail();
        JSONObject objData = obj.optJSONObject("data");
        if (objData == null) return;
        MapDetail.setId(mapDetail, objData.optString("map_id"));
        MapDetail.setTitle(mapDetail, objData.optString("map_title"));
        MapDetail.setContent(mapDetail, objData.optString("map_content"));
        MapDetail.setAddress(mapDetail, objData.optString("map_address"));
        MapDetail.setPhone(mapDetail, objData.optString("map_phone"));
        MapDetail.setStandbyPhone(mapDetail, objData.optString("map_standby_phone"));
        MapDetail.setTime(mapDetail, objData.optString("map_time"));
        MapDetail.setPrice(mapDetail, objData.optString("map_price"));
        MapDetail.setPic(mapDetail, objData.optString("map_pic"));
        MapDetail.setLon(mapDetail, objData.optString("map_lon"));
        MapDetail.setLat(mapDetail, objData.optString("map_lat"));
        MapDetail.setCity(mapDetail, objData.optString("map_city"));
        MapDetail.setStart(mapDetail, objData.optString("map_start"));
        MapDetail.setCreateTime(mapDetail, objData.optString("map_creattime"));
        MapDetail.setTask(mapDetail, objData.optString("map_task"));
        MapDetail.setMarker(mapDetail, objData.optString("map_marker"));
        MapDetail.setManager(mapDetail, objData.optString("map_manager"));
        MapDetail.setSort(mapDetail, objData.optString("map_sort"));
        MapDetail.setIsShow(mapDetail, objData.optString("map_is_show"));
        MapDetail.setAmapLat(mapDetail, objData.optString("amap_lat"));
        MapDetail.setAmapLon(mapDetail, objData.optString("amap_lon"));
        MapDetail.setParkType(mapDetail, objData.optString("park_type"));
        MapDetail.setParkStartTime(mapDetail, objData.optString("park_start_time"));
        MapDetail.setParkEndTime(mapDetail, objData.optString("park_end_time"));
        MapDetail.setParkMarker(mapDetail, objData.optString("park_marker"));
        MapDetail.setParkIndoor(mapDetail, objData.optString("park_indoor"));
        MapDetail.setDiamondPrice(mapDetail, objData.optString("diamond_price"));
        MapDetail.setCommentCount(mapDetail, objData.optInt("comment_count"));
        MapDetail.setScore(mapDetail, objData.optString("score"));
        MapDetail.setMapInfos(mapDetail, objData.optString("map_infos"));
        MapDetail.setChargeType(mapDetail, objData.optString("charge_type"));
        // Assigned directly, since MapDetail has no static setter for this field.
        mapDetail.noFerryBus = objData.optString("no_ferry_bus");
        JSONArray array = objData.optJSONArray("map_photo");
        // Blank entries are skipped, so a photo array of "a.jpg", "", "b.jpg" yields two photos.
        for (int i = 0; array != null && i < array.length(); i++) {
            String pic = array.optString(i);
            if (!pic.isEmpty()) mapDetail.getPhotos().add(pic);
        }

        JSONArray mapAir = objData.optJSONArray("map_air");
        if (mapAir != null) {
            // Each air entry keeps only its id, in array order.
            for (int i = 0; i < mapAir.length(); i++) {
                JSONObject airObj = mapAir.optJSONObject(i);
                MapDetail.AirItem airItem = new MapDetail.AirItem();
                airItem.id = airObj.optString("id");
                airObj.optString("title");
                mapDetail.getAirs().add(airItem);
            }
        }

        JSONArray mapService = objData.optJSONArray("map_service");
        if (mapService != null) {
            // Each entry is parsed into a ServiceItem in array order. Being a non-static inner
            // class, ServiceItem is created on this MapResponse instance.
            for (int i = 0; i < mapService.length(); i++) {
                JSONObject item = mapService.optJSONObject(i);
                ServiceItem serviceItem = new ServiceItem();
                serviceItem.parse(item);
                mapDetail.services.add(serviceItem);
            }
        }

        JSONObject mapUnknown = objData.optJSONObject("map_unknown");
        // Overwrites the default empty promotion fields only when the object is present.
        if (mapUnknown != null) mapDetail.promotionInfo.parse(mapUnknown);

        //多任务
        mapDetail.tasksSecond.clear();
        JSONArray taskSecond = objData.optJSONArray("map_task_second");
        if (taskSecond != null) {
            for (int i = 0; i < taskSecond.length(); i++) {
                JSONObject taskObj = taskSecond.optJSONObject(i);
                // Entries with an empty or missing txt are dropped, so entries with txt "A" and
                // txt "" keep one task.
                if (!taskObj.optString("txt").isEmpty()) mapDetail.tasksSecond.add(taskObj);
            }
        }

        // Stored only after every nested collection is filled, so data never holds a half-built
        // record from this call.
        setData(mapDetail);

    }

    /**
     * One service entry whose fields stay null until parse runs, unlike Banner2, whose fields
     * start as empty strings; parse reads title, pic and pic_url, each empty when missing.
     */
    public class ServiceItem {
        public String title;
        public String pic;
        public String picUrl;

        public void parse(JSONObject obj) {
            title = obj.optString("title");
            pic = obj.optString("pic");
            picUrl = obj.optString("pic_url");
        }
    }

    /**
     * Promotion record; its fields default to empty strings, so a MapDetail without map_unknown
     * still yields non-null values.
     */
    public static class Banner2 {
        public String title = "";
        public String pic = "";
        public String picUrl = "";

        public void parse(JSONObject docJson) {
            title = docJson.optString("title");
            pic = docJson.optString("pic");
            picUrl = docJson.optString("pic_url");
        }
    }

    public void setData(MapDetail data) {
        this.data = data;
    }
}
