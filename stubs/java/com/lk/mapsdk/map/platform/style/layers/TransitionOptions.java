// Stand-in for the map SDK's style transition: a duration and a delay in milliseconds.
package com.lk.mapsdk.map.platform.style.layers;

public class TransitionOptions {

    public final long duration;
    public final long delay;

    public TransitionOptions(long duration, long delay) {
        this.duration = duration;
        this.delay = delay;
    }

    public long getDuration() {
        return duration;
    }

    public long getDelay() {
        return delay;
    }
}
