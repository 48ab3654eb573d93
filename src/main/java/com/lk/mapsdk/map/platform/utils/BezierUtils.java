/*
 * Builds a curved arc between two map coordinates as a quadratic Bézier curve in screen pixels.
 * Both ends are projected to pixels, and a control point is placed on the perpendicular bisector
 * of the segment. The curve is sampled at 101 points, and each point is projected back to a
 * coordinate.
 */
package com.lk.mapsdk.map.platform.utils;

import android.graphics.PointF;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.maps.NativeMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 贝塞尔曲线计算工具类
 */

public class BezierUtils {
    public static List<LatLng> arcPoint(NativeMap mapboxMap, LatLng fromLatLng, LatLng toLatLng,float offset) {
        List<LatLng> arrlist = new ArrayList<LatLng>();
        PointF fromPointF = mapboxMap.pixelForLatLng(fromLatLng);
        PointF toPointF = mapboxMap.pixelForLatLng(toLatLng);
        float x1;//起点像素点 x
        float x2;//终点像素点 x
        float y1;//起点像素点 y
        float y2; //终点像素点 y
        x1 = fromPointF.x;//起点像素点 x
        y1 = fromPointF.y;//起点像素点 y
        x2 = toPointF.x;//终点像素点 x
        y2 = toPointF.y;//终点像素点 y
        float curvature = offset;//曲率

        double k;//垂线的斜率
        // The perpendicular slope divides by y1 - y2, and the control point moves along x. So ends
        // that share a pixel row or column return null instead of a list.
        if(x1==x2 || y1 == y2){//处于起点和终点在同一水平线或者垂直线上
            return null;
        } else {
            k = -(x1 - x2) / (y1 - y2);
        }
        double e = (x1+x2) * 0.5; //线段AB的中点e
        double f = (y1+y2) * 0.5; //线段AB的中点f
        float x0;//控制点的x坐标
        float y0;//控制点的y坐标
        if(curvature > 0){
            // The control point moves |offset| pixels along the bisector: dx = |offset|/sqrt(1+k²)
            // and dy = k·dx, so dx²+dy² = offset². For example, (0,0)→(10,10) with offset 2 gives
            // k=-1 and a control point of (6.414, 3.586).
            x0 = (float) (e + Math.sqrt((curvature*curvature)/(1+(k*k)))); //根据勾股定理和曲率计算出x0
        }else{
            x0 = (float) (e - Math.sqrt((curvature*curvature)/(1+(k*k)))); //根据勾股定理和曲率计算出x0
        }
        y0 = (float) (f + k * x0 - k*e); //根据求出的A点坐标求得控制点y0

        for (int i = 0; i < 101; i++) {

            float x = 0.01f * i * i * 0.01f * x2 + (i * 2 * 0.01f * (1 - 0.01f * i) * x0 + (1 - 0.01f * i) * (1 - 0.01f * i) * x1);
            float y = 0.01f * i * i * 0.01f * y2 + (i * 2 * 0.01f * (1 - 0.01f * i) * y0 + (1 - 0.01f * i) * (1 - 0.01f * i) * y1);
            arrlist.add(mapboxMap.latLngForPixel(new PointF(x,y)));
        }
        return arrlist;
    }
}
