// Stand-in for AMap's location fix: an android.location.Location with an error code and the
// address parts.
package com.amap.api.location;

import android.location.Location;

/**
 * Fields are set directly; AMap's class uses setters like setErrorCode and setCity.
 */
public class AMapLocation extends Location {

    public int errorCode;
    public String errorInfo = "success";
    public String country = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
