/*
 * Keeps a rectangular geographic area as a northeast and a southwest LatLng corner plus four
 * doubles that mirror their coordinates. The area is built from two corners, from a list of
 * points, from a map tile's x, y and zoom, or from a Parcel. The list constructor and both include
 * methods grow the area through extendTo, which rebuilds the corners and resyncs the doubles each
 * time. Center, containment and validity checks read the corners, not the doubles, and
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.lk.mapsdk.base.mapapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 该类用来设置要显示区域的地理范围.
 */
@SuppressWarnings("unused")
public final class LatLngBounds implements Parcelable {

    /**
     * In this file these limits only feed getWorldBound, which spans from (90, 180) down to (-90,
     * -180).
     */
    @SuppressWarnings("WeakerAccess")
    public static final double MIN_LATITUDE = -90;

    @SuppressWarnings("WeakerAccess")
    public static final double MAX_LATITUDE = 90;

    @SuppressWarnings("WeakerAccess")
    public static final double MIN_LONGITUDE = -180;

    @SuppressWarnings("WeakerAccess")
    public static final double MAX_LONGITUDE = 180;

    /**
     * The four doubles copy the corners' coordinates; every path here that sets a corner copies
     * them again, and they stay 0.0 while no corner has been set, as after an empty list.
     */
    public double latitudeNorth;
    public double longitudeEast;
    public double latitudeSouth;
    public double longitudeWest;
    public LatLng mNortheast;
    public LatLng mSouthwest;

    /**
     * 通过指定的经纬度构造矩形地理区域
     *
     * @param northeast 矩形东北角的位置所在的经纬度
     * @param southwest 矩形西南角的位置所在的经纬度
     * @throws IllegalArgumentException 如果北边纬度值小南边纬度值时抛出异常。
     */
    public LatLngBounds(LatLng northeast, LatLng southwest) {
        // Both corners must be non-null, since their coordinates are read before anything else; a
        // north latitude of 10 with a south latitude of 20 throws here.
        if (northeast.getLatitude() < southwest.getLatitude()) {
            throw new IllegalArgumentException("latNorth cannot be less than latSouth");
        } else if (northeast.getLongitude() < southwest.getLongitude()) {
            throw new IllegalArgumentException("lonEast cannot be less than lonWest");
        }
        mNortheast = northeast;
        mSouthwest = southwest;

        if (mNortheast != null) {
            latitudeNorth = mNortheast.getLatitude();
            longitudeEast = mNortheast.getLongitude();
        }
        if (mSouthwest != null) {
            latitudeSouth = mSouthwest.getLatitude();
            longitudeWest = mSouthwest.getLongitude();
        }
    }

    /**
     * 扩展地理区域。即当指定位置不在当前地理区域内时。算出一个经纬度跨度大小为最小的矩形地理区域
     *
     * @param point 点所在的经纬度
     */
    public LatLngBounds include(LatLng point) {
        if (point == null) {
            return this;
        }
        extendTo(point);
        return this;
    }

    /**
     * 通过盛有多个地址的List 扩展地图范围矩形，<br>
     * 同时符合所有地址的范围，即最小的矩形区域，<br>
     * 遇到 null 时停止<br>
     *
     * @param points 一个包含多经纬度的数组
     */
    public LatLngBounds include(List<LatLng> points) {
        // The list itself must be non-null, and scanning stops at the first null element, so for
        // [A, null, B] only A widens the bounds.
        for (int i = 0; i < points.size(); i++) {
            LatLng point = points.get(i);
            if (point == null) {
                break;
            }
            extendTo(point);
        }
        return this;
    }

    public LatLngBounds(List<LatLng> points) {
        // A null or empty list leaves both corners null, so isValid returns false and
        // getBoundCenter would throw NullPointerException.
        if (points == null || points.isEmpty()) {
            mNortheast = null;
            mSouthwest = null;
            return;
        }
        // For the first point both corners are still null, so extendTo starts from a zero-size box
        // at that point.
        for (int i = 0; i < points.size(); i++) {
            LatLng point = points.get(i);
            if (point == null) {
                break;
            }
            extendTo(point);
        }
    }

    /**
     * 获取一个世界地图范围
     */
    public static LatLngBounds getWorldBound() {
        return new LatLngBounds(new LatLng(MAX_LATITUDE, MAX_LONGITUDE),
                new LatLng(MIN_LATITUDE, MIN_LONGITUDE));
    }

