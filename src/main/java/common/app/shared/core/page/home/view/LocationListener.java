/*
 * Handles a location fix for the home tab. Nothing happens once the fragment has no context. A
 * failed fix, meaning a null location, a nonzero error code or no city name, sends the tab back to
 * Beijing. A good fix posts the city name to api/city/city_position under the fragment's
 * locateRequest code, and the fragment receives the answer.
 */
package common.app.shared.core.page.home.view;

import app.baf.com.quavirio.thirdVersion.main.view.Home2Fragment;

import app.net.ApiClient;
import app.net.JsonParams;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * The device's city is looked up among the service's cities; without a position the home tab
 * falls back to Beijing.
 */
public class LocationListener implements AMapLocationListener {

    public Home2Fragment fragment;

    public LocationListener(Home2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (fragment.getContext() == null) {
            return;
        }
        if (location == null || location.getErrorCode() != 0 || location.getCity() == null || location.getCity().isEmpty()) {
            Home2Fragment.resetToBeijingOf(fragment);
            return;
        }
        JsonParams request = new JsonParams(fragment.locateRequest, "api/city/city_position");
        request.putString("title", location.getCity());
        ApiClient.getInstance().sendJson(request, fragment.getContext(), fragment);
    }
}
