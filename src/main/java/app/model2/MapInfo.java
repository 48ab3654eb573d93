/*
 * Holds one map point: its id, title, address, phones, hours, price, city, two coordinate pairs, a
 * border image and a photo list. parseFromJson fills these from map_* keys, and the getters return
 * the stored values as they are. Most keys are mandatory and throw when missing; the amap
 * coordinates, help phone, photos and border image are optional.
 */
package app.model2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图点信息：
 *  包含id、名称、地址、电话、营业时间、价格、多图，地图位置
 */
public class MapInfo {

    public String mapId;

    public String title;

    public String address;
    public String phone;
    public String time;
    public String price;
    public String city;
    public String lon;
    public String lat;

    /**
     * Filled from the comma-separated map_photo value; it stays empty when that key is absent or
     * empty.
     */
    public ArrayList<String> photos = new ArrayList<>();

    //高德地图的经度
    public String amapLon;
    //高德地图的纬度
    public String amapLat;

    public String helpPhone;

    public String borderImage;

    public String getAmapLat() {
        return amapLat;
    }

    public String getAmapLon() {
        return amapLon;
    }

    public String getAddress() {
        return address;
    }

    public String getBorderImage() {
        return borderImage;
    }

    public String getCity() {
        return city;
    }

    public String getHelpPhone() {
        return helpPhone;
    }

    public String getMapId() {
        return mapId;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getPhone() {
        return phone;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Keys read with getString are required. If any one is missing, JSONException leaves this
     * method and the fields assigned before it keep their new values. Keys read with optString may
     * be absent and then give empty strings.
     */
    public void parseFromJson(JSONObject jsonObject) throws JSONException {
        mapId = jsonObject.getString("map_id");
        title = jsonObject.getString("map_title");
        String content = jsonObject.getString("map_content");
        address = jsonObject.getString("map_address");
        phone = jsonObject.getString("map_phone");
        String standbyPhone = jsonObject.getString("map_standby_phone");
        time = jsonObject.getString("map_time");
        price = jsonObject.getString("map_price");
        String maxpicture = jsonObject.getString("map_pic");
        lon = jsonObject.getString("map_lon");
        lat = jsonObject.getString("map_lat");

        city = jsonObject.getString("map_city");
        String map_start = jsonObject.getString("map_start");
        String map_creattime = jsonObject.getString("map_creattime");
        String map_task = jsonObject.getString("map_task");
        String map_manager = jsonObject.getString("map_manager");
        String map_sort = jsonObject.getString("map_sort");
        String map_is_show = jsonObject.getString("map_is_show");
        amapLat = jsonObject.optString("amap_lat");
        amapLon = jsonObject.optString("amap_lon");
        helpPhone = jsonObject.optString("map_help_phone");
        String mapphotos = jsonObject.optString("map_photo");
        borderImage = jsonObject.optString("map_border_image");

        // The empty string is skipped because splitting it would add one empty photo. split drops
        // trailing empty parts, so "a.jpg,b.jpg," gives two entries while "a.jpg,,b.jpg" gives
        // three with an empty middle one. Photos are appended to the list as it stands, so parsing
        // the same object twice adds them again.
        if (!mapphotos.isEmpty()) {
            String[] photoArray = mapphotos.split(",");
            for (int i = 0; i < photoArray.length; i++) {
                photos.add(photoArray[i]);
            }
        }
    }
}
