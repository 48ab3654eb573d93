// Stand-in for the map SDK's GeoCoderOptions: the address to find a position for.
package com.lk.mapsdk.search.mapapi.geocoder;

public class GeoCoderOptions {

    public String address;
    public String adcode;

    public String getAddress() {
        return address;
    }

    public String getAdcode() {
        return adcode;
    }
}
