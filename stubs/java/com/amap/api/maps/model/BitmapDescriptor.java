// Stand-in for AMap's marker icon (com.amap.api.maps.model): a drawable resource.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
