/*
 * Holds one global switch that decides whether reported map violations throw
 * MapStrictModeException or are silently ignored; every strictModeViolation overload checks it at
 * call time.
 */
package com.lk.mapsdk.base.platform.mapapi;

public class MapStrictMode {
    /**
     * Marked volatile so that a value stored by setStrictModeEnabled is seen by threads that read
     * the flag without the lock.
     */
    public static volatile boolean strictModeEnabled;

    public static void strictModeViolation(String errorMessage) {
        if (strictModeEnabled) {
            throw new MapStrictModeException(errorMessage);
        } else {
            return;
        }
    }

    public static void strictModeViolation(String errorMessage, Throwable t) {
        if (strictModeEnabled) {
            // The message joins both parts with " - ", using the throwable's toString.
            throw new MapStrictModeException(String.format("%s - %s", new Object[]{errorMessage, t}));
        } else {
            return;
        }
    }

    public static void strictModeViolation(Throwable t) {
        if (strictModeEnabled) {
            throw new MapStrictModeException(String.format("%s", new Object[]{t}));
        }
    }

    public static synchronized void setStrictModeEnabled(boolean enabled) {
        strictModeEnabled = enabled;
    }
}
