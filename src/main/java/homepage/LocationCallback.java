package homepage;

import android.content.Intent;

import app.baf.com.quavirio.FourthVersion.home.BAFMainActivity;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.callbacks.LoginGateCallback;
import app.util.UserPrefs;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import parktime.ParkTimeManager;

/**
 * The main screen's answers: where the user is (the located city is kept as theirs), and whether a
 * user is logged in for the member tab (without one the login opens).
 */
public class LocationCallback implements AMapLocationListener, LoginGateCallback {

    public final BAFMainActivity activity;

    public LocationCallback(BAFMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        UserPrefs.getInstance().setCityName(activity, location.getCity());
        UserPrefs.getInstance().put(activity, "position", location.getLongitude() + "," + location.getLatitude());
        ParkTimeManager.getInstance().cityId = UserPrefs.getInstance().getCityId(activity);
    }

    @Override
    public void onLoggedIn() {
    }

    @Override
    public void onNotLoggedIn() {
        activity.startActivity(new Intent(activity, Login2Activity.class));
    }
}
