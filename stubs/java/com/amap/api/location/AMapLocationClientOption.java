/*
 * Stand-in for AMap's location options (a location service; its jar carries only native code):
 * the mode is recorded only; once-location decides whether one fix or a fix every 2 s comes.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean onceLocationLatest;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        onceLocationLatest = latest;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    /** The latest-fix choice is a once-location too. */
    public boolean isOnceLocation() {
        return onceLocation || onceLocationLatest;
    }

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }
}
