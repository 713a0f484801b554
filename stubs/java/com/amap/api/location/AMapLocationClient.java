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

import java.util.ArrayList;
import java.util.List;

/**
 * startLocation delivers on the main looper: the last known location of GPS, then network, then
 * any other enabled provider (error code 0), or error code 12 without ACCESS_FINE_LOCATION and 4
 * when none is known. Without a once-location option it repeats every 2 s until stopLocation.
 */
public class AMapLocationClient {

    private static final long INTERVAL_MS = 2000;

    // the privacy choices, recorded only
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    /** The real client declares a checked exception; here only a null context fails. */
    public AMapLocationClient(Context context) throws Exception {
        if (context == null) throw new IllegalArgumentException("context is null");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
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
        AMapLocation location = lastKnown();
        if (location == null) {
            location = new AMapLocation("");
            boolean permitted = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            location.setErrorCode(permitted ? 4 : 12);
        }
        if (!option.isOnceLocation()) handler.postDelayed(locate, INTERVAL_MS);
        if (listener != null) listener.onLocationChanged(location);
    }

    private AMapLocation lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        List<String> providers = new ArrayList<>();
        providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
        for (String provider : manager.getProviders(true)) {
            if (!providers.contains(provider)) providers.add(provider);
        }
        for (String provider : providers) {
            Location last = lastKnown(manager, provider);
            if (last != null) return new AMapLocation(last);
        }
        return null;
    }

    private static Location lastKnown(LocationManager manager, String provider) {
        try {
            return manager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission, or no such provider on this device
            return null;
        }
    }
}
