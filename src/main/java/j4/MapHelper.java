package j4;

import android.app.Activity;

/**
 * 地图页面的加载助手：页面所在的 Activity 准备好后，在主线程回调。
 */
public class MapHelper {

    public interface LoadCallback {
        void onMapLoad();
    }

    public final Activity activity;

    public MapHelper(Activity activity) {
        this.activity = activity;
    }

    public static MapHelper with(Activity activity) {
        return new MapHelper(activity);
    }

    /** With immediately false the callback waits until the activity's window has done its pending work. */
    public void load(final LoadCallback callback, boolean immediately) {
        if (immediately) {
            callback.onMapLoad();
            return;
        }
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    callback.onMapLoad();
                }
            }
        });
    }
}
