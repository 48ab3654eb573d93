/*
 * Plain holder that groups the park description screen, its ParkData and the ParkCallback, with no
 * behavior of its own.
 */
package id;

import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;

import t3.ParkCallback;

import v3.ParkData;

/**
 * 停车详情的加载状态：车场详情回来后写进 parkData，再交给 callback 显示。
 */
public class MapDetailLoader {

    public ParkDescriptionActivity activity;
    public ParkData parkData;
    public ParkCallback callback;
}
