// Stand-in for the AMap map SDK's BitmapDescriptorFactory (the map is a renderer).
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
