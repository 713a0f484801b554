/*
 * Stand-in for AMap's Marker (a map renderer; its jar carries only native code): a marker added
 * to the map, with the object a caller attached.
 */
package com.amap.api.maps.model;

public final class Marker {

    private final MarkerOptions options;
    private Object object;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
