package app.location;

import com.amap.api.location.AMapLocation;

public class LocationHelper {
    /**
     * Returns null for a null input. Otherwise copies only latitude, longitude and city into a new
     * LocationInfo.
     */
    public static synchronized LocationInfo convert(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return null;
        }
        LocationInfo i = new LocationInfo();
        i.latitude = aMapLocation.getLatitude();
        i.longitude = aMapLocation.getLongitude();
        String accuracy = String.valueOf(aMapLocation.getAccuracy());
        String country = aMapLocation.getCountry();
        String province = aMapLocation.getProvince();

        i.city = aMapLocation.getCity();
        String district = aMapLocation.getDistrict();
        String address = aMapLocation.getAddress();

        return i;
    }
}
