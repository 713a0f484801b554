/*
 * Stand-in for AMap's AMapLocationClient (a location service; its jar carries only native code):
 * hands on to the platform LocationManager's last known location.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * Each startLocation delivers one fix on the main looper (the app asks for single fixes): the last
 * known location of GPS, then of the network (error code 0), or error code 12 without
 * ACCESS_FINE_LOCATION and 4 when none is known.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private AMapLocationListener listener;

    /** The real client declares a checked exception. */
    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
    }

    // the privacy consent: nothing to record here
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    // the options choose accuracy and single fixes, which this stand-in always gives
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    /** Cancels a delivery not made yet. */
    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    private void locate() {
        AMapLocation location = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    location = new AMapLocation(last);
                    break;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission, or no such provider on this device
            }
        }
        if (location == null) {
            location = new AMapLocation("");
            boolean permitted = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            location.setErrorCode(permitted ? 4 : 12);
        }
        if (listener != null) listener.onLocationChanged(location);
    }
}
