/*
 * Stand-in for AMap's BitmapDescriptor (a map renderer; its jar carries only native code): the
 * drawable resource a marker would show.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
