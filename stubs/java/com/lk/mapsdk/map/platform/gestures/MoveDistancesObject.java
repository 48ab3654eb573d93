// Stand-in for the map SDK's per-pointer move record: where the pointer is and how far it moved
// since the last event.
package com.lk.mapsdk.map.platform.gestures;

public class MoveDistancesObject {

    public final float initialX;
    public final float initialY;
    public float prevX;
    public float prevY;
    public float currX;
    public float currY;

    public MoveDistancesObject(float initialX, float initialY) {
        this.initialX = initialX;
        this.initialY = initialY;
        prevX = currX = initialX;
        prevY = currY = initialY;
    }

    public void addNewPosition(float x, float y) {
        prevX = currX;
        prevY = currY;
        currX = x;
        currY = y;
    }

    public float getCurrentX() {
        return currX;
    }

    public float getCurrentY() {
        return currY;
    }

    public float getDistanceXSinceLast() {
        return prevX - currX;
    }

    public float getDistanceYSinceLast() {
        return prevY - currY;
    }
}
