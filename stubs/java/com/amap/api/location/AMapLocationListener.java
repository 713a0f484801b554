/*
 * Stand-in for AMap's location listener (a location service; its jar carries only native code).
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
