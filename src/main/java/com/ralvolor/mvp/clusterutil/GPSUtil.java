/*
 * Converts a Baidu BD-09 point to GCJ-02 as a {lat, lon} pair.
 */
package com.ralvolor.mvp.clusterutil;

public class GPSUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * BD-09 (Baidu) to GCJ-02 (AMap): returns {lat, lon}.
     */
    public static double[] bd09_To_Gcj02(double lat, double lon) {
        double x = lon - 0.0065, y = lat - 0.006;
        // The radius gets a small correction driven by y and the angle one driven by x, before
        // sine gives latitude and cosine gives longitude.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
