/*
 * Holds one map's gesture switches, gesture-animation switches, a zoom rate and a pixel ratio as
 * public mutable fields with plain getters and setters. updateFromOptions can seed the gesture
 * switches from an LKMapOptions. saveToBundle writes state to an Android Bundle, and
 * restoreFromBundle reads it back under the same "lkmap_" keys. Every boolean starts true and
 * zoomRate starts at 1.0. pixelRatio comes only from the constructor and is left out of the Bundle
 * round trip.
 */
package com.lk.mapsdk.map.mapapi.map;

import android.os.Bundle;

public final class UiSettings {

    /**
     * These fields are public, so callers can assign them directly; each setter only assigns, so
     * both routes have the same effect.
     */
    public boolean rotateGesturesEnabled = true;
    public boolean overlookingGesturesEnabled = true;
    public boolean zoomGesturesEnabled = true;
    public boolean scrollGesturesEnabled = true;
    public boolean doubleTapGesturesEnabled = true;
    public boolean quickZoomGesturesEnabled = true;
    /**
     * The three velocity-animation flags are changed only by their setters, direct assignment or
     * restoreFromBundle. Neither updateFromOptions nor setAllGesturesEnabled touches them.
     */
    public boolean scaleVelocityAnimationEnabled = true;
    public boolean rotateVelocityAnimationEnabled = true;
    public boolean flingVelocityAnimationEnabled = true;

    /**
     * This flag and the next one sit outside the gesture group: they are saved and restored, but
     * updateFromOptions and setAllGesturesEnabled leave them alone.
     */
    public boolean disableRotateWhenScaling = true;
    public boolean increaseScaleThresholdWhenRotating = true;
    /**
     * Default multiplier; restoreFromBundle also falls back to 1.0 when the key is absent.
     */
    public float zoomRate = 1.0f;

    /**
     * No default: this is set by the constructor and is never saved, so a restored instance needs
     * the ratio passed in again.
     */
    public float pixelRatio;

    /**
     * Copies only the six gesture flags, the same set setAllGesturesEnabled covers. The tilt
     * option maps onto the overlooking flag, and the animation flags, the two rotate/scale flags
     * and zoomRate keep their current values.
     */
    public void updateFromOptions(LKMapOptions options) {
        zoomGesturesEnabled = options.getZoomGesturesEnabled();
        scrollGesturesEnabled = options.getScrollGesturesEnabled();
        rotateGesturesEnabled = options.getRotateGesturesEnabled();
        overlookingGesturesEnabled = options.getTiltGesturesEnabled();
        doubleTapGesturesEnabled = options.getDoubleTapGesturesEnabled();
        quickZoomGesturesEnabled = options.getQuickZoomGesturesEnabled();
    }

    /**
     * Bundle.getBoolean returns false for a missing key. A bundle that lacks these keys therefore
     * turns every flag off rather than back to the true defaults; only zoomRate has an explicit
     * fallback. Keys must stay identical to those in saveToBundle.
     */
    public void restoreFromBundle(Bundle bundle) {
        zoomGesturesEnabled = bundle.getBoolean("lkmap_zoomEnabled");
        scrollGesturesEnabled = bundle.getBoolean("lkmap_scrollEnabled");
        rotateGesturesEnabled = bundle.getBoolean("lkmap_rotateEnabled");
        // The "tilt" key holds the overlooking flag, matching the key used when saving.
        overlookingGesturesEnabled = bundle.getBoolean("lkmap_tiltEnabled");
        doubleTapGesturesEnabled = bundle.getBoolean("lkmap_doubleTapEnabled");
        setScaleVelocityAnimationEnabled(bundle.getBoolean("lkmap_scaleAnimationEnabled"));
        setRotateVelocityAnimationEnabled(bundle.getBoolean("lkmap_rotateAnimationEnabled"));
        setFlingVelocityAnimationEnabled(bundle.getBoolean("lkmap_flingAnimationEnabled"));
        setDisableRotateWhenScaling(bundle.getBoolean("lkmap_disableRotateWhenScaling"));
        setIncreaseScaleThresholdWhenRotating(bundle.getBoolean("lkmap_increaseScaleThreshold"));
        quickZoomGesturesEnabled = bundle.getBoolean("lkmap_quickZoom");
        setZoomRate(bundle.getFloat("lkmap_zoomRate", 1.0f));
    }

    public UiSettings(float pixelRatio) {
        this.pixelRatio = pixelRatio;
    }

