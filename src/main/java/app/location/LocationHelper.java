/*
 * Converts an AMapLocation fix into the app's LocationInfo and keeps only latitude, longitude and
 * city. A null fix gives null. The method is static synchronized, so concurrent calls run one at a
 * time on the class lock.
 */
package app.location;

import com.amap.api.location.AMapLocation;

public class LocationHelper {
    /**
     * The other fields read below are local variables and are not copied into the result.
     */
    public static synchronized LocationInfo convert(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return null;
        }
        LocationInfo info = new LocationInfo();
        info.latitude = aMapLocation.getLatitude();
        info.longitude = aMapLocation.getLongitude();
        String accuracy = String.valueOf(aMapLocation.getAccuracy());
        String country = aMapLocation.getCountry();
        String province = aMapLocation.getProvince();

        info.city = aMapLocation.getCity();
        String district = aMapLocation.getDistrict();
        String address = aMapLocation.getAddress();

        return info;
    }
}
