// Stand-in for HMS location's LocationRequest: how many fixes are wanted and how often.
package com.huawei.hms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public int priority = PRIORITY_HIGH_ACCURACY;
    public int numUpdates = Integer.MAX_VALUE;
    public long interval = 5000;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }
}
