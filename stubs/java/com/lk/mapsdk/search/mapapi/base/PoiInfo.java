// Stand-in for the map SDK's PoiInfo: one place found by a search.
package com.lk.mapsdk.search.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.mapapi.model.LatLngBounds;

import java.util.List;

public class PoiInfo implements Parcelable {

    public String uid;
    public String name;
    public String countryName;
    public String countryId;
    public String provinceName;
    public String provinceId;
    public String cityName;
    public String cityId;
    public String countyName;
    public String countyId;
    public String townName;
    public String villageName;
    public String streetName;
    public String label;
    public String address;
    public String postalcode;
    public String accuracy;
    public double confidence;
    public double distance;
    public LatLng coordinates;
    public LatLng routePoint;
    public LatLngBounds bounds;
    public List<String> categories;

    public PoiInfo() {
    }

    public PoiInfo(Parcel in) {
        uid = in.readString();
        name = in.readString();
        countryName = in.readString();
        countryId = in.readString();
        provinceName = in.readString();
        provinceId = in.readString();
        cityName = in.readString();
        cityId = in.readString();
        countyName = in.readString();
        countyId = in.readString();
        townName = in.readString();
        villageName = in.readString();
        streetName = in.readString();
        label = in.readString();
        address = in.readString();
        postalcode = in.readString();
        accuracy = in.readString();
        confidence = in.readDouble();
        distance = in.readDouble();
        coordinates = in.readParcelable(LatLng.class.getClassLoader());
        routePoint = in.readParcelable(LatLng.class.getClassLoader());
        bounds = in.readParcelable(LatLngBounds.class.getClassLoader());
        categories = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(countryName);
        dest.writeString(countryId);
        dest.writeString(provinceName);
        dest.writeString(provinceId);
        dest.writeString(cityName);
        dest.writeString(cityId);
        dest.writeString(countyName);
        dest.writeString(countyId);
        dest.writeString(townName);
        dest.writeString(villageName);
        dest.writeString(streetName);
        dest.writeString(label);
        dest.writeString(address);
        dest.writeString(postalcode);
        dest.writeString(accuracy);
        dest.writeDouble(confidence);
        dest.writeDouble(distance);
        dest.writeParcelable(coordinates, flags);
        dest.writeParcelable(routePoint, flags);
        dest.writeParcelable(bounds, flags);
        dest.writeStringList(categories);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            return new PoiInfo(in);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setCoordinates(LatLng coordinates) {
        this.coordinates = coordinates;
    }

    public void setRoutePoint(LatLng routePoint) {
        this.routePoint = routePoint;
    }

    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }
}
