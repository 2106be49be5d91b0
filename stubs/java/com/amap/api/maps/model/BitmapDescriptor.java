// Stand-in for the AMap map SDK's BitmapDescriptor (the map is a renderer): a marker's image.
package com.amap.api.maps.model;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
