/*
 * Plays one of five named property animations on a single map marker and reports each frame to a
 * listener. start records the marker and type, cancels any running animator and builds a
 * ValueAnimator for the type. The update listener it attaches writes the animated value onto the
 * marker, then calls updateListener.updateMarker so the caller can redraw it. Only one animator is
 * held at a time, so each successful start replaces the previous animation. onDestroy sets a flag
 * that makes any later frame detach its listener instead of touching the marker.
 */
package com.lk.mapsdk.map.platform.annotationplug;

import android.animation.ValueAnimator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import com.lk.mapsdk.map.mapapi.annotation.Marker;

/**
 * Animators manager for Marker.
 *
 */
public class MarkerAnimatorManeger {

    /**
     * Receives the marker from the animator's update callback, so it runs once per frame for as
     * long as an animation lasts.
     */
    public OnUpdateMarkerListener updateListener;

    /**
     * The single running animator; start cancels and replaces it, and onDestroy cancels and clears
     * it.
     */
    public ValueAnimator animator;
    public Marker marker;
    /**
     * Last type passed to start, kept even when it matched no case.
     */
    public String animationType;

    /**
     * Nothing resets this once it is true, so frames delivered after onDestroy, including those of
     * an animator started later, remove their listener rather than change the marker.
     */
    public boolean destroyed;

    public MarkerAnimatorManeger(OnUpdateMarkerListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Cancelling matters most for the jump and rotate types, which repeat without end and would
     * keep calling the listener.
     */
    public void onDestroy() {
        destroyed = true;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * A null marker returns before any field changes. A null animationType throws
     * NullPointerException from the string switch. An unknown type reaches the default branch and
     * returns after marker and animationType are overwritten, and any earlier animator keeps
     * running.
     */
    public void start(String animationType, Marker marker) {
        if (marker == null) {
            return;
        }
        this.animationType = animationType;
        this.marker = marker;
        switch (this.animationType) {
            // Fades icon and text together: opacity goes linearly from 0 to 1 over 1000 ms, so at
            // 500 ms both are 0.5.
            case "alpha":
                if (this.animator != null) {
                    this.animator.cancel();
                }
                this.animator = ValueAnimator.ofFloat(0.f, 1.f);
                this.animator.setDuration(1000);
                this.animator.setInterpolator(new LinearInterpolator());
                this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Checked on every frame; when the manager is destroyed or the marker
                        // field has been cleared, the listener removes itself from the animator
                        // held in the field, so its later frames do nothing.
                        if (!destroyed && MarkerAnimatorManeger.this.marker != null) {
                            MarkerAnimatorManeger.this.marker.setIconOpacity((Float) animation.getAnimatedValue());
                            MarkerAnimatorManeger.this.marker.setTextOpacity((Float) animation.getAnimatedValue());
                            updateListener.updateMarker(MarkerAnimatorManeger.this.marker);
                        } else {
                            if (MarkerAnimatorManeger.this.animator != null) {
                                MarkerAnimatorManeger.this.animator.removeUpdateListener(this);
                            }
                        }
                    }
                });
                break;
            // Grows the icon linearly from scale 0 to 1 in 1000 ms; at 250 ms the scale is 0.25.
            // It runs once and ends at full size.
            case "scale":
                if (this.animator != null) {
                    this.animator.cancel();
                }
                this.animator = ValueAnimator.ofFloat(0.f, 1.f);
                this.animator.setDuration(1000);
                this.animator.setInterpolator(new LinearInterpolator());
                this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (!destroyed && MarkerAnimatorManeger.this.marker != null) {
                            MarkerAnimatorManeger.this.marker.setIconScale((Float) animation.getAnimatedValue());
                            updateListener.updateMarker(MarkerAnimatorManeger.this.marker);
                        } else {
                            if (MarkerAnimatorManeger.this.animator != null) {
                                MarkerAnimatorManeger.this.animator.removeUpdateListener(this);
                            }
                        }
                    }
                });
                break;
            case "drop":
                if (this.animator != null) {
                    this.animator.cancel();
                }
                // The vertical icon offset moves from -100 to 0, and BounceInterpolator makes it
                // rebound toward the start a few times before settling at 0 at 1000 ms.
                this.animator = ValueAnimator.ofInt(-100, 0);
                this.animator.setDuration(1000);
                this.animator.setInterpolator(new BounceInterpolator());
                this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (!destroyed && MarkerAnimatorManeger.this.marker != null) {
                            MarkerAnimatorManeger.this.marker.setIconOffset(0, (Integer) animation.getAnimatedValue());
                            updateListener.updateMarker(MarkerAnimatorManeger.this.marker);
                        } else {
                            if (MarkerAnimatorManeger.this.animator != null) {
                                MarkerAnimatorManeger.this.animator.removeUpdateListener(this);
                            }
                        }
                    }
                });
                break;
            case "jump":
                if (this.animator != null) {
                    this.animator.cancel();
                }
                // Three keyframes make one up-down cycle per 800 ms: with linear timing the offset
                // is -25 at 200 ms, 0 at 400 ms and -50 again at 800 ms. The INFINITE repeat keeps
                // it going until cancelled.
                this.animator = ValueAnimator.ofInt(-50, 0, -50);
                this.animator.setDuration(800);
                this.animator.setInterpolator(new LinearInterpolator());
                this.animator.setRepeatCount(ValueAnimator.INFINITE);
                this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (!destroyed && MarkerAnimatorManeger.this.marker != null) {
                            MarkerAnimatorManeger.this.marker.setIconOffset(0, (Integer) animation.getAnimatedValue());
                            updateListener.updateMarker(MarkerAnimatorManeger.this.marker);
                        } else {
                            if (MarkerAnimatorManeger.this.animator != null) {
                                MarkerAnimatorManeger.this.animator.removeUpdateListener(this);
                            }
                        }
                    }
                });
                break;
            case "rotate":
                if (this.animator != null) {
                    this.animator.cancel();
                }
                // Turns the icon from 360 down to 0 degrees each second and repeats without end;
                // at 250 ms the rotation is 270. Because 360 and 0 show the same angle, each
                // repeat continues without a visible jump.
                this.animator = ValueAnimator.ofFloat(360, 0f);
                this.animator.setDuration(1000);
                this.animator.setInterpolator(new LinearInterpolator());
                this.animator.setRepeatCount(ValueAnimator.INFINITE);
                this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        if (!destroyed && MarkerAnimatorManeger.this.marker != null) {
                            MarkerAnimatorManeger.this.marker.setIconRotate(value);
                            updateListener.updateMarker(MarkerAnimatorManeger.this.marker);
                        } else {
                            if (MarkerAnimatorManeger.this.animator != null) {
                                MarkerAnimatorManeger.this.animator.removeUpdateListener(this);
                            }
                        }
                    }
                });
                break;
            default:
                return;
        }
        // Reached only after one of the five cases has built and configured a new animator.
        this.animator.start();
    }

    /**
     * Notified each time the animated marker has been changed.
     */
    public interface OnUpdateMarkerListener {
        /**
         * Receives the same Marker instance that start was given, already changed for the current
         * frame.
         */
        void updateMarker(Marker marker);
    }
}
