// Stand-in for AMap's location options: one fix or repeated fixes, and how often.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /**
         * This stub has two modes; AMap's enum also has Device_Sensors.
         */
        Battery_Saving,
        Hight_Accuracy
    }

    public enum AMapLocationPurpose {
        /**
         * This stub has only Sport; AMap also offers SignIn and Transport.
         */
        Sport
    }

    public AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    public AMapLocationPurpose locationPurpose;
    public boolean onceLocation;
    public boolean onceLocationLatest;
    public long interval = 2000;
    public boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public void setLocationPurpose(AMapLocationPurpose locationPurpose) {
        this.locationPurpose = locationPurpose;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }
}