    /**
     * Converts a tile column to the longitude of its west edge: x / 2^zoom of the 360-degree span,
     * shifted by -180; zoom 1, x 1 gives 0.
     */
    public static double longitudeOfTile(int zoom, int x) {
        return x / Math.pow(2, zoom) * 360.0 - 180;
    }

    /**
     * Converts a tile row to the latitude of its north edge by the inverse Mercator step
     * atan(sinh(n)) with n = π(1 − 2y/2^zoom); zoom 0, y 0 gives about 85.05, and zoom 1, y 1
     * gives 0.
     */
    public static double latitudeOfTile(int zoom, int y) {
        double n = Math.PI - 2.0 * Math.PI * y / Math.pow(2, zoom);
        return Math.toDegrees(Math.atan(0.5 * (Math.exp(n) - Math.exp(-n))));
    }

    public LatLngBounds(int x, int y, int zoom) {
        // Row numbers grow southward, so the north edge comes from y and the south edge from y +
        // 1, while east comes from x + 1; zoom 1, x 0, y 0 gives northeast (≈85.05, 0) and
        // southwest (0, -180).
        mNortheast = new LatLng(latitudeOfTile(zoom, y), longitudeOfTile(zoom, x + 1));
        mSouthwest = new LatLng(latitudeOfTile(zoom, y + 1), longitudeOfTile(zoom, x));
        if (mNortheast != null) {
            latitudeNorth = mNortheast.getLatitude();
            longitudeEast = mNortheast.getLongitude();
        }
        if (mSouthwest != null) {
            latitudeSouth = mSouthwest.getLatitude();
            longitudeWest = mSouthwest.getLongitude();
        }
    }

    /**
     * The two corners are read back, then the four doubles that writeToParcel appends are read in
     * the same order. Non-null corners then set the four values again.
     */
    public LatLngBounds(Parcel parcel) {
        mNortheast = parcel.readParcelable(LatLng.class.getClassLoader());
        mSouthwest = parcel.readParcelable(LatLng.class.getClassLoader());
        latitudeNorth = parcel.readDouble();
        longitudeEast = parcel.readDouble();
        latitudeSouth = parcel.readDouble();
        longitudeWest = parcel.readDouble();
        if (mNortheast != null) {
            latitudeNorth = mNortheast.getLatitude();
            longitudeEast = mNortheast.getLongitude();
        }
        if (mSouthwest != null) {
            latitudeSouth = mSouthwest.getLatitude();
            longitudeWest = mSouthwest.getLongitude();
        }
    }

    /**
     * Grows the box just enough to hold point, which must be non-null. When either corner is null
     * the box restarts as the single point and any remaining corner is dropped. For example
     * northeast (10, 20) and southwest (0, 0) extended by (15, -5) become northeast (15, 20) and
     * southwest (0, -5).
     */
    public final void extendTo(LatLng point) {
        double extendLat = point.getLatitude();
        double extendLon = point.getLongitude();

        double latNorth = extendLat;
        double latSouth = extendLat;
        double lonEast = extendLon;
        double lonWest = extendLon;

        if (mNortheast != null && mSouthwest != null) {
            latNorth = mNortheast.getLatitude();
            lonEast = mNortheast.getLongitude();
            latSouth = mSouthwest.getLatitude();
            lonWest = mSouthwest.getLongitude();
        }

        // Because each test is a negated comparison, it also replaces a side that equals the
        // point's value or is NaN.
        if (!(latNorth > extendLat)) {
            latNorth = extendLat;
        }

        if (!(latSouth < extendLat)) {
            latSouth = extendLat;
        }

        if (!(lonEast > extendLon)) {
            lonEast = extendLon;
        }

        if (!(lonWest < extendLon)) {
            lonWest = extendLon;
        }

        // New corner objects replace the old ones, so LatLng instances handed out earlier by the
        // getters are not changed by this call.
        mNortheast = new LatLng(latNorth, lonEast);
        mSouthwest = new LatLng(latSouth, lonWest);
        if (mNortheast != null) {
            latitudeNorth = mNortheast.getLatitude();
            longitudeEast = mNortheast.getLongitude();
        }
        if (mSouthwest != null) {
            latitudeSouth = mSouthwest.getLatitude();
            longitudeWest = mSouthwest.getLongitude();
        }
    }

