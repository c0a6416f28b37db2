/*
 * Treats longitude as x and latitude as y, adjusts the radius and angle of that point by small
 * sine and cosine terms, and adds fixed offsets to the result.
 */
package com.dorrivik.xxfb.utils;

import com.amap.api.maps2d.model.LatLng;

/**
 * Converts Gaode (GCJ-02) coordinates to Baidu (BD-09).
 */
public class TransBaiduGaodePointUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static LatLng gaode_to_baidu(LatLng gd) {
        double x = gd.longitude;
        double y = gd.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        // LatLng takes latitude first, so the sine term becomes latitude.
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
