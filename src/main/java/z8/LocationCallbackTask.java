/*
 * Two roles share one class, chosen by constructor. With a LocationFinder it stops location
 * updates; with a ParkListState it builds the park list request from that state and sends the
 * answer to a ParkListCallback. The target field holds whichever object was given, and each role
 * casts it back, so a method only works on an instance made by the matching constructor.
 */
package z8;

import android.app.Activity;
import android.location.Location;

import app.baf.com.quavirio.FourthVersion.parkList.ParkListActivity;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

import f5.LocationFinder;

import org.json.JSONArray;
import org.json.JSONObject;

import x3.ParkListCallback;
import z3.ParkListState;

/**
 * 系统定位的回调（构造参数 9：订单详情带地图的页面）：拿到一次位置就停止定位，页面关了也停止。
 * 也是车位列表的车场加载：按查询对象里的站点、排序、筛选和页码向服务器要车场。
 */
public class LocationCallbackTask {

    public final int kind;
    public final Activity activity;
    public final Object target;

    public LocationCallbackTask(int kind, Activity activity, LocationFinder target) {
        this.kind = kind;
        this.activity = activity;
        this.target = target;
    }

    public LocationCallbackTask(ParkListActivity activity, ParkListState query) {
        this.kind = 0;
        this.activity = activity;
        this.target = query;
    }

    public void onLocation(Location location) {
        // Stops on the first real fix, or as soon as the activity is finishing even without one.
        if (location != null || activity.isFinishing()) {
            ((LocationFinder) target).stop();
        }
    }

    /** 加载车场：成功时把这一页车场交给回调，再告诉查询对象的回调；失败时交一个空页。 */
    public void loadParks(String cityId, String siteId, final ParkListCallback callback) {
        final ParkListState query = (ParkListState) target;
        UrlRequest request = new UrlRequest(1, "apiv2/parkV2/get_parking_lot_list", UserPrefs.getInstance().getToken(activity));
        request.addParam("city_id", cityId);
        request.addParam("site_id", siteId);
        // A null station id goes out as an empty string.
        request.addParam("station_id", query.stationId == null ? "" : query.stationId);
        request.addParam("is_official_park", query.isOfficialPark);
        request.addParam("park_indoor", query.parkIndoor);
        request.addParam("is_ferry", query.isFerry);
        request.addParam("charge_id", query.chargeId);
        request.addParam("map_sort_type", query.mapSortType);
        request.addParam("sort", query.sort);
        request.addParam("client_id", UserPrefs.getInstance().getClientId(activity));
        // The two switches go out as 1 or 0.
        request.addIntParam("flat_rate", query.flatRate ? 1 : 0);
        request.addIntParam("is_card", query.isCard ? 1 : 0);
        request.addIntParam("page", query.page);
        ApiClient.getInstance().send(request, activity, new ApiCallback() {
            @Override
            public void onResult(int what, int response, JSONObject json) {
                // Answers that arrive after the activity starts finishing are dropped.
                if (activity.isFinishing()) return;
                JSONArray parks = null;
                if (response == 200 && json != null && json.optInt("code") == 200) {
                    JSONObject data = json.optJSONObject("data");
                    parks = data == null ? null : data.optJSONArray("park_list");
                }
                // A failed request gives an empty array; on page 1 that clears the list and shows
                // the no-park view.
                callback.onParksLoaded(parks == null ? new JSONArray() : parks);
                // The query's own callback runs after the list is updated.
                if (query.callback != null) {
                    query.callback.onQuery(query);
                }
            }
        });
    }
}