    /**
     * 获取地理范围的中心点
     *
     * @return 地图范围中心点坐标的经纬度
     */
    public LatLng getBoundCenter() {

        // Both corners must be non-null. Each axis takes the plain midpoint without wrapping, e.g.
        // southwest (0, 170) and northeast (10, 180) give (5, 175).
        double latSouth = mSouthwest.getLatitude();
        double latNorth = mNortheast.getLatitude();
        double centerLat = latSouth + (latNorth - latSouth) / 2;

        double lonWest = mSouthwest.getLongitude();
        double lonEast = mNortheast.getLongitude();

        double centerLon = lonWest + (lonEast - lonWest) / 2;

        return new LatLng(centerLat, centerLon);
    }

    /**
     * 获取矩形地图范围的东北角的地理位置坐标
     *
     * @return 一个包含东北角经纬度的对象
     */
    public LatLng getNortheastLatLng() {
        // Returns the stored corner itself, which is null for bounds built from a null or empty
        // list.
        return mNortheast;
    }

    /**
     * 获取矩形地图范围的西南角的地理位置坐标
     *
     * @return 一个包含西南角经纬度的对象
     */
    public LatLng getSouthwestLatLng() {
        return mSouthwest;
    }

    /**
     * 判断该地图范围对象的合法性。如果东北角或西南角为空，或两者相同，则该范围无效。
     *
     * @return true:合法; false:非法
     */
    public boolean isValid() {
        if (mNortheast == null || mSouthwest == null
                || mNortheast.equals(mSouthwest)) {
            return false;
        }
        return true;
    }

    /**
     * 判断地图范围是否包含指定的经纬度
     *
     * @return true:包含;false:不包含
     */
    public boolean isBoundContainLatLng(LatLng latlng) {

        if (latlng == null) {
            return false;
        } else if (mSouthwest == null && mNortheast == null) {
            return false;
        } else if (mSouthwest == null && mNortheast != null) {
            if (latlng.equals(mNortheast)) {
                return true;
            } else {
                return false;
            }
        } else if (mSouthwest != null && mNortheast == null) {
            if (latlng.equals(mSouthwest)) {
                return true;
            } else {
                return false;
            }
        }

        double north = mNortheast.getLatitude();
        double east = mNortheast.getLongitude();
        double south = mSouthwest.getLatitude();
        double west = mSouthwest.getLongitude();
        double targetLat = latlng.getLatitude();
        double targetLon = latlng.getLongitude();

        boolean contain = true;
        // 判断纬度
        if (!(targetLat >= south && targetLat <= north)) {
            contain = false;
        }
        // 判断经度
        if (!(targetLon >= west && targetLon <= east)) {
            contain = false;
        }

        return contain;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        String northeastStr;
        String southwestStr;
        // A null corner is appended as the text null, giving e.g. LatLngBounds: Northeast null;
        // Southwest null.
        if (mNortheast == null) {
            northeastStr = null;
        } else {
            northeastStr = mNortheast.toString();
        }

        if (mSouthwest == null) {
            southwestStr = null;
        } else {
            southwestStr = mSouthwest.toString();
        }
        builder.append("LatLngBounds:").append(" Northeast ").append(northeastStr)
                .append("; Southwest ").append(southwestStr);
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Corners go first, then the four doubles in north, east, south, west order, which is the
        // order the Parcel constructor reads them back.
        parcel.writeParcelable(mNortheast, flags);
        parcel.writeParcelable(mSouthwest, flags);
        parcel.writeDouble(latitudeNorth);
        parcel.writeDouble(longitudeEast);
        parcel.writeDouble(latitudeSouth);
        parcel.writeDouble(longitudeWest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 用以生成该类对象的内置接口
     */
    public static final Parcelable.Creator<LatLngBounds> CREATOR = new Parcelable.Creator<LatLngBounds>() {

        /**
         * 实现从Parcel容器中读取LatLngBounds对象
         */
        @Override
        public LatLngBounds createFromParcel(Parcel source) {
            return new LatLngBounds(source);
        }

        /**
         * 创建指定长度的LatLngBounds对象数组
         */
        @Override
        public LatLngBounds[] newArray(int size) {
            return new LatLngBounds[size];
        }
    };
}
