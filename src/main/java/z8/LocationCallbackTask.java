package z8;

import android.app.Activity;
import android.location.Location;

import f5.LocationFinder;

/**
 * 系统定位的回调（构造参数 9：订单详情带地图的页面）：拿到一次位置就停止定位，页面关了也停止。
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

    public void onLocation(Location location) {
        if (location != null || activity.isFinishing()) {
            ((LocationFinder) target).stop();
        }
    }
}
