// Stand-in for AMap's marker settings (com.amap.api.maps.model).
package com.amap.api.maps.model;

/**
 * Unlike AMap's MarkerOptions, this stub has no getters such as getPosition, so the stored values
 * cannot be read back.
 */
public class MarkerOptions {

    private BitmapDescriptor icon;
    private LatLng position;
    private boolean draggable;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