    /**
     * Saves current ui settings state into Bundle.
     *
     * @param outState Bundle in which the information will be saved
     */
    public void saveToBundle(Bundle outState) {
        outState.putBoolean("lkmap_zoomEnabled", isZoomGesturesEnabled());
        outState.putBoolean("lkmap_scrollEnabled", isScrollGesturesEnabled());
        outState.putBoolean("lkmap_rotateEnabled", isRotateGesturesEnabled());
        outState.putBoolean("lkmap_tiltEnabled", isOverlookingGesturesEnabled());
        outState.putBoolean("lkmap_doubleTapEnabled", isDoubleTapGesturesEnabled());
        outState.putBoolean("lkmap_scaleAnimationEnabled", isScaleVelocityAnimationEnabled());
        outState.putBoolean("lkmap_rotateAnimationEnabled", isRotateVelocityAnimationEnabled());
        outState.putBoolean("lkmap_flingAnimationEnabled", isFlingVelocityAnimationEnabled());
        outState.putBoolean("lkmap_disableRotateWhenScaling", isDisableRotateWhenScaling());
        outState.putBoolean("lkmap_increaseScaleThreshold", isIncreaseScaleThresholdWhenRotating());
        outState.putBoolean("lkmap_quickZoom", isQuickZoomGesturesEnabled());
        // Keys here must match restoreFromBundle one for one; pixelRatio is deliberately absent
        // from the saved keys.
        outState.putFloat("lkmap_zoomRate", getZoomRate());
    }

    public float getPixelRatio() {
        return pixelRatio;
    }

    public float getZoomRate() {
        return zoomRate;
    }

    public boolean isDisableRotateWhenScaling() {
        return disableRotateWhenScaling;
    }

    public boolean isDoubleTapGesturesEnabled() {
        return doubleTapGesturesEnabled;
    }

    public boolean isFlingVelocityAnimationEnabled() {
        return flingVelocityAnimationEnabled;
    }

    public boolean isIncreaseScaleThresholdWhenRotating() {
        return increaseScaleThresholdWhenRotating;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlookingGesturesEnabled;
    }

    public boolean isQuickZoomGesturesEnabled() {
        return quickZoomGesturesEnabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public boolean isRotateVelocityAnimationEnabled() {
        return rotateVelocityAnimationEnabled;
    }

    public boolean isScaleVelocityAnimationEnabled() {
        return scaleVelocityAnimationEnabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    /**
     * Covers scroll, rotate, overlooking, zoom, double-tap and quick-zoom only; animation flags,
     * the rotate/scale coupling flags and zoomRate are unchanged.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        setScrollGesturesEnabled(enabled);
        setRotateGesturesEnabled(enabled);
        setOverlookingGesturesEnabled(enabled);
        setZoomGesturesEnabled(enabled);
        setDoubleTapGesturesEnabled(enabled);
        setQuickZoomGesturesEnabled(enabled);
    }

    public void setDisableRotateWhenScaling(boolean disableRotateWhenScaling) {
        this.disableRotateWhenScaling = disableRotateWhenScaling;
    }

    public void setDoubleTapGesturesEnabled(boolean doubleTapGesturesEnabled) {
        this.doubleTapGesturesEnabled = doubleTapGesturesEnabled;
    }

    public void setFlingVelocityAnimationEnabled(boolean flingVelocityAnimationEnabled) {
        this.flingVelocityAnimationEnabled = flingVelocityAnimationEnabled;
    }

    public void setIncreaseScaleThresholdWhenRotating(boolean increaseScaleThresholdWhenRotating) {
        this.increaseScaleThresholdWhenRotating = increaseScaleThresholdWhenRotating;
    }

    public void setOverlookingGesturesEnabled(boolean overlookingGesturesEnabled) {
        this.overlookingGesturesEnabled = overlookingGesturesEnabled;
    }

    public void setQuickZoomGesturesEnabled(boolean quickZoomGesturesEnabled) {
        this.quickZoomGesturesEnabled = quickZoomGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        this.rotateGesturesEnabled = rotateGesturesEnabled;
    }

    public void setRotateVelocityAnimationEnabled(boolean rotateVelocityAnimationEnabled) {
        this.rotateVelocityAnimationEnabled = rotateVelocityAnimationEnabled;
    }

    public void setScaleVelocityAnimationEnabled(boolean scaleVelocityAnimationEnabled) {
        this.scaleVelocityAnimationEnabled = scaleVelocityAnimationEnabled;
    }

    public void setScrollGesturesEnabled(boolean scrollGesturesEnabled) {
        this.scrollGesturesEnabled = scrollGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean zoomGesturesEnabled) {
        this.zoomGesturesEnabled = zoomGesturesEnabled;
    }

    /**
     * Stored as given with no range check.
     */
    public void setZoomRate(float zoomRate) {
        this.zoomRate = zoomRate;
    }
}
