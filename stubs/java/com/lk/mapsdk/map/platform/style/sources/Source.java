// Stand-in for the map SDK's style source: an id the layers refer to.
package com.lk.mapsdk.map.platform.style.sources;

public abstract class Source {

    public final String id;

    public Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
