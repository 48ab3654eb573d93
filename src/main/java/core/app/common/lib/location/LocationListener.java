/*
 * Receives results from LocationClient: a fix, an error code, or notice that locating stopped.
 */
package core.app.common.lib.location;

import android.location.Location;
import android.os.Bundle;

/**
 * 定位回调
 */
public interface LocationListener {

    void onLocationChanged(Location location);

    void onStatusChanged(String provider, int status, Bundle extras);

    // 定位失败，参数为错误码
    void onLocationError(int errorCode);

    void onLocationStop();
}
